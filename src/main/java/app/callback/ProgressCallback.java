/*
 * Contract for reporting a task's total, start, progress, finish and reset.
 */
package app.callback;

public interface ProgressCallback {
    void setTotal(long total);

    void start();

    void setProgress(float progress);

    void finish();

    void advance(long update);

    void reset();

}
