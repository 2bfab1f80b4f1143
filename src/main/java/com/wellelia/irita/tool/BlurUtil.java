package com.wellelia.irita.tool;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for backgrounds: it is scaled down, then box-blurred three times, which comes
 * close to a gaussian blur.
 */
public class BlurUtil {

    /**
     * @param scaleRatio the source is shrunk by this factor first (1 keeps its size)
     * @param radius     the blur radius in pixels of the shrunk bitmap
     */
    public static Bitmap doBlur(Bitmap source, int scaleRatio, int radius) {
        int w = Math.max(1, source.getWidth() / Math.max(1, scaleRatio));
        int h = Math.max(1, source.getHeight() / Math.max(1, scaleRatio));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, h, w, radius, 1, w);
            boxBlur(tmp, pixels, w, h, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each line of len pixels over a window of 2*radius+1, edges clamped. step is the
     * distance between neighbours in a line, lineStep the distance between lines.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int len, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int add = in[base + clamp(i + radius + 1, len) * step];
                int sub = in[base + clamp(i - radius, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
