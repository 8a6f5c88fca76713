/*
 * Reference to a block of cells: first row, last row, first column and last column, two bytes
 * each, low byte first.
 */
package script.codec;

import app.cell.SheetCell;
import common.ByteReader;

class RangeOp extends ExprNode
{
	private SheetCell owner;
	private TileRequest request;
	private int firstRow;
	private int lastRow;
	private int firstColumn;
	private int lastColumn;

	public RangeOp( SheetCell owner, TileRequest request )
	{
		this.owner = owner;
		this.request = request;
	}

	public int readBody( byte[] code, int pos )
	{
		firstRow = ByteReader.readShort( code[ pos ], code[ pos+1 ] );
		lastRow = ByteReader.readShort( code[ pos+2 ], code[ pos+3 ] );
		firstColumn = ByteReader.readShort( code[ pos+4 ], code[ pos+5 ] );
		lastColumn = ByteReader.readShort( code[ pos+6 ], code[ pos+7 ] );

		return 8;
	}
}
