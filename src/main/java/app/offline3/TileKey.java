/*
 * Identifies one tile by zoom, column and row, plus an index that the constructor takes from its
 * totalTile argument. Zoom can't be changed after construction, while the other fields are public
 * and mutable.
 */
package app.offline3;

public class TileKey {
    public int tileX;
    public int tileY;
    private int zoom;
    public int index;

    public TileKey(int zoom, int tileX, int tileY, int totalTile) {
        this.zoom = zoom;
        this.tileX = tileX;
        this.tileY = tileY;
        this.index = totalTile;
    }

    public int getZoom() {
        return zoom;
    }

}
