/*
 * Receives progress reports of a long-running transfer, such as "written/total" bytes of a
 * download.
 */
package rf;

public interface ProgressListener<T> {
    void onProgress(T progress);
}
