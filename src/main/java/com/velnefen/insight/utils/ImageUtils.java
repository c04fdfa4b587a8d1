/*
 * Turns an image file into a Base64 JPEG string, first shrinking it through compressScale so its
 * longer side is at most MAX_SIZE.
 */
package com.velnefen.insight.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    /**
     * 头像最大边长（像素）
     */
    private static final int MAX_SIZE = 480;

    /**
     * 读取图片，压缩为 JPEG 后转 Base64；读不到图片时为空串
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 80; NO_WRAP keeps the Base64 output on one line with no newlines.
        compressScale(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 按比例缩小到最大边不超过 MAX_SIZE
     */
    public static Bitmap compressScale(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= MAX_SIZE) {
            return bitmap;
        }
        // Example: 1920x1080 gives a scale of 0.25 and a 480x270 copy; images already within the
        // limit come back as the same object.
        float scale = (float) MAX_SIZE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
