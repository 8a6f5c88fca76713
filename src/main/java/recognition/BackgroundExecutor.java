/*
 * The recognition screen's worker thread: saving the picture and the recognition request run on
 * it, one after another, until the screen releases it.
 */
package recognition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static ExecutorService executor;

    public static synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public static synchronized void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
