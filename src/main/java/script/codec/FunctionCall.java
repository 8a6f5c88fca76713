/*
 * Call of a user function: two bytes of function index, low byte first.
 */
package script.codec;

import common.ByteReader;

class FunctionCall extends ExprNode
{
	private int index;

	public FunctionCall() {}

	public int readBody( byte[] code, int pos )
	{
		index = ByteReader.readShort( code[ pos ], code[ pos+1 ] );

		return 2;
	}
}
