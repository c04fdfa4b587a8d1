/*
 * Reads a whole text file from the app's assets (decoded as UTF-8) or raw resources (decoded as
 * GB2312) and returns it as one string. readLine strips line terminators, so lines are joined with
 * no separator: a file containing "a", newline, "b" comes back as "ab". An empty file yields "". A
 * missing asset surfaces as IOException, and an unknown raw id as Resources.NotFoundException.
 */
package com.velnefen.insight.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsRawUtils {

    /**
     * 从assets 文件夹中获取文件并读取数据
     * @param fileName 文件名
     * @return
     */
    public static String getFromAssets( Context context, String fileName) throws IOException {
        String result = "";
        InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(fileName), "UTF-8");
        BufferedReader bufReader = new BufferedReader(isr);
        String line = "";
        while((line = bufReader.readLine()) != null){
            result += line;
        }
        return result;
    }

    /**
     * 从raw 文件夹中获取文件并读取数据
     * @param fileId 文件ID
     * @return
     */
    public static String getFromRaw( Context context, int fileId) throws IOException {
        String result = "";
        InputStreamReader isr = new InputStreamReader(context.getResources().openRawResource(fileId),"GB2312");
        BufferedReader bufReader = new BufferedReader(isr);
        String line = "";
        while((line = bufReader.readLine()) != null){
            result += line;
        }
        return result;
    }

}
