/*
 * Identifies one tile by level, column and row, builds its path as root/level/column/row, and
 * carries a mutable state and Rect bounds.
 */
package app.map.tile;

import android.graphics.Rect;

public class TileKey {
	public final int column;
	public final int row;
	public final int level;

	private final String path;
	private Rect bounds;
	private int loadState = 0;
	private int state;
	private final String root;

	public TileKey(String root, int level, int column, int row) {
		this.root = root;
		this.level = level;
		this.column = column;
		this.row = row;
		String key = "/" + level + "/" + column + "/" + row;
		path = root + key;
	}

	public String getPath() {
		return path;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Column and row are split into 128-tile blocks and offsets within the block, so level 5,
	 * column 300 and row 130 give 5/x2y1/x44y2.mzt.
	 */
	public String getFileName() {
		return String.format("%d/x%dy%d/x%dy%d%s", level, column / 128,
				row / 128, column % 128,
				row % 128, ".mzt");
	}

	public int getState() {
		return state;
	}

	final public Rect getBounds() {
		return bounds;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

}
