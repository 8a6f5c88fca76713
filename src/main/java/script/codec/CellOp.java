/*
 * Reference to one cell of the sheet: two bytes of row and two of column, low byte first. The
 * owner is the cell whose script holds the reference.
 */
package script.codec;

import app.cell.SheetCell;
import common.ByteReader;

class CellOp extends ExprNode
{
	private SheetCell owner;
	private int row;
	private int column;

	public CellOp( SheetCell owner )
	{
		this.owner = owner;
	}

	public int readBody( byte[] code, int pos )
	{
		row = ByteReader.readShort( code[ pos ], code[ pos+1 ] );
		column = ByteReader.readShort( code[ pos+2 ], code[ pos+3 ] );

		return 4;
	}
}
