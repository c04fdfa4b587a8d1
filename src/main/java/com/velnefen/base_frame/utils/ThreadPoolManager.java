/*
 * newInstance returns one process-wide instance. Serial tasks share a single worker thread in
 * submission order; the others run on a cached pool that reuses idle threads and grows as needed.
 */
package com.velnefen.base_frame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池；serial 为 true 的任务在同一线程上按提交顺序执行
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager sInstance = new ThreadPoolManager();
    private final ExecutorService mSerial = Executors.newSingleThreadExecutor();
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public static ThreadPoolManager newInstance() {
        return sInstance;
    }

    public void addExecuteTask(Runnable task, boolean serial) {
        (serial ? mSerial : mPool).execute(task);
    }
}
