/*
 * Reference to a named cell: two bytes of name index, low byte first.
 */
package script.codec;

import app.cell.SheetCell;
import common.ByteReader;

class NameOp extends ExprNode
{
	private SheetCell owner;
	private int index;

	public NameOp( SheetCell owner )
	{
		this.owner = owner;
	}

	public int readBody( byte[] code, int pos )
	{
		index = ByteReader.readShort( code[ pos ], code[ pos+1 ] );

		return 2;
	}
}
