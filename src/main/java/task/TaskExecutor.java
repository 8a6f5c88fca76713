/*
 * Process-wide executor that forwards disk I/O work, main-thread posting and main-thread checks to
 * a delegate TaskExecutor of androidx.arch.core. The constructor sets the delegate to a DefaultTaskExecutor. The
 * static Executor adapters fetch the singleton at run time and route each Runnable through it.
 */
package task;

import java.util.concurrent.Executor;

/**
 * Singleton task executor that forwards all work to a delegate executor.
 */

public class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    /**
     * Method-reference adapters let plain Executor consumers post work. They resolve getInstance()
     * per call, so the singleton is created lazily on first use.
     */
    private static final Executor mainThreadExecutor =
            TaskExecutor::runPostingToMainThread;

    private static final Executor diskIoExecutor =
            TaskExecutor::runOnDiskIo;

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile TaskExecutor instance = null;
    private final androidx.arch.core.executor.TaskExecutor defaultExecutor;

    private androidx.arch.core.executor.TaskExecutor delegate;

    /**
     * Initializes private fields
     * Sets {@link TaskExecutor#delegate} and
     * {@link TaskExecutor#defaultExecutor} to the same
     * {@link DefaultTaskExecutor} instance
     */
    private TaskExecutor() {
        // Initially, delegate and defaultExecutor both are pointing to default
        defaultExecutor = new androidx.arch.core.executor.DefaultTaskExecutor();
        delegate = defaultExecutor;
    }

    /**
     * Returns singleton instance of this class
     *
     * @return singleton instance of TaskExecutor
     */
    public static TaskExecutor getInstance() {
        // This fast path skips the lock once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            // The null check is repeated inside the lock because two threads may pass the first
            // check at once, and only one may construct.
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    /**
     * Returns the executor that hands tasks to the disk I/O executor
     *
     * @return Executor forwarding to {@link #executeOnDiskIO(Runnable)}
     */
    public static Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    /**
     * Static method for running the asynchronous task in main thread
     *
     * @param runnable is the instance of asynchronous task
     */
    private static void runPostingToMainThread(Runnable runnable) {
        getInstance().postToMainThread(runnable);
    }

    /**
     * Static method for running the asynchronous task on the disk I/O executor
     *
     * @param runnable is the instance of asynchronous task
     */
    private static void runOnDiskIo(Runnable runnable) {
        getInstance().executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        // Each override forwards straight to the current delegate, so behaviour depends entirely
        // on the executor it points to.
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

}
