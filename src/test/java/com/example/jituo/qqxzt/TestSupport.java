package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The host's part for the tests: the stand-in server, the user's taps and waits, a drawing surface. */
public final class TestSupport {
    /**
     * Static, so it is shared by all tests in the JVM: started once, kept until stopServer.
     */
    private static StandInServer server;
    /**
     * Everything written to System.out since the first start, where SMS codes are read. A
     * StringBuffer, as other threads also print.
     */
    private static final StringBuffer printed = new StringBuffer();

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    // Single bytes take the chunk path, so the console and printed both get them.
                    write(new byte[]{(byte) b}, 0, 1);
                }

                /** Whole chunks, so that the real stream gets each character's bytes together. */
                @Override
                public void write(byte[] b, int off, int len) {
                    out.write(b, off, len);
                    printed.append(new String(b, off, len, StandardCharsets.UTF_8));
                }
            }, true, "UTF-8"));
            server = new StandInServer();
            // The port is read from the http.proxyPort system property.
            server.start(Integer.getInteger("http.proxyPort"));
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The server is out of reach while away runs, then back with what it held. */
    public static synchronized void serverAway(Runnable away) throws Exception {
        // Throws NullPointerException if the server is not running; it restarts on the same port.
        server.stop();
        away.run();
        server.start(Integer.getInteger("http.proxyPort"));
    }

    /** The last SMS code the server printed for tel, as a person reads it off its log. */
    public static String smsCode(String tel) {
        waitFor(() -> printed.indexOf("SMS code for " + tel) >= 0);
        String log = printed.toString();
        // Skips "SMS code for " (13 characters), tel and ": " (2), so tel.length() + 15. For
        // 13800138000 that is 26 characters past the match, then six digits.
        return log.substring(log.lastIndexOf("SMS code for " + tel + ": ") + tel.length() + 15).substring(0, 6);
    }

    public static int printedCount(String text) {
        // Split with limit -1 keeps trailing empty parts, so n matches give n + 1 parts, even when
        // the text ends the log.
        return printed.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** The rows a RecyclerView (stand-in) shows. */
    public static ViewGroup rows(View recyclerView) {
        // Throws ClassCastException unless the view and its first child are both ViewGroups.
        return (ViewGroup) ((ViewGroup) recyclerView).getChildAt(0);
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until done holds, while replies arrive from other threads. */
    public static void waitFor(BooleanSupplier done) {
        // Fails after 20 s. It runs posted work and sleeps 20 ms between checks, so replies from
        // other threads get a turn.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps in the latest dialog, even a dismissed one, then runs posted work. Throws if no dialog
     * was shown or it lacks the view.
     */
    public static Dialog clickInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** The activity that from started, which must be of class cls, shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the queue, so a second call for the same start gets null and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** First start as a user makes it: allow the permissions, agree, wait for MainActivity. */
    public static MainActivity launchToMain() throws Exception {
        startServer();
        // Granted before setup, so the welcome screen already holds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        clickInDialog(R.id.tv_agree);
        waitFor(() -> {
            // Moves the looper clock 100 ms per pass, so work posted with a delay comes due.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Peek leaves the intent for next to take.
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        return next(welcome, MainActivity.class);
    }

    /** A surface as a device gives one: callbacks on attach and a canvas over a bitmap. */
    @Implements(SurfaceView.class)
    public static class DrawingSurfaceView extends ShadowSurfaceView {
        /**
         * Every lockCanvas draws into this same 480×360 bitmap.
         */
        public final Bitmap frame = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(frame);
            }

            @Override
            public Surface getSurface() {
                return new Surface(new android.graphics.SurfaceTexture(false));
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            // Iterates over a copy, so a callback that adds or removes callbacks does not break
            // the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
    }
}
