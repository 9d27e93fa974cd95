/*
 * Runs submitted tasks one at a time, in submission order, on a shared single-thread executor
 * whose queue has no bound.
 */
package cn.dorvoza.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolUtil {

    public static int poolSize = 3;
    public static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    static {
        ThreadPoolExecutor mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
