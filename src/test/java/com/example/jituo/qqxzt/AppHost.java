package com.example.jituo.qqxzt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.example.jituo.qqxzt.view.MySurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start command's host (not a test): starts the stand-in server, launches the app as a user
 * would, and shows which activity is up, with a PNG of its window under target/. With
 * -Dtext=... and -Dstyles=rows it also types the text and saves it in each style row (after 45
 * built-in rows come the server's fonts, downloaded when picked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DrawingSurfaceView.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        String text = System.getProperty("text");
        if (text != null) {
            ((EditText) main.findViewById(R.id.et_text)).setText(text);
            // Comma-separated row positions, e.g. -Dstyles=0,3,46; only row 0 when unset.
            for (String row : System.getProperty("styles", "0").split(",")) {
                int position = Integer.parseInt(row.trim());
                TestSupport.rows(main.findViewById(R.id.rv_style)).getChildAt(position).performClick();
                // Wait, as a user would, for the preview to show the style and a server font's download.
                long picked = System.currentTimeMillis();
                // At least one second passes. When the font path lies in the cache directory, the
                // downloaded file must also exist.
                TestSupport.waitFor(() -> System.currentTimeMillis() - picked > 1000
                        && (!MySurfaceView.starFontPath.startsWith(main.getCacheDir().getPath()) || new File(MySurfaceView.starFontPath).exists()));
                main.findViewById(R.id.btn_save).performClick();
                ShadowLooper.idleMainLooper();
                String toast = ShadowToast.getTextOfLatestToast();
                // The save toast names the GIF's path, which starts at its first '/'.
                File gif = new File(toast.substring(toast.indexOf('/')));
                // Each row gets its own copy; a row given twice overwrites its copy.
                File copy = new File("target", "style" + position + ".gif").getAbsoluteFile();
                Files.copy(gif.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("style row " + position + ": " + toast + " (copied to " + copy + ")");
            }
        }
        System.out.println("showing: " + main.getClass().getName());
        System.out.println("window: " + snapshot(main, "MainActivity"));
    }

    static File snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
