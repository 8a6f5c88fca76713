/*
 * Loader that asks the layer's tile loader to load each tile of the walk, skipping keys whose
 * request number is no longer current.
 */
package app.map.tile;

import android.graphics.Rect;

import app.geomap.render.MapBuffer;

class RefreshTileTask extends AbstractTileLayer.TileLoader {
    final AbstractTileLayer owner;

    @Override
    public void onTile(TileKey tileKey, MapBuffer mapBuffer, Rect viewRect) {
        if (tileKey.getState() != owner.requestId.get()) return;

        owner.tileLayer.load(tileKey, mapBuffer, owner);
    }

    RefreshTileTask(AbstractTileLayer owner) {
        owner.super();
        this.owner = owner;
    }
}
