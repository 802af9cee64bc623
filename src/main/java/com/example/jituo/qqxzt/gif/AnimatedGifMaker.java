/*
 * Encodes Bitmaps into an animated GIF89a stream. start writes the signature and marks the encoder
 * started. setRepeat must be called before the first addFrame, which writes the screen size and
 * loop block once; delay and transparency are read at every frame. Each addFrame reduces the frame
 * to its own 256-entry colour table, writes a control block and a descriptor, then LZW-compresses
 * the indexes. finish writes the trailer and closes the stream, after which addFrame returns
 * false.
 */
package com.example.jituo.qqxzt.gif;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes an animated GIF (GIF89a): start, the settings, addFrame for each frame, finish. Each
 * frame gets its own table of up to 256 colours, and is LZW-compressed.
 */
public class AnimatedGifMaker {
    private OutputStream out;
    private int delay;
    /**
     * While repeat is negative, no NETSCAPE loop block is written.
     */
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
                // 0x70 means no global colour table and an 8-bit colour resolution; then
                // background index 0 and no aspect ratio.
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
            // Frames larger than the first are cropped to its size from the top-left; smaller ones
            // are written at their own size.
            int w = Math.min(width, frame.getWidth());
            int h = Math.min(height, frame.getHeight());
            int[] argb = new int[w * h];
            frame.getPixels(argb, 0, w, 0, 0, w, h);
            boolean clear = transparent != null && transparent.alpha() == 0f;
            int[] palette = new int[256];
            byte[] indexed = index(argb, palette, clear);
            // 0x09 combines disposal "restore to background" (0x08) with the transparency flag
            // (0x01); index 255 is the transparent colour.
            out.write(new byte[]{0x21, (byte) 0xf9, 4, (byte) (clear ? 0x09 : 0)});
            writeShort(delay);
            out.write(new byte[]{(byte) (clear ? 255 : 0), 0, 0x2c});
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            // 0x87 marks a local table of 2^(7+1) = 256 entries; all 256 are written, unused ones
            // as black.
            out.write(0x87);
            for (int c : palette) {
                out.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
            }
            // With LZW minimum code size 8, codes start at 9 bits, with clear 256 and end 257.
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

    /**
     * Fills palette with the frame's colours, averaged over bins of 5 bits a channel, or of 3-3-2
     * bits where that gives more than the table holds, and maps each pixel to its bin's entry.
     */
    private static byte[] index(int[] argb, int[] palette, boolean clear) {
        // The first pass uses 5 bits a channel; if that gives too many bins, 3-3-2 allows at most
        // 256, or 3-2-2 at most 128 when index 255 is kept for transparency.
        int[][] levels = {{5, 5, 5}, clear ? new int[]{3, 2, 2} : new int[]{3, 3, 2}};
        for (int[] bits : levels) {
            Map<Integer, long[]> bins = new LinkedHashMap<>();
            for (int p : argb) {
                if (!(clear && p >>> 24 == 0)) {
                    long[] sum = bins.get(key(p, bits));
                    if (sum == null) {
                        sum = new long[4];
                        bins.put(key(p, bits), sum);
                    }
                    sum[0] += (p >> 16) & 0xff;
                    sum[1] += (p >> 8) & 0xff;
                    sum[2] += p & 0xff;
                    sum[3]++;
                }
            }
            // With clear set, only 255 colours are allowed; e.g. 300 distinct 5-bit bins fall back
            // to the coarse level, which is never skipped.
            if (bins.size() > (clear ? 255 : 256) && bits == levels[0]) {
                continue;
            }
            Map<Integer, Integer> slots = new HashMap<>();
            for (Map.Entry<Integer, long[]> bin : bins.entrySet()) {
                long[] sum = bin.getValue();
                // Each entry is its bin's average, in first-seen order; e.g. red 0x10 and 0x12
                // share a 5-bit bin and average to 0x11.
                palette[slots.size()] = (int) (sum[0] / sum[3]) << 16 | (int) (sum[1] / sum[3]) << 8 | (int) (sum[2] / sum[3]);
                slots.put(bin.getKey(), slots.size());
            }
            byte[] indexed = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                // Transparent pixels map to 255; any other pixel finds the slot of its bin, which
                // exists because the same key was binned above.
                indexed[i] = (byte) (clear && argb[i] >>> 24 == 0 ? 255 : slots.get(key(argb[i], bits)));
            }
            return indexed;
        }
        throw new IllegalStateException();
    }

    private static int key(int p, int[] bits) {
        // Packs each channel's top bits with red highest; e.g. with 3-3-2, 0xFFFFFF gives 7<<5 |
        // 7<<2 | 3 = 255.
        return ((p >> 16) & 0xff) >> (8 - bits[0]) << (bits[1] + bits[2]) | ((p >> 8) & 0xff) >> (8 - bits[1]) << bits[2] | (p & 0xff) >> (8 - bits[2]);
    }

    /**
     * GIF stores 16-bit values little-endian, low byte first.
     */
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
            // The key is the prefix code times 256 plus the next pixel, giving one entry per
            // string-and-byte pair.
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            // Codes widen once next no longer fits; e.g. at next 512 with 9-bit codes, codes from
            // here on use 10 bits, up to 12.
            if (next > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
            // At 4096 entries the table is full, so a clear code resets it to 9-bit codes starting
            // at 258.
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

    /**
     * Packs codes least-significant bit first into data sub-blocks, each preceded by its length of
     * 1 to 255.
     */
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

        /**
         * Zero-pads the last partial byte and writes the short final block; the caller's trailing
         * 0 then ends the image data.
         */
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
