/*
 * Reference to a sheet of the model: two bytes of sheet index, low byte first.
 */
package script.codec;

import app.cell.SheetModel;
import common.ByteReader;

class SheetRefOp extends ExprNode
{
	private SheetModel sheetModel;
	private int index;

	public SheetRefOp( SheetModel sheetModel )
	{
		this.sheetModel = sheetModel;
	}

	public int readBody( byte[] code, int pos )
	{
		index = ByteReader.readShort( code[ pos ], code[ pos+1 ] );

		return 2;
	}
}
