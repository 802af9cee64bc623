package com.example.jituo.qqxzt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
 * -Dtext=... and -Dstyles=rows it also types the text and saves it in each style row.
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
            ListView styles = main.findViewById(R.id.lv_style);
            for (String row : System.getProperty("styles", "0").split(",")) {
                int position = Integer.parseInt(row.trim());
                styles.performItemClick(styles.getAdapter().getView(position, null, styles), position, position);
                main.findViewById(R.id.btn_save).performClick();
                ShadowLooper.idleMainLooper();
                String toast = ShadowToast.getTextOfLatestToast();
                File gif = new File(toast.substring(toast.indexOf('/')));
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
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
