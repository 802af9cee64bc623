package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.example.jituo.qqxzt.view.MySurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DrawingSurfaceView.class)
public class MainTest {

    @Test
    public void typedTextIsSavedAsAnimatedGifInThePickedStyle() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        ((EditText) main.findViewById(R.id.et_text)).setText("你好呀");
        assertEquals("你好呀", MySurfaceView.str1);
        ListView styles = main.findViewById(R.id.lv_style);
        styles.performItemClick(styles.getAdapter().getView(4, null, styles), 4, 4);
        assertEquals(4, MySurfaceView.type);

        main.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        String toast = ShadowToast.getTextOfLatestToast();
        File gif = new File(toast.substring(toast.indexOf('/')));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Gifs"), gif.getParentFile());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pics/pic2.jpg").isFile());

        List<BufferedImage> frames = GifMakerTest.frames(gif);
        assertEquals(3, frames.size());
        assertNotEquals(pixels(frames.get(0)), pixels(frames.get(1)));
        Set<Integer> colours = new HashSet<>(pixels(frames.get(0)));
        assertTrue("the text's colours are in the frame", colours.size() > 3);

        main.findViewById(R.id.tv_setting).performClick();
        TestSupport.next(main, SettingActivity.class);
    }

    private static List<Integer> pixels(BufferedImage image) {
        List<Integer> list = new java.util.ArrayList<>();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                list.add(image.getRGB(x, y));
            }
        }
        return list;
    }
}
