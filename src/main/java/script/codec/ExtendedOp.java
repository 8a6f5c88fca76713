/*
 * Cell reference into another sheet: two bytes of sheet index, then two of row and two of column,
 * low byte first.
 */
package script.codec;

import common.ByteReader;

class ExtendedOp extends ExprNode
{
	private TileRequest request;
	private int sheetIndex;
	private int row;
	private int column;

	public ExtendedOp( TileRequest request )
	{
		this.request = request;
	}

	public int readBody( byte[] code, int pos )
	{
		sheetIndex = ByteReader.readShort( code[ pos ], code[ pos+1 ] );
		row = ByteReader.readShort( code[ pos+2 ], code[ pos+3 ] );
		column = ByteReader.readShort( code[ pos+4 ], code[ pos+5 ] );

		return 6;
	}
}
