/*
 * Integer literal read from two bytes, low byte first.
 */
package script.codec;

import common.ByteReader;

class IntLiteral extends LiteralOp
{
	private int value;

	public IntLiteral() {}

	public int readBody( byte[] code, int pos )
	{
		value = ByteReader.readShort( code[ pos ], code[ pos+1 ] );

		return 2;
	}
}
