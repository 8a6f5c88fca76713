/*
 * Array operator of a sheet: an ArgOp whose operands are the array's elements.
 */
package script.codec;

import app.cell.SheetModel;

class ArrayOp extends ArgOp
{
	private SheetModel sheetModel;

	public ArrayOp( SheetModel sheetModel )
	{
		this.sheetModel = sheetModel;
	}
}
