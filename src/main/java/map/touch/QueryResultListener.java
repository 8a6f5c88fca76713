/*
 * Callback that delivers photo query results tagged with the caller's request code.
 */
package map.touch;

import java.util.List;

import app.overlay2.PhotoOverlayLayer;

public interface QueryResultListener {
    void onQueryResult(List<PhotoOverlayLayer.PhotoItem> result, int requestCode);
}
