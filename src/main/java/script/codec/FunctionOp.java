/*
 * Built-in function given by two bytes of function code, low byte first, looked up in the
 * shared function table.
 */
package script.codec;

import common.ByteReader;

class FunctionOp extends ExprNode
{
	protected int function;
	private FunctionTable functionTable;

	public FunctionOp() {}

	public int readBody( byte[] code, int pos )
	{
		function = ByteReader.readShort( code[ pos ], code[ pos+1 ] );

		return 2;
	}

	void setFunctionTable( FunctionTable table )
	{
		this.functionTable = table;
	}
}
