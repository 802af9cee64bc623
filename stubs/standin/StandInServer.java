// Stand-in server for every host the app and the SDK stand-in call (all under .example): the SDK's
// device, update, order, SMS, login and feedback calls, the OSS bucket, the font list, files and previews,
// Version.aspx and TjList.aspx. It runs on the JDK's HTTP server on 127.0.0.1 and answers the
// absolute-URI requests of a proxy (http.proxyHost/http.proxyPort point the app at it); on the next
// port it answers an https proxy's CONNECT and serves TLS with the key in standin.keystore (made by
// the build for api.example). All state is in memory.
// Usage: java -cp target/classes:<gson.jar> standin.StandInServer [port]
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> bucket = new ConcurrentHashMap<>();
    private final Path fontDir = Paths.get("src/main/assets/font");
    private int lastUserId = 99999;
    private int lastOrderId;
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket tunnel;

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tls.createContext("/", this::handle);
        tls.start();
        tunnel = new ServerSocket(Integer.getInteger("https.proxyPort", port + 1), 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext sslContext() throws IOException {
        char[] pass = "standin".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore", "target/standin.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    /** One CONNECT: its head is read and answered, then its bytes go both ways to the TLS server. */
    private void connect(Socket client) {
        try (Socket c = client; Socket origin = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int last = 0, b = 0; last != 0x0d0a0d0a; last = last << 8 | b) {
                if ((b = in.read()) < 0) {
                    return;
                }
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    in.transferTo(origin.getOutputStream());
                    origin.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            origin.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
            String path = uri.getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (host.endsWith(".oss.example")) {
                String key = host + path;
                if ("PUT".equals(ex.getRequestMethod())) {
                    bucket.put(key, body);
                    send(ex, 200, "text/plain", new byte[0]);
                } else {
                    byte[] data = bucket.get(key);
                    send(ex, data == null ? 404 : 200, "image/jpeg", data == null ? new byte[0] : data);
                }
                return;
            }
            if (path.startsWith("/fonts/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", preview(path));
                return;
            }
            if (path.startsWith("/fonts/")) {
                Path file = fontDir.resolve(path.substring(7)).normalize();
                boolean ok = file.startsWith(fontDir) && Files.isRegularFile(file);
                send(ex, ok ? 200 : 404, "font/ttf", ok ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            if (path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = form(uri.getRawQuery());
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            Object reply = answer(path.substring(path.lastIndexOf('/') + 1), p);
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(String method, Map<String, String> p) {
        String device = p.getOrDefault("device", "");
        switch (method) {
            case "system.register":
                if (device.isEmpty()) {
                    return fail("缺少设备号");
                }
                return ok();
            case "system.update":
                return update();
            case "system.oss":
                return ok("data", map("bucketName", "feedback", "endpoint", "oss.example"));
            case "user.check":
                return users.containsValue(p.getOrDefault("user_id", "")) ? ok() : fail("登录已失效，请重新登录");
            case "sms.code": {
                String tel = p.getOrDefault("tel", "");
                if (!tel.matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                String key = Long.toHexString(random.nextLong());
                smsCodes.put(tel, new String[]{code, key});
                // The code is only printed to the console here; an SMS service would text it to
                // the phone.
                System.out.println("SMS code for " + tel + ": " + code);
                return ok("code", key);
            }
            case "user.login": {
                String tel = p.get("tel");
                if (!codeMatches(p)) {
                    return fail("验证码错误");
                }
                smsCodes.remove(tel);
                String userId = users.computeIfAbsent(tel, t -> String.valueOf(++lastUserId));
                return ok("data", map("user_id", userId, "ukey", Long.toHexString(random.nextLong())));
            }
            case "user.logout": {
                if (!codeMatches(p) || !users.containsKey(p.get("tel"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(p.get("tel"));
                users.remove(p.get("tel"));
                return ok();
            }
            case "order.create": {
                int id = ++lastOrderId;
                if ("1".equals(p.get("pway"))) {
                    return ok("appid", "wx_standin", "partnerId", "standin", "prepayid", "prepay" + id, "nonce_str",
                            Long.toHexString(random.nextLong()), "timestramp", String.valueOf(System.currentTimeMillis() / 1000),
                            "package_str", "Sign=WXPay", "sign", Integer.toHexString(("order" + id).hashCode()));
                }
                return ok("package_str", "out_trade_no=" + id + "&goods=" + p.get("pid"));
            }
            case "service.add": {
                if (blank(p.get("title")) || blank(p.get("describe"))) {
                    return fail("内容不能为空");
                }
                List<Map<String, String>> img = new ArrayList<>();
                for (String url : p.getOrDefault("img_url", "").split(",")) {
                    if (!url.isEmpty()) {
                        img.add(map("path", url));
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", feedback.size() + 1);
                item.put("device", device);
                item.put("title", p.get("title"));
                item.put("describe", p.get("describe"));
                item.put("type", p.getOrDefault("type", "其他"));
                item.put("status", 1);
                item.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                item.put("img", img);
                item.put("replys", new ArrayList<Map<String, Object>>());
                feedback.add(0, item);
                return ok();
            }
            case "service.list": {
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
                List<Map<String, Object>> mine = feedback.stream().filter(f -> device.equals(f.get("device"))).collect(Collectors.toList());
                int from = Math.min(mine.size(), Math.max(0, (page - 1) * limit));
                return ok("items", mine.subList(from, Math.min(mine.size(), from + limit)));
            }
            case "service.detail": {
                Map<String, Object> item = find(p.get("id"), device);
                return item == null ? fail("反馈不存在") : ok("data", item);
            }
            case "service.reply": {
                Map<String, Object> item = find(p.get("service_id"), device);
                if (item == null || blank(p.get("desc"))) {
                    return fail(item == null ? "反馈不存在" : "内容不能为空");
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("type", 1);
                reply.put("describe", p.get("desc"));
                reply.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> replys = (List<Map<String, Object>>) item.get("replys");
                replys.add(reply);
                return ok();
            }
            case "font.getlist": {
                List<Map<String, String>> fonts = new ArrayList<>();
                try (var files = Files.list(fontDir)) {
                    files.map(f -> f.getFileName().toString()).sorted().forEach(name -> fonts.add(map("name",
                            name.substring(0, name.lastIndexOf('.')), "url", "http://cdn.example/fonts/" + name, "img", "http://cdn.example/fonts/" + name + ".png")));
                } catch (IOException e) {
                    return fail("字体列表不可用");
                }
                return ok("data", fonts);
            }
            case "Version.aspx":
                return map("versioncode", "2", "versionshow", "1.1", "content", "修复已知问题",
                        "downloadurl", "http://app.example/download/qqxzt.apk");
            case "TjList.aspx":
                return List.of(map("tj_id", "1", "category_id", p.getOrDefault("category_id", "1"), "title", "字体大全",
                        "url", "http://app.example/h5/fonts.html"), map("tj_id", "2", "category_id", p.getOrDefault("category_id", "1"),
                        "title", "表情制作", "url", "http://app.example/h5/faces.html"));
            default:
                return null;
        }
    }

    private Map<String, Object> update() {
        Map<String, Object> u = ok("vip", Map.of("time", "", "isout", true), "share_url", "http://app.example/share.html",
                "config", map("wxid", "wx_standin"));
        u.put("swt", List.of(Map.of("code", "S0600001", "val1", 1), Map.of("code", "S0600581", "val1", 1)));
        u.put("gds", List.of(map("gid", "1", "name", "月度会员", "remark", "一个月内使用全部样式", "price", "9.90",
                "xwprice", "9.90", "value", "0", "payway", "1,2"), map("gid", "2", "name", "永久会员",
                "remark", "永久使用全部样式", "price", "39.90", "xwprice", "39.90", "value", "1", "payway", "1,2")));
        return u;
    }

    /** A font's preview: a plain placeholder, one solid colour a font. */
    private static byte[] preview(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, 96, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private boolean codeMatches(Map<String, String> p) {
        String[] issued = smsCodes.get(p.getOrDefault("tel", ""));
        return issued != null && issued[0].equals(p.get("smscode")) && issued[1].equals(p.get("smskey"));
    }

    private Map<String, Object> find(String id, String device) {
        for (Map<String, Object> f : feedback) {
            if (String.valueOf(f.get("id")).equals(id) && device.equals(f.get("device"))) {
                return f;
            }
        }
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("issucc", true);
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = ok("msg", msg);
        m.put("issucc", false);
        return m;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
