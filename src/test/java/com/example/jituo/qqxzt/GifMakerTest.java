/*
 * Each test builds a GIF in memory through encode() and inspects it with an ImageIO reader and its
 * native metadata tree: frame count and pixels, frame delay, the NETSCAPE loop extension, and how
 * colours survive the palette.
 */
package com.example.jituo.qqxzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.jituo.qqxzt.gif.AnimatedGifMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;

/** AnimatedGifMaker's output, read back by the JDK's own GIF reader. */
@RunWith(RobolectricTestRunner.class)
public class GifMakerTest {

    /**
     * Decodes every frame of a GIF file; getNumImages(true) scans the whole stream to count them.
     */
    static List<BufferedImage> frames(File gif) throws Exception {
        ImageReader reader = reader(Files.readAllBytes(gif.toPath()));
        List<BufferedImage> frames = new ArrayList<>();
        for (int i = 0; i < reader.getNumImages(true); i++) {
            frames.add(reader.read(i));
        }
        return frames;
    }

    private static ImageReader reader(byte[] gif) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(gif)));
        return reader;
    }

    /**
     * Each GIF here is encoded at 4 frames per second with the same transparent colour; a null
     * repeat leaves setRepeat uncalled.
     */
    private static byte[] encode(Integer repeat, Bitmap... frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifMaker maker = new AnimatedGifMaker();
        maker.start(out);
        maker.setFrameRate(4f);
        if (repeat != null) {
            maker.setRepeat(repeat);
        }
        maker.setTransparent(new Color());
        for (Bitmap frame : frames) {
            maker.addFrame(frame);
        }
        maker.finish();
        return out.toByteArray();
    }

    /**
     * Returns the first direct child with the given node name, or null; deeper nodes are not
     * searched.
     */
    private static Node child(Node node, String name) {
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void framesDelayAndLoopAreWhatAReaderSees() throws Exception {
        Bitmap red = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ImageReader reader = reader(encode(0, red, blue, red));
        assertEquals(3, reader.getNumImages(true));
        // Frame 1 is the blue one, so any pixel, here (3, 2), must read back as opaque blue.
        assertEquals(0xff0000ff, reader.read(1).getRGB(3, 2));
        IIOMetadata meta = reader.getImageMetadata(0);
        Node root = meta.getAsTree("javax_imageio_gif_image_1.0");
        // GIF delays are counted in hundredths of a second, so 4 frames per second gives 25.
        assertEquals("25", child(root, "GraphicControlExtension").getAttributes().getNamedItem("delayTime").getNodeValue());
        Node netscape = child(child(root, "ApplicationExtensions"), "ApplicationExtension");
        assertEquals("NETSCAPE", netscape.getAttributes().getNamedItem("applicationID").getNodeValue());
        byte[] loop = (byte[]) ((javax.imageio.metadata.IIOMetadataNode) netscape).getUserObject();
        // Bytes 1 and 2 of the NETSCAPE data are the loop count, low byte first; 0 means loop
        // forever, matching setRepeat(0).
        assertEquals(0, loop[1] | loop[2] << 8);

        Node once = reader(encode(null, red)).getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        assertNull("without setRepeat the animation plays once", child(once, "ApplicationExtensions"));
    }

    @Test
    public void largeFramesOfUpTo256ColoursComeBackExactly() throws Exception {
        // The fixed seed makes the noise, and so any failure, the same on every run.
        Random random = new Random(7);
        int[] colours = new int[256];
        for (int i = 0; i < 256; i++) {
            // Blue is 255 - i, so all 256 colours differ; e.g. i = 33 gives red 8, green 32, blue
            // 222. No more than 256 colours need no palette reduction, so every pixel must come
            // back exactly.
            colours[i] = 0xff000000 | (i * 8 % 256) << 16 | (i / 32 * 32) << 8 | (255 - i);
        }
        Bitmap noise = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                noise.setPixel(x, y, colours[random.nextInt(256)]);
            }
        }
        BufferedImage back = reader(encode(0, noise)).read(0);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                assertEquals(noise.getPixel(x, y), back.getRGB(x, y));
            }
        }
        Bitmap gradient = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // x * 4 and y * 4 give 64 × 64 = 4096 distinct colours, more than a GIF palette
                // holds, so the encoder has to reduce them.
                gradient.setPixel(x, y, Color.rgb(x * 4, y * 4, 128));
            }
        }
        BufferedImage reduced = reader(encode(0, gradient)).read(0);
        int c = reduced.getRGB(40, 20);
        // Pixel (40, 20) was rgb(160, 80, 128); after reduction its red and green may each drift
        // by at most 24.
        assertTrue("nearest of the 256 colours", Math.abs((c >> 16 & 0xff) - 160) <= 24 && Math.abs((c >> 8 & 0xff) - 80) <= 24);
    }
}
