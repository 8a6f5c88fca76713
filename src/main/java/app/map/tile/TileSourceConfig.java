/*
 * What a web tile source asks of its owner: the folder under which it keeps downloaded tiles.
 */
package app.map.tile;

public interface TileSourceConfig {
    String getCacheDir();
}
