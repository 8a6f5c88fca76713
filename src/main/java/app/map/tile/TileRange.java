/*
 * Holds an inclusive block of tile columns and rows at one level; -1 in any index marks an empty
 * result from TileMatrix.getTileRange.
 */
package app.map.tile;

/**
 * 某一图层的指定分辨率下瓦片的行列范围
 */
public class TileRange{
	/**
	 * 当前的上下左右瓦片对应的行列值
	 */
	public int level;
    public int minCol;
    public int maxCol;
    public int minRow;
    public int maxRow;
    public TileRange(int level, int minCol, int maxCol, int minRow,int maxRow)
    {
    	this.level=level;
        this.minCol = minCol;
        this.maxCol = maxCol;
        this.minRow = minRow;
        this.maxRow = maxRow;
    }
    
    /**
     * Bounds are inclusive, so minCol 2 and maxCol 5 give 4 columns.
     */
    public int getColCount()
    {
        return maxCol - minCol + 1;
    }
    
    public int getRowCount()
    {
        return maxRow - minRow + 1;
    }
    
    /**
     * Multiplies as long so that large ranges do not overflow int.
     */
    public long getTileCount()
    {
        return (long)getColCount() * (long)getRowCount();
    }
    
    @Override
    public TileRange clone()
    {
        return new TileRange(level, minCol, maxCol, minRow,maxRow);
    }
    
    public boolean isInvalid()
    {
        return minCol == -1 || maxCol == -1 || minRow == -1 || maxRow == -1;
    }
    
    @Override
    public String toString()
    {
        return "["+minCol+","+maxCol+"]" + "," + "["+minRow+","+maxRow+"]"+ "瓦片总数:"
                + getTileCount();
    }
}
