package com.example.jituo.qqxzt.gif;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes an animated GIF (GIF89a): start, the settings, addFrame for each frame, finish. Each
 * frame gets its own 256-colour table of its most used colours, and is LZW-compressed.
 */
public class AnimatedGifMaker {
    private OutputStream out;
    private int delay;
    private int repeat = -1;
    private Color transparent;
    private boolean started;
    private boolean firstFrame = true;
    private int width, height;

    public boolean start(OutputStream os) {
        out = os;
        try {
            out.write("GIF89a".getBytes(StandardCharsets.US_ASCII));
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /** Frames per second; the delay is written in hundredths of a second. */
    public void setFrameRate(float fps) {
        if (fps != 0f) {
            delay = Math.round(100f / fps);
        }
    }

    /** 0 loops forever, n plays n more times; without a call the animation plays once. */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        }
    }

    /** A colour with alpha 0 makes the frames' fully transparent pixels transparent in the GIF. */
    public void setTransparent(Color c) {
        transparent = c;
    }

    public boolean addFrame(Bitmap frame) {
        if (frame == null || !started) {
            return false;
        }
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeShort(width);
                writeShort(height);
                out.write(new byte[]{0x70, 0, 0});
                if (repeat >= 0) {
                    out.write(new byte[]{0x21, (byte) 0xff, 0x0b});
                    out.write("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[]{3, 1});
                    writeShort(repeat);
                    out.write(0);
                }
                firstFrame = false;
            }
            int w = Math.min(width, frame.getWidth());
            int h = Math.min(height, frame.getHeight());
            int[] argb = new int[w * h];
            frame.getPixels(argb, 0, w, 0, 0, w, h);
            boolean clear = transparent != null && transparent.alpha() == 0f;
            int[] palette = new int[256];
            byte[] indexed = index(argb, palette, clear);
            out.write(new byte[]{0x21, (byte) 0xf9, 4, (byte) (clear ? 0x09 : 0)});
            writeShort(delay);
            out.write(new byte[]{(byte) (clear ? 255 : 0), 0, 0x2c});
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0x87);
            for (int c : palette) {
                out.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
            }
            out.write(8);
            writeLzw(indexed);
            out.write(0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Fills palette with the most used colours (5 bits a channel) and maps each pixel to the nearest. */
    private static byte[] index(int[] argb, int[] palette, boolean clear) {
        int[] count = new int[32768];
        long[] sum = new long[32768 * 3];
        for (int p : argb) {
            if (clear && p >>> 24 == 0) {
                continue;
            }
            int key = key(p);
            count[key]++;
            sum[key * 3] += (p >> 16) & 0xff;
            sum[key * 3 + 1] += (p >> 8) & 0xff;
            sum[key * 3 + 2] += p & 0xff;
        }
        List<Integer> keys = new ArrayList<>();
        for (int k = 0; k < count.length; k++) {
            if (count[k] > 0) {
                keys.add(k);
            }
        }
        keys.sort((a, b) -> count[b] - count[a]);
        int colours = Math.min(keys.size(), clear ? 255 : 256);
        for (int i = 0; i < colours; i++) {
            int k = keys.get(i);
            palette[i] = (int) (sum[k * 3] / count[k]) << 16 | (int) (sum[k * 3 + 1] / count[k]) << 8 | (int) (sum[k * 3 + 2] / count[k]);
        }
        Map<Integer, Byte> nearest = new HashMap<>();
        byte[] indexed = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            if (clear && p >>> 24 == 0) {
                indexed[i] = (byte) 255;
                continue;
            }
            indexed[i] = nearest.computeIfAbsent(key(p), k -> {
                int best = 0;
                long bestDistance = Long.MAX_VALUE;
                for (int j = 0; j < Math.max(colours, 1); j++) {
                    long dr = ((p >> 16) & 0xff) - ((palette[j] >> 16) & 0xff);
                    long dg = ((p >> 8) & 0xff) - ((palette[j] >> 8) & 0xff);
                    long db = (p & 0xff) - (palette[j] & 0xff);
                    long d = dr * dr + dg * dg + db * db;
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = j;
                    }
                }
                return (byte) best;
            });
        }
        return indexed;
    }

    private static int key(int p) {
        return ((p >> 19) & 0x1f) << 10 | ((p >> 11) & 0x1f) << 5 | ((p >> 3) & 0x1f);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /** GIF's variable-length LZW with 8-bit pixels, written in sub-blocks of up to 255 bytes. */
    private void writeLzw(byte[] pixels) throws IOException {
        final int clearCode = 256, end = 257;
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9, next = 258;
        BlockWriter bits = new BlockWriter();
        bits.write(clearCode, codeSize);
        int prefix = pixels.length > 0 ? pixels[0] & 0xff : 0;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
            if (next < 4096) {
                table.put(prefix << 8 | k, next++);
            } else {
                bits.write(clearCode, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = k;
        }
        bits.write(prefix, codeSize);
        bits.write(end, codeSize);
        bits.flush();
    }

    private class BlockWriter {
        private final byte[] block = new byte[255];
        private int size, acc, accBits;

        void write(int code, int bitCount) throws IOException {
            acc |= code << accBits;
            accBits += bitCount;
            while (accBits >= 8) {
                add(acc & 0xff);
                acc >>>= 8;
                accBits -= 8;
            }
        }

        private void add(int b) throws IOException {
            block[size++] = (byte) b;
            if (size == 255) {
                out.write(255);
                out.write(block, 0, 255);
                size = 0;
            }
        }

        void flush() throws IOException {
            if (accBits > 0) {
                add(acc & 0xff);
                acc = 0;
                accBits = 0;
            }
            if (size > 0) {
                out.write(size);
                out.write(block, 0, size);
                size = 0;
            }
        }
    }
}
