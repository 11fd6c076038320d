/*
 * Two static helpers: one queues work for the main thread, the other queues it on one shared
 * background thread.
 */
package com.transsion.gamead.proguard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * post runs on the main thread; executor is one background thread, so its tasks run in order.
 */
public class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        // A new Handler is made on each call; called from the main thread, the task still queues
        // behind the current one instead of running inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void submit(Runnable runnable) {
        // The Future is dropped; a caller that must wait, as InitTest does, submits to executor
        // directly and blocks on get.
        executor.submit(runnable);
    }
}
