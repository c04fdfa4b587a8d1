/*
 * Blurs a bitmap away from the main thread: doBlur queues blur() on the shared thread pool, then
 * posts the result to the UI thread. blur() shrinks the image by scale and then blurs it in two
 * one-dimensional boxBlur passes, first along rows and then along columns.
 */
package com.velnefen.insight.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ThreadUtils;
import com.velnefen.base_frame.utils.ThreadPoolManager;

/**
 * 缩小后做模糊（水平、垂直各一次盒式模糊），在线程池中计算，结果回到主线程
 */
public class FastBlurUtil {

    public interface BlurCallback {
        void onBlur(Object bitmap);
    }

    public static void doBlur(Bitmap src, float scale, int radius, BlurCallback callback) {
        ThreadPoolManager.newInstance().addExecuteTask(() -> {
            Bitmap result = blur(src, scale, radius);
            ThreadUtils.runOnUiThread(() -> callback.onBlur(result));
        }, false);
    }

    private static Bitmap blur(Bitmap src, float scale, int radius) {
        // The scaled size is at least 1x1; e.g. scale 0.25 on a 400x200 bitmap gives 100x50.
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap, so setPixels below can write into it.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // In the first pass, lines are rows, len is the width, pixels in a row are 1 apart and
        // rows are w apart. The second pass swaps these values to walk down columns.
        boxBlur(pixels, tmp, w, h, radius, 1, w);
        boxBlur(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 lines 条长度为 len 的像素线做半径 r 的平均；step 为线内相邻像素间距，lineStep 为相邻线起点间距
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut at the ends of the line, and n counts only the pixels summed:
                // with r = 2, i = 0 averages indices 0..2, so n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Each channel is averaged separately and truncated, then packed back into one
                // pixel.
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
