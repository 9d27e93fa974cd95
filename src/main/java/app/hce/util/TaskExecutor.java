/*
 * Runs submitted tasks one at a time, in submission order, on one shared background thread.
 */
package app.hce.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskExecutor {

    /**
     * A fixed pool with a single thread. Extra tasks wait in its unbounded queue instead of being
     * rejected.
     */
    public static ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    static public void execute(Runnable task) {
        pool.execute(task);
    }

}
