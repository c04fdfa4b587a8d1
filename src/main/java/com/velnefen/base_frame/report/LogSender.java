/*
 * Uploads one log file: it reads the whole file, gzips it in memory and posts it asynchronously to
 * LOG_SERVER + LOG_API_URL with a gzip Content-Encoding header. The outcome goes to the caller's
 * OkHttp callback. The server base comes from the "insight.server" system property unless
 * initLogServer sets another.
 */
package com.velnefen.base_frame.report;

import com.velnefen.base_frame.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LogSender {

    private static final String TAG = "OFFLINE_LOG";

    public static final String LOG_API_URL = "appreport/external/api/v1/logReport";

    public static String LOG_SERVER = System.getProperty("insight.server", "https://insight.reports.example/");

    public static void initLogServer(String server) {
        LOG_SERVER = server;
        if (LOG_SERVER == null || !LOG_SERVER.startsWith("https://insight")) {
            LOG_SERVER = System.getProperty("insight.server", "https://insight.reports.example/");
        }
        if (!LOG_SERVER.endsWith("/")) {
            LOG_SERVER += "/";
        }
    }

    String mLogFileName = null;

    public void sendLogToServer(String fileName, final Callback callback) {
        mLogFileName = fileName;
        File file = new File(mLogFileName);
        final OkHttpClient client = new OkHttpClient.Builder().build();
        try {
            Log.e("sender", "+++-- going to send to server :" + LOG_SERVER + LOG_API_URL);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), readCompressedLogFromFile(file));
            // enqueue returns at once, and the callback runs later on an OkHttp thread.
            client.newCall(new Request.Builder()
                    .header("Content-Encoding", "gzip")
                    .url(LOG_SERVER + LOG_API_URL)
                    .post(body)
                    .build()).enqueue(callback);
        } catch (Exception error) {
            // An exception while reading the file or building the request reaches the callback as
            // a failure with a null Call.
            if (callback != null) {
                callback.onFailure(null, new IOException("send failed"));
            }
        }
    }

    private byte[] readCompressedLogFromFile(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int fileLength = (int) file.length();
            byte[] data = new byte[fileLength];
            int offset = 0;
            int r = 0;
            // Reads in chunks of at most 4096 bytes until the file length is reached or read
            // returns -1. A 10000-byte file takes chunks of 4096, 4096 and then 1808.
            while (r >= 0 && offset < fileLength) {
                int rr = fileLength - offset;
                if (rr > 1024 * 4) {
                    rr = (1024 * 4);
                }
                r = in.read(data, offset, rr);
                offset += r;
            }
            Log.v(TAG, " send log: finish read:" + System.currentTimeMillis());
            return compress(data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "read log file " + mLogFileName + " failed");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after an exception, which has been logged.
        return null;
    }

    public byte[] compress(byte[] str) {
        // Null or empty input yields null rather than an empty gzip stream.
        if (str == null || str.length < 1) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str);
            // Closing writes the gzip trailer, which must happen before toByteArray or the output
            // is incomplete.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
