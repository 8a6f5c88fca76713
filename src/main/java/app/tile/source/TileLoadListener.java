/*
 * Callback through which a TileLoadTask reports whether its load produced a tile.
 */
package app.tile.source;

import app.map.tile.TileKey;

public interface TileLoadListener {

    void onLoadSuccess(TileKey tile);

    void onLoadFailed(TileLoadTask task);

}
