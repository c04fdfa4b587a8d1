/*
 * Buffers log records in local files and uploads them in batches. writeLog creates a single
 * instance on first use, and its worker thread drains the queue and appends each record to the
 * current file. A file is closed and uploaded when it passes MAX_LOG_LENGTH characters, when flush
 * enqueues an empty record, or when a record arrives more than the send interval after the last
 * upload attempt. Uploads go through LogSender one file at a time, oldest first, and each success
 * deletes that file and starts the next. The worker thread and OkHttp callback threads share the
 * sending flag and file name.
 */
package com.velnefen.base_frame.report;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.velnefen.base_frame.utils.FileUtils;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.NetUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Support offline log.
 * This class can write logs to a temporary file,
 * when the file reaches the maximum size,
 * it will send this local file to the server.
 */
public class LogOfflineFile {

    /**
     * Threshold counted in characters of record text, 20 * 1024 = 20480; the separator bytes are
     * not counted.
     */
    public final static int MAX_LOG_LENGTH = 20 * 1024;
    private static final String TAG = "OFFLINE_LOG";
    private final static String LOG_DIR = FileUtils.getCachePath() + "log";
    /**
     * Written before every record, so a file holds separator-prefixed records joined with no line
     * breaks.
     */
    private final static String LOG_RECORD_SEPERATOR = "##KNOWIN_LOG##";
    private final static String LOG_FILE_BASENAME = "report.log";
    /**
     * Once the directory holds this many matching log files, all but the current one are deleted
     * instead of uploaded.
     */
    private static final int MAX_LOG_FILE_COUNT = 50;
    private static final long LOG_SEND_INTERVAL = TimeUnit.SECONDS.toMillis(600);
    private static volatile LogOfflineFile mInstance = null;
    Callback mOkhttpCallback = null;
    private File mLogFile = null;
    /**
     * Stops a second upload from starting while one is in flight; it is set on the worker thread
     * and cleared on OkHttp's callback thread.
     */
    private volatile boolean mSendingFile = false;
    private volatile String mSendingFileName = null;
    /**
     * Characters written to the current file; zero means the file is still empty.
     */
    private long mOffset = 0;
    private BufferedOutputStream mOs = null;
    private BlockingQueue<String> mLogs = new LinkedBlockingQueue<>();
    private boolean mbPrintLog = false;
    /**
     * Starts at zero, so the first record after creation exceeds the interval and triggers an
     * immediate rotation and upload.
     */
    private long mLastSendLogAt = 0;

    private LogOfflineFile() {
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    String log = null;
                    try {
                        // Waits up to the send interval. A timeout yields null and the loop simply
                        // polls again, so nothing is sent without a new record.
                        log = mLogs.poll(LOG_SEND_INTERVAL, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    if (log != null) {
                        // The record is always written; this flag only decides whether the file is
                        // rotated and uploaded right after it.
                        boolean sendRealTime = (System.currentTimeMillis() - mLastSendLogAt) > LOG_SEND_INTERVAL;
                        writeLogToFile(log, sendRealTime);
                    }
                }
            }
        }).start();

        mOkhttpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure leaves the file on disk for a later round.
                mSendingFile = false;
                didSendLogFile(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mSendingFile = false;
                String body = response.body().string();
                JsonParser parser = new JsonParser();
                boolean result = false;
                try {
                    JsonObject obj = parser.parse(body).getAsJsonObject();
                    // Only an errCode of 0 counts as success; a missing or non-object body counts
                    // as failure.
                    int errorCode = obj.get("errCode").getAsInt();
                    if (errorCode == 0) {
                        result = true;
                    }
                } catch (RuntimeException ignored) {
                }
                didSendLogFile(result);
            }
        };
    }

    /**
     * Closes the current stream and opens a new file named report.log-<millis>. If that name is
     * taken, the suffix goes up by one until it is free, for example report.log-1000 then
     * report.log-1001. If creating or opening the file fails, mOs stays null and the next write
     * tries again.
     */
    private void startNewLogFile() {
        long currentTime = System.currentTimeMillis();
        if (mOs != null) {
            try {
                mOs.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.v(TAG, "close log file failed");
            } finally {
                mOs = null;
            }
        }
        mLogFile = null;
        mOffset = 0;
        File fpath = new File(LOG_DIR);
        if (!fpath.exists()) {
            try {
                fpath.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        while (true) {
            String fname = LOG_DIR + "/" + LOG_FILE_BASENAME + "-" + currentTime;
            Log.v(TAG, "New LogFileName =" + fname);
            mLogFile = new File(fname);
            if (!mLogFile.exists()) {
                try {
                    boolean rcode = mLogFile.createNewFile();
                    Log.v(TAG, "Create log file: " + mLogFile + (rcode ? "[Created]" : "[Exist]"));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.v(TAG, "create log file failed");
                    mLogFile = null;
                }

                if (mLogFile != null) {
                    try {
                        mOs = new BufferedOutputStream(new FileOutputStream(mLogFile, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.v(TAG, "create log output stream failed");
                        mOs = null;
                    }
                }
                // Returns after the first unused name, whether or not the file and stream were
                // created.
                return;
            }
            currentTime++;
        }
    }

    public static void writeLog(String log) {
        if (log == null) {
            return;
        }

        if (mInstance == null) {
            synchronized (LogOfflineFile.class) {
                if (mInstance == null) {
                    mInstance = new LogOfflineFile();
                }
            }
        }

        mInstance.mLogs.add(log);
    }

    public static void flush() {
        if (mInstance != null) {
            writeLog("");
        }
    }

    private void writeLogToFile(String log, boolean sendImmediately) {
        if (log != null && log.length() > 0) {
            if (mOs == null) {
                startNewLogFile();
            }

            if (mOs == null) {
                Log.v(TAG, "output stream is null, write log failed");
                return;
            }
            if (mbPrintLog) {
                Log.v(TAG, "log:\n" + log);
            }
            try {
                mOs.write(LOG_RECORD_SEPERATOR.getBytes());
                mOs.write(log.getBytes());
                mOs.flush();
            } catch (IOException e) {
                Log.w(TAG, "write log to file failed");
                return;
            }
        } else {
            // An empty record from flush writes nothing but still forces the rotate-and-send path.
            sendImmediately = true;
        }
        // Counts characters, not encoded bytes, and a failed write has already returned so it is
        // not counted. Example: five 5000-character records reach 25000, which exceeds 20480 and
        // rotates the file.
        mOffset += (log == null ? 0 : log.length());
        if (sendImmediately || mOffset > MAX_LOG_LENGTH) {
            handleLogFull();
        }
    }

    /**
     * Rotating first moves the filled file out of the current slot, which getLogFileToSend skips.
     * An empty current file is kept, so repeated flushes do not pile up empty files.
     */
    private void handleLogFull() {
        if (mOs == null || mOffset > 0) { //make sure has log data
            startNewLogFile();
        }
        mLastSendLogAt = System.currentTimeMillis();
        // When the file limit is reached, this round deletes files and sends nothing.
        if (!handleLogFileToMuch()) {
            sendOfflineLogFile();
        }
    }

    private FilenameFilter getFilenameFilter() {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matches rotated log files by prefix and skips any .zip files.
                return filename.startsWith(LOG_FILE_BASENAME) && !filename.endsWith(".zip");
            }
        };
    }

    /**
     * Returns false below the limit. Otherwise it deletes every matching file except the current
     * one and returns true.
     */
    private boolean handleLogFileToMuch() {
        File logDirFile = new File(LOG_DIR);
        String[] children = logDirFile.list(getFilenameFilter());
        int count = children.length;
        if (count < MAX_LOG_FILE_COUNT) {
            return false;
        }

        Arrays.sort(children);
        Log.e(TAG, "Number of log files: " + count + ", too much. Going to remove all of them.");
        String lastLogFileName = null;
        if (mLogFile != null) { //keep current log file
            lastLogFileName = mLogFile.getName();
        }
        for (String child : children) {
            if (TextUtils.isEmpty(child)) {
                continue;
            }
            if (child.equals(lastLogFileName)) {
                continue;
            }
            String filePath = LOG_DIR + "/" + child;
            File file = new File(filePath);
            file.delete();
        }
        return true;
    }

    //return log file that not been sent yet.
    private String getLogFileToSend() {
        // Names sort oldest first thanks to the millisecond suffix. Empty files met along the way
        // are deleted, and the method returns the first non-empty file other than the current one,
        // or null when none is left.
        File logDirFile = new File(LOG_DIR);
        String[] children = logDirFile.list(getFilenameFilter());
        Arrays.sort(children);
        String lastLogFileName = null;
        if (mLogFile != null) { //keep current log file
            lastLogFileName = mLogFile.getName();
        }
        for (String child : children) {
            if (TextUtils.isEmpty(child)) {
                continue;
            }
            if (child.equals(lastLogFileName)) {
                continue;
            }
            String filePath = LOG_DIR + "/" + child;
            File file = new File(filePath);
            if (file.length() < 1) {
                file.delete();
            } else {
                return filePath;
            }
        }
        return null;
    }

    /**
     * No upload is attempted offline; the files wait for a later rotation.
     */
    private void sendOfflineLogFile() {
        if (!NetUtils.isNetworkConnected()) {
            return;
        }
        synchronized (this) {
            // Only one upload runs at a time.
            if (mSendingFile) {
                return;
            }
        }

        mSendingFileName = getLogFileToSend();
        if (mSendingFileName != null) {
            Log.v(TAG, "start to send log :" + mSendingFileName + " " + mLastSendLogAt);
            // The result arrives on mOkhttpCallback, which ends in didSendLogFile.
            mSendingFile = true;
            LogSender sender = new LogSender();
            sender.sendLogToServer(mSendingFileName, mOkhttpCallback);
        }
    }

    /**
     * On success the uploaded file is deleted. On failure it stays and is retried when a later
     * rotation calls sendOfflineLogFile.
     */
    private void didSendLogFile(boolean sendSuccess) {
        mSendingFile = false;
        if (sendSuccess) {
            Log.v(TAG, "Finished send log file: " + mSendingFileName);
            File file = new File(mSendingFileName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            Log.w(TAG, "Failed to send log file: " + mSendingFileName);
        }
        // after a successful send, continue with the next pending log file
        if (sendSuccess) {
            sendOfflineLogFile();
        }
    }
}
