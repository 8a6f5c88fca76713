/*
 * Receives a download's failure, success and progress reports, each with an extra object.
 */
package app.download;

public interface DownloadCallback {
    void onFailure(String message,Object o);
    void onSuccess(String message,Object o);
    void onMessage(int progress,String message,Object o);
}
