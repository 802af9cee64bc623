/*
 * Checks that text typed on the main screen and the picked style reach MySurfaceView's static
 * fields. It also checks that the save button writes an animated GIF to the gallery. The
 * DrawingSurfaceView shadow gives the view a canvas over a bitmap so it can draw. save finds the
 * GIF through the path in the toast, decodes it with GifMakerTest.frames and checks every frame.
 */
package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DrawingSurfaceView.class)
public class MainTest {

    @Test
    public void typedTextIsSavedAsAnimatedGifInEachPickedStyle() throws Exception {
        MainActivity main = TestSupport.launchToMain();
        ((EditText) main.findViewById(R.id.et_text)).setText("你好呀");
        // setText reaches the static field at once, with no looper run.
        assertEquals("你好呀", MySurfaceView.str1);
        TestSupport.rows(main.findViewById(R.id.rv_style)).getChildAt(4).performClick();
        assertEquals(4, MySurfaceView.type);

        List<BufferedImage> frames = save(main);
        assertEquals(3, frames.size());
        // Two equal pixel lists would mean the first two frames are the same, so the GIF would not
        // be animated.
        assertNotEquals(pixels(frames.get(0)), pixels(frames.get(1)));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pics/pic2.jpg").isFile());

        // Row 30 is a font style: it sets type 1001 and a font name.
        TestSupport.rows(main.findViewById(R.id.rv_style)).getChildAt(30).performClick();
        assertEquals(1001, MySurfaceView.type);
        assertEquals("井柏然", MySurfaceView.starFontName);
        // The user sees the preview take the new style (its picture cycle begins) before saving.
        TestSupport.waitFor(() -> MySurfaceView.img != 0);
        assertEquals(2, save(main).size());

        // Zongzi on this screen, narrower than 1080 px: each letter lands on its own tile.
        TestSupport.rows(main.findViewById(R.id.rv_style)).getChildAt(8).performClick();
        ((EditText) main.findViewById(R.id.et_text)).setText("端午安康");
        long picked = System.currentTimeMillis();
        // Runs the looper until more than a second of wall time has passed since the pick, then
        // saves.
        TestSupport.waitFor(() -> System.currentTimeMillis() - picked > 1000);
        BufferedImage zongzi = save(main).get(0);
        // Four equal tiles after a 10 px margin. For a 490 px GIF, tile = 120, so tile 1 is
        // scanned at x 140 to 239.
        int tile = (zongzi.getWidth() - 10) / 4;
        for (int i = 0; i < 4; i++) {
            int letter = 0;
            for (int x = 10 + i * tile + 10; x < 10 + i * tile + tile - 10; x++) {
                for (int y = 15; y < 40; y++) {
                    // The mask keeps the top three bits of each channel, so only pixels with every
                    // channel at 224 or more (near white) count. Each tile is scanned 10 px in
                    // from both edges, at y 15 to 39.
                    letter += (zongzi.getRGB(x, y) & 0xe0e0e0) == 0xe0e0e0 ? 1 : 0;
                }
            }
            assertTrue("a letter on tile " + i, letter > 0);
        }

        main.findViewById(R.id.tv_setting).performClick();
        TestSupport.next(main, SettingActivity.class);
    }

    /** Taps save; the GIF the toast names, in the gallery's Gifs folder, with the text drawn in every frame. */
    static List<BufferedImage> save(Activity main) throws Exception {
        // The looper is idled once so the save's toast is posted before it is read.
        main.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        String toast = ShadowToast.getTextOfLatestToast();
        // The path starts at the first '/' of the toast. A toast with no '/' makes substring(-1)
        // throw.
        File gif = new File(toast.substring(toast.indexOf('/')));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Gifs"), gif.getParentFile());
        List<BufferedImage> frames = GifMakerTest.frames(gif);
        for (BufferedImage frame : frames) {
            // Three or fewer distinct colours would mean only the background and no text in that
            // frame.
            assertTrue("the text's colours are in every frame", new HashSet<>(pixels(frame)).size() > 3);
        }
        return frames;
    }

    /**
     * Row-major ARGB values, width × height entries, so two lists are equal only when every pixel
     * matches at the same place.
     */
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
