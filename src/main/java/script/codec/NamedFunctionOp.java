/*
 * Function bound to the outside values: one byte of argument count, then two bytes of function
 * code, low byte first.
 */
package script.codec;

import common.ValueSource;

class NamedFunctionOp extends FunctionOp
{
	private ValueSource valueSource;
	private int argCount;

	public NamedFunctionOp( ValueSource valueSource )
	{
		this.valueSource = valueSource;
	}

	@Override
	public int readBody( byte[] code, int pos )
	{
		argCount = code[ pos ] & 0xff;

		return 1 + super.readBody( code, pos + 1 );
	}
}
