/*
 * Maps between tile row and column numbers and map coordinates for a pyramid of zoom levels, where
 * each level holds a resolution in map units per pixel. The constructors fill the resolutions
 * array, usually by halving from one level to the next. findLevel and nearestLevel turn a display
 * resolution into a level. getTileRange converts a map extent into inclusive column and row
 * numbers at a level, and getTileBounds does the reverse for one tile; both go through levelSpan,
 * so a tile covers resolution times tileSize units. The reversed flag and offsetX/offsetY are
 * shared by every conversion: the flag switches row direction and the offsets shift the grid.
 */
package app.map.tile;

import android.annotation.SuppressLint;

import layer.Projection;

/**
 * 瓦片矩阵，地图按行列号规则分割成小块，形成一个矩阵，就称为瓦片矩阵
 */

@SuppressLint({"DefaultLocale"})
public class TileMatrix
{

	protected int minLevel;
	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}

	protected int maxLevel;
	protected double originX;
	protected double originY;
	protected Projection spatialRef;
	// Indexed by level number; constructors that start halving at minLevel leave entries below it
	// at 0, so only minLevel..maxLevel are meaningful.
	protected double[] resolutions;
	protected double baseResolution;
	public int getMaxLevel() {
		return maxLevel;
	}

	public int getMinLevel() {
		return minLevel;
	}

	public double getOriginX() {
		return originX;
	}

	public double getOriginY() {
		return originY;
	}
	public int getTileSize() {
		return tileSize;
	}

	// Constructors that take no tile size leave this at 256.
	protected int tileSize = 256;

	protected double cellWidth;
	protected double cellHeight;


	public double getCellWidth() {
		return cellWidth;
	}

	// All four bounds at 0 means unset: getTileRange then derives them from the origin and cell
	// size and writes them back here.
	protected double minX;
	protected double minY;
	protected double maxX;
	protected double maxY;
	
	// When false, rowToY counts rows downward from originY; when true, it counts them upward
	// from originY, and getTileRange swaps minRow and maxRow.
	private Boolean reversed=false;

	public boolean isReversed() {
		return reversed;
	}

	protected int lastIndex=-1;
	// Added to tile positions in columnToX and rowToY and subtracted from query extents in
	// getTileRange, so both directions use the same shifted grid.
	protected double offsetX=0;
	protected double offsetY=0;
	public void setOffsetX(double offsetX) {
		this.offsetX = offsetX;
	}
	public void setOffsetY(double offsetY) {
		this.offsetY = offsetY;
	}

	// Level 0 gets topResolution and each deeper level gets half of the previous one. For example,
	// topResolution 1.0 and maxLevel 3 give 1.0, 0.5, 0.25, 0.125, and baseResolution is then read
	// at minLevel.
	public TileMatrix(Projection spatialRef, double originX,
			double originY, int minLevel, int maxLevel,
			double topResolution, double minX, double minY, double maxX, double maxY,
			boolean reversed, int tileSize) {
		super();
		this.originX=originX;
		this.originY=originY;
		this.minLevel=minLevel;
		this.maxLevel=maxLevel;
		this.spatialRef=spatialRef;
		this.reversed=reversed;
		this.minX=minX;
		this.minY=minY;
		this.maxX=maxX;
		this.maxY=maxY;
		this.tileSize=tileSize;
		// 分辨率从第0级开始逐级减半
		resolutions = new double[maxLevel + 1];
		resolutions[0] = topResolution;
		for (int i = 1; i <= maxLevel; i++)
		{
			resolutions[i] = resolutions[i - 1] / 2;
		}
		baseResolution = resolutions[minLevel];
	}

	// Halving starts at minLevel from baseResolution; the bounds stay 0, so getTileRange derives
	// them from cellWidth and cellHeight.
	public TileMatrix(Projection spatialRef, double originX,
			double originY, int minLevel, int maxLevel,
			double baseResolution,double cellWidth,double cellHeight) {
		super();
		this.originX=originX;
		this.originY=originY;
		this.minLevel=minLevel;
		this.maxLevel=maxLevel;
		this.cellWidth=cellWidth;
		this.cellHeight=cellHeight;
		this.spatialRef=spatialRef;
		this.baseResolution = baseResolution;
		resolutions = new double[maxLevel + 1];
		resolutions[minLevel] = baseResolution;
		for (int i = minLevel + 1; i <= maxLevel; i++)
		{
			resolutions[i] = resolutions[i - 1] / 2;
		}
	}

	// Same as the previous constructor, but it also sets the row direction.
	public TileMatrix(Projection spatialRef, double originX,
			double originY, int minLevel, int maxLevel,
			double baseResolution,double cellWidth,double cellHeight,Boolean reversed) {
		super();
		this.originX=originX;
		this.originY=originY;
		this.minLevel=minLevel;
		this.maxLevel=maxLevel;
		this.cellWidth=cellWidth;
		this.cellHeight=cellHeight;
		this.spatialRef=spatialRef;
		this.baseResolution = baseResolution;
		this.reversed=reversed;
		this.resolutions = new double[maxLevel + 1];
		this.resolutions[minLevel] = baseResolution;
		for (int i = minLevel + 1; i <= maxLevel; i++)
		{
			this.resolutions[i] = this.resolutions[i - 1] / 2;
		}
	}
	
	// Uses the given resolutions array as is, indexed by level.
	protected TileMatrix(Projection spatialRef, double originX,
			double originY, int minLevel, int maxLevel,double[] resolutions,
			double baseResolution,double cellWidth,double cellHeight) {
		super();
		this.originX=originX;
		this.originY=originY;
		this.minLevel=minLevel;
		this.maxLevel=maxLevel;
		this.cellWidth=cellWidth;
		this.cellHeight=cellHeight;
		this.spatialRef=spatialRef;
		this.resolutions = resolutions;
		this.baseResolution=baseResolution;
	}

	// Like the previous constructor, but baseResolution is not set and keeps its default of 0.
	protected TileMatrix(Projection spatialRef, double originX,
			double originY, int minLevel, int maxLevel,double[] resolutions,
			double cellWidth,double cellHeight) {
		super();
		this.originX=originX;
		this.originY=originY;
		this.minLevel=minLevel;
		this.maxLevel=maxLevel;
		this.cellWidth=cellWidth;
		this.cellHeight=cellHeight;
		this.spatialRef=spatialRef;
		this.resolutions = resolutions;
	}

	public Projection getSpatialRef() {
		return spatialRef;
	}

	// Returns -1 when resolution is coarser than minLevel and maxLevel when it is finer than
	// maxLevel; otherwise it picks the closer level of the bracketing pair. That level is then
	// lowered by zoomOffset(scale) and not clamped again, e.g. scale 384 gives offset 1, so a
	// match at level 5 returns 4.
	public int findLevel(double resolution, float scale)
	{
		if (resolution > resolutions[minLevel]) {
			return -1;
		}
		if (resolution < resolutions[maxLevel]) {
			return maxLevel;
		}

		int level = minLevel;
		for (int i = level + 1; i < resolutions.length; i++)
		{
			double max = resolutions[i-1];
			double min = resolutions[i];
			if (!(resolution >= min && resolution <= max))
				continue;

			// The strict < sends exact midpoints to the finer level i, e.g. resolutions 1.0 and
			// 0.5 with resolution 0.75 give i.
			int nearLevel = max - resolution < resolution - min ? i-1 : i;
			level = nearLevel;
		}

		level -= zoomOffset(scale);

		return level;
	}

	// Same search as findLevel without the scale adjustment; out-of-range resolutions are clamped
	// to minLevel or maxLevel instead of returning -1.
	public int nearestLevel(double resolution) {
		if (resolution > resolutions[minLevel]) {
			return minLevel;
		}
		if (resolution < resolutions[maxLevel]) {
			return maxLevel;
		}

		int level = minLevel;
		for (int i = level + 1; i < resolutions.length; i++)
		{
			double max = resolutions[i-1];
			double min = resolutions[i];
			if (!(resolution >= min && resolution <= max))
				continue;

			int nearLevel = max - resolution < resolution - min ? i-1 : i;
			level = nearLevel;
		}

		return level;
	}

	// Returns -1 for levels outside minLevel..maxLevel rather than throwing.
	public double getResolution(int level)
	{
		if(level > maxLevel || level < minLevel)
			return -1;
		return resolutions[level];
	}

	public TileBounds getTileBounds(int level, int col, int row)
	{
		// res is the tile span in map units, e.g. resolution 0.5 and tileSize 256 give 128, so
		// column 2 starts at originX + offsetX + 256.
		double res = levelSpan(level, tileSize);
		double left = columnToX(col, res);
		double right = left + res;

		double bottom, top;
		// When not reversed, the row's rowToY value is stored as bottom and top is placed one span
		// below it; when reversed, bottom is placed one span above top.
		if (reversed)
		{
			top = rowToY(row, res);
			bottom = top + res;
		}
		else
		{
			bottom = rowToY(row, res);
			top = bottom - res;
		}

		return new TileBounds(left, right, top, bottom);
	}

	// Returns a range with all four indices set to -1 when the extent misses the matrix, which
	// TileRange.isInvalid detects.
	public TileRange getTileRange(int level, double minX, double maxX,double minY,double maxY)
	{
		// As in getTileBounds, this is the span of one tile, not a per-pixel resolution.
		double resolution = levelSpan(level, tileSize);

		// 未设置范围时按原点和单元尺寸计算矩阵范围
		if (this.minX == 0 && this.maxX == 0 && this.minY == 0
				&& this.maxY == 0)
		{
			// Reversed grids centre the cell on the origin; otherwise the origin is the top-left
			// corner, e.g. origin (0,100) and cell 50×40 give X 0..50 and Y 60..100.
			if (reversed)
			{
				this.minX = originX - cellWidth / 2;
				this.maxX = originX + cellWidth / 2;
				this.minY = originY - cellHeight / 2;
				this.maxY = originY + cellHeight / 2;
			} else
			{
				this.minX = originX;
				this.maxX = this.minX + cellWidth;
				this.maxY = originY;
				this.minY = this.maxY - cellHeight;
			}
		}
		double matrixMinX = this.minX, matrixMaxX = this.maxX;
		double matrixMinY = this.minY, matrixMaxY = this.maxY;

		boolean intersect = !(minX > matrixMaxX) && !(maxX < matrixMinX)
				&& !(minY > matrixMaxY) && !(maxY < matrixMinY);
		if (!intersect)
			return new TileRange(level, -1, -1, -1,-1);
		//处理对齐
		if(offsetX!=0||offsetY!=0){
			minX=minX-offsetX;
			maxX=maxX-offsetX;
			minY=minY-offsetY;
			maxY=maxY-offsetY;
		}

		// Clamping to the matrix bounds keeps the indices from running past its edges.
		minX = minX > matrixMinX ? minX : matrixMinX;
		maxX = maxX < matrixMaxX ? maxX : matrixMaxX;
		
		minY=minY>matrixMinY?minY:matrixMinY;
		maxY=maxY<matrixMaxY?maxY:matrixMaxY;

		// E.g. originX 0, span 128 and minX 300 give column floor(300/128) = 2.
		int minCol = columnIndex(minX, resolution);
		int maxCol = columnIndex(maxX, resolution);
		// Rows count away from originY, so the top edge maxY gives the smaller row when not
		// reversed; the reversed branch below swaps the two.
		int minRow = rowIndex(maxY, resolution);
		int maxRow = rowIndex(minY, resolution);

		TileRange result;
		if (reversed)
			result = new TileRange(level, minCol, maxCol, maxRow,minRow);
		else
			result = new TileRange(level, minCol, maxCol, minRow,maxRow);
		
		return result;
	}

	// Truncates toward zero: scales just above 0 up to 383 give 0, and scales 384 to 575 give 1.
	private int zoomOffset(float scale) {
		return (int) ((scale - 192) / 192);
	}

	// Levels out of range are clamped rather than rejected, so the array index is always within
	// minLevel..maxLevel.
	public double levelSpan(int level, int tileSize)
	{
		if (level > maxLevel)
			level = maxLevel;
		else if (level < minLevel)
			level = minLevel;

		return this.resolutions[level] * tileSize;
	}

	public double rowToY(int row, double span)
	{
		if (reversed)
			return originY+offsetY + row * span;
		else
			return originY+offsetY - row * span;
	}

	// Math.abs makes points left of the origin count the same way as points to its right.
	private int columnIndex(double left, double resolution)
	{
		return (int) Math.floor(Math.abs(left - originX) / resolution);
	}

	private int rowIndex(double top, double resolution)
	{
		return (int) (reversed ? Math.floor(Math.abs(top - originY) / resolution) :
		Math.floor(Math.abs(originY - top) / resolution));
	}

	public double columnToX(int col, double span) {
		// 计算指定列号的列起始点的X坐标
		return originX + offsetX + col * span;
	}

	// The parameter order is minX, maxX, maxY, minY, unlike the constructor; setting all four to 0
	// makes getTileRange recompute them.
	public void setBounds(double minX, double maxX, double maxY,
			double minY) {
	    this.minX=minX;
	    this.maxX=maxX;
	    this.minY=minY;
	    this.maxY=maxY;
	}

}
