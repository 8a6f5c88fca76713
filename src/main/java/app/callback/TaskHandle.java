/*
 * Handle through which a task can be started or cancelled.
 */
package app.callback;

public interface TaskHandle {
    void start();
    void cancel();

}
