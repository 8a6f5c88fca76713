/*
 * Loader that paints each tile the provider already holds and collects CacheableTile drawables
 * into pending, which loadTiles processes after the walk.
 */
package app.map.tile;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.geomap.render.MapBuffer;
import bitmap.CacheableTile;

class DrawTileTask extends AbstractTileLayer.TileLoader {
    final AbstractTileLayer owner;

    @Override
    public void onTile(TileKey tileKey, MapBuffer mapBuffer, Rect viewRect) {
        Drawable drawable = owner.drawTile(tileKey, mapBuffer, viewRect);
        if (drawable instanceof CacheableTile) this.pending.add((CacheableTile) drawable);
    }

    DrawTileTask(AbstractTileLayer owner) {
        // owner.super() binds this inner-class subclass to its enclosing layer.
        owner.super();
        this.owner = owner;
    }
}
