/*
 * Mutable holder that pairs a level, fixed at construction, with an EditResult tile and a public
 * index. setTile returns this so it can be chained onto the constructor.
 */
package app.tile.model;

import app.edit.EditResult;

public class TileHolder extends TileHolderBase {

    private EditResult tile;

    public int index;

    public EditResult getTile() {
        return tile;
    }

    public TileHolder(int level) {
        this.level=level;
    }

    public TileHolder setTile(EditResult tile) {
        this.tile = tile;
        return this;
    }

}
