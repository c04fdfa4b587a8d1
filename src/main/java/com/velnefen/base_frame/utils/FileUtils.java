/*
 * Returns the app cache directory path with a trailing separator, ready for appending a file name.
 */
package com.velnefen.base_frame.utils;

import java.io.File;

public class FileUtils {

    /**
     * 应用缓存目录，以路径分隔符结尾
     */
    public static String getCachePath() {
        return AppContextUtil.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }
}
