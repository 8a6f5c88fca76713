/*
 * Where one offline download task fetches and stores its tiles. The source's URL template gets
 * the tile's zoom, column and row for {z}, {x} and {y} ({-y} counts rows from the bottom, {2x} is
 * left empty), and each tile is stored under the task's folder by zoom and 128-tile block, as the
 * map's tile cache stores them: level 5, column 300, row 130 gives 5/x2y1/x44y2.mzt.
 */
package cn.dradavo.mapzone.offline.download;

import java.io.File;

import app.offline3.TileKey;

public class TileUrlProvider {
    private final String url;
    private final String tileDir;

    public TileUrlProvider(String sourceKey, String url, String tileDir) {
        this.url = url == null ? "" : url;
        this.tileDir = tileDir;
    }

    public String buildUrl(TileKey tile) {
        int zoom = tile.getZoom();
        String result = url.replace("{z}", String.valueOf(zoom))
                .replace("{x}", String.valueOf(tile.tileX))
                .replace("{y}", String.valueOf(tile.tileY))
                .replace("{2x}", "");
        if (result.contains("{-y}")) {
            int row = (int) (Math.pow(2.0, zoom) - 1 - tile.tileY);
            result = result.replace("{-y}", String.valueOf(row));
        }
        return result;
    }

    public String getTilePath(TileKey tile) {
        String dir = tileDir.endsWith(File.separator) ? tileDir : tileDir + File.separator;
        return dir + String.format("%d/x%dy%d/x%dy%d%s", tile.getZoom(), tile.tileX / 128,
                tile.tileY / 128, tile.tileX % 128, tile.tileY % 128, ".mzt");
    }
}
