/*
 * Describes one local tile layer (its extent, per-level resolution, tile mode and block size) and
 * hands tile requests to whichever backend opened it: a TileDatabase for .zti files or a
 * TileDataLoader for TileMetaData.txt. Each path's schema is built once and cached. TileDataLoader
 * writes the current level's column and row range and the last block indexes back into this same
 * object, so every user of a path shares that mutable state.
 */
package app.map.tile;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LocalTileSchema extends TileMatrix {
	/**
	 * The cache is keyed by the path string exactly as given, and entries are never removed here.
	 * A path of an unsupported kind caches null, so later calls return null without checking the
	 * file again.
	 */
	private static Map<String, LocalTileSchema> schemaCache = new HashMap<String, LocalTileSchema>();

	public static LocalTileSchema loadSchema(String path, MapControl mapControl) {
		if (schemaCache.containsKey(path))
			return schemaCache.get(path);
		LocalTileSchema schema = null;
		if (path != null && !path.equals("")) {
			File file = new File(path);
			if (!file.exists())
				return null;
			// A .zti extension, in any case, opens a TileDatabase and reads the layer info from
			// it; a file named TileMetaData.txt, in any case, goes to TileDataLoader.
			if (path.toLowerCase().endsWith(".zti")) {
				TileDatabase tileDB = new TileDatabase(mapControl.getContext(), path, null, 1);
				schema = tileDB.loadLayerInfo();
				schema.setZtiSource(tileDB);
			} else if (file.getName().toLowerCase().equals("TileMetaData.txt".toLowerCase())) {
				TileDataLoader loader = new TileDataLoader(mapControl.getContext(), file);
				schema = loader.readSchema();
				schema.setLoader(loader);
			} else {
				file.isDirectory();
			}
			schemaCache.put(path, schema);
		}
		return schema;
	}

	private String layerName;

	private TileDataLoader tileLoader;

	/**
	 * The value -1 means no level has been served yet, which makes the first loadTileBitmap call
	 * compute the row and column range.
	 */
	private int startLevel = -1;

	/**
	 * A value of 0, of 1 to 99, or of 100 and above selects the file layout that
	 * TileDataLoader.loadTileBitmap reads.
	 */
	private int tileMode;

	private int tileSize2;

	private TileDatabase ztiSource;

	/**
	 * These three fields hold the indexes of the block that supplied the last tile loaded; they
	 * are -1 until a tile is loaded and again after each level change.
	 */
	private int tileIndexU = -1;

	private int tileIndexV = -1;

	private int tileIndexW = -1;

	/**
	 * This field and the next three hold the column and row range of the extent at startLevel,
	 * filled in by TileDataLoader whenever the level changes.
	 */
	private int minRow = 0;

	private int maxRow = 0;

	private int minColumn = 0;

	private int maxColumn = 0;

	public LocalTileSchema(Projection spatialRef, double originX, double originY, int minLevel,
                                  int maxLevel, double[] resolutions, double xMin, double xMax, double yMin,
                                  double yMax, String layerName) {
		super(spatialRef, originX, originY, minLevel, maxLevel, resolutions, xMax - xMin, yMax - yMin);
		this.maxX = xMax;
		this.minX = xMin;
		this.maxY = yMax;
		this.minY = yMin;
		this.layerName = layerName;
	}

	/**
	 * readSchema uses this constructor when Level-DPI lines exist; tileNumW becomes tileMode and i
	 * becomes tileSize2.
	 */
	public LocalTileSchema(Projection spatialRef, double originX, double originY, int minLevel, int maxLevel,double[] resolutions,
                           double baseResolution, double xMin, double xMax, double yMin, double yMax,
                           double cellSizeW, double cellSizeH, int tileNumW, int i, String layerName) {
		super(spatialRef, originX, originY, minLevel, maxLevel, resolutions, baseResolution, cellSizeW, cellSizeH);
		this.maxX = xMax;
		this.minX = xMin;
		this.maxY = yMax;
		this.minY = yMin;
		this.layerName = layerName;
		this.tileMode=tileNumW;
		this.tileSize2=i;
	}
	/**
	 * readSchema passes xmin, xmax, ymin and ymax in that order, so the parameters named left,
	 * top, right and bottom carry exactly those values into minX, maxX, minY and maxY.
	 */
	public LocalTileSchema(Projection coordinategSystem, double originX, double originY, int minLevel, int maxLevel,double baseResolution,
						   double left, double top, double right, double bottom,
						   double metaTileWidth, double metaTileHeight, int tileMode, int tileSize2, String layerName) {
		super(coordinategSystem, originX, originY, minLevel, maxLevel, baseResolution, metaTileWidth, metaTileHeight);
		this.maxX = top;
		this.minX = left;
		this.maxY = bottom;
		this.minY = right;
		this.layerName = layerName;
		this.tileMode=tileMode;
		this.tileSize2=tileSize2;
	}
	public int getMaxColumn(){
		return this.maxColumn;
	}
	public int getStartLevel() {
		return startLevel;
	}

	public int getMinColumn() {
		return minColumn;
	}

	public int getMinRow() {
		return this.minRow;
	}

	public int getTileSize2() {
		return tileSize2;
	}

	public int getTileMode() {
		return tileMode;
	}

	public void setLoader(TileDataLoader tileLoader) {
		this.tileLoader = tileLoader;

	}

	/**
	 * This stores into tileIndexW; TileDataLoader passes it the column block number.
	 */
	public void setMinRowIndex(int minRow2) {
		this.tileIndexW = minRow2;
	}

	public void setTileIndexU(int head) {
		this.tileIndexU = head;

	}

	public void setTileIndexV(int head) {
		this.tileIndexV = head;
	}

	public void setMaxColumn(int i) {
		this.maxColumn=i;
	}

	public void setMaxRow(int i) {
		this.maxRow=i;
	}

	public void setStartLevel(int startLevel) {
		this.startLevel = startLevel;

	}

	public void setMinColumn(int i) {
		this.minColumn=i;
	}

	public void setMinRow(int i) {
		this.minRow=i;
	}

	public void setTileSize2(int tileSize2) {
		this.tileSize2 = tileSize2;
	}

	public void setZtiSource(TileDatabase tileDB) {
		this.ztiSource = tileDB;

	}

	/**
	 * A .zti database takes precedence over the file loader. With neither set, or after a logged
	 * IOException, the result is null.
	 */
	public Bitmap getTileBitmap(int column, int row, int pyramLevel) {
		Bitmap result = null;
		if (this.ztiSource != null)
			result=this.ztiSource.loadTile(this.layerName, column, row, pyramLevel);
		else if (this.tileLoader != null) {
			try {
				result=this.tileLoader.loadTileBitmap(this.layerName, column, row, pyramLevel, this);
			} catch (IOException e) {
				MapControl.logException(e);
			}
		}
		return result;
	}

	public String toString() {
		return "LocalTileSchema [xMin=" + minX + ", xMax=" + maxX + ", yMin=" + minY + ", yMax="
				+ maxY + ", layerName=" + layerName + ", originX=" + originX + ", originY=" + originY
				+ ", resolutions=" + Arrays.toString(resolutions) + ", minLevel=" + minLevel + ", maxLevel="
				+ maxLevel + ", width=" + cellWidth + ", height=" + cellHeight + ", coordSystem=" + spatialRef
				+ ", LEVEL_OFFSET_BY_DENSITY=" + lastIndex + "]";
	}
}
