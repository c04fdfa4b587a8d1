/*
 * Static helpers for image files: resolving a gallery Uri to a path, saving a bitmap as a JPEG in
 * the cache directory, reading a file as Base64 and converting byte counts to larger units. The
 * I/O helpers print failures and return null instead of throwing.
 */
package com.velnefen.insight.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class FileUtils {

    /**
     * 相册 Uri 转文件路径，取不到时为 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // file: Uris already carry the path; any other Uri is looked up in the media store's
            // data column.
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no such column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 位图存为应用缓存目录下的 name.jpg，返回绝对路径，失败为 null
     */
    public static String saveBitmapFile(Context context, Bitmap bitmap, String name) {
        // An existing file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件内容的 Base64，读取失败为 null
     */
    public static String imageToBase64(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The array is sized by the file length; readFully throws if fewer bytes arrive, and
            // that exception ends in the null return below.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            // NO_WRAP produces a single line without line breaks.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getFileSize(File file) throws Exception {
        return file.length();
    }

    /**
     * 字节数换算：sizeType 1=B 2=KB 3=MB 4=GB，保留两位小数
     */
    public static double FormetFileSize(long size, int sizeType) {
        double value = size;
        // Divides by 1024 once for each unit above bytes, at most three times: 1536 with sizeType
        // 2 gives 1.5. A sizeType of 1 or less leaves bytes, and any value above 4 stays in GB.
        for (int i = 1; i < sizeType && i < 4; i++) {
            value /= 1024;
        }
        // Rounds the double's exact binary value half-up to two decimals; e.g. 1.5 stays 1.5.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
