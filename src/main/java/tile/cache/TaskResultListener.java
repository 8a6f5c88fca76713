/*
 * Told, once a TileDownloadTask has stored every tile range, how many tiles the task table holds.
 */
package tile.cache;

public interface TaskResultListener {
    void onResult(long tileCount);
}
