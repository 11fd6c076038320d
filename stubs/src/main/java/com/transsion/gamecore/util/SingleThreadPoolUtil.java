/** Stand-in for the gamecore library's SingleThreadPoolUtil: one background worker thread. */
package com.transsion.gamecore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
