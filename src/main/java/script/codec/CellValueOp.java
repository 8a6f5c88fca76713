/*
 * Value of a cell given relative to the owning cell: two signed bytes of row offset and two of
 * column offset, low byte first, added to the owner's position.
 */
package script.codec;

import app.cell.SheetCell;
import common.ByteReader;

class CellValueOp extends ExprNode
{
	private SheetCell owner;
	private int row;
	private int column;

	public CellValueOp( SheetCell owner )
	{
		this.owner = owner;
	}

	public int readBody( byte[] code, int pos )
	{
		row = owner.row + (short) ByteReader.readShort( code[ pos ], code[ pos+1 ] );
		column = owner.column + (short) ByteReader.readShort( code[ pos+2 ], code[ pos+3 ] );

		return 4;
	}
}
