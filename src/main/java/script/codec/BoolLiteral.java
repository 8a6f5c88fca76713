/*
 * Boolean literal read from one byte: zero is false, anything else true.
 */
package script.codec;

class BoolLiteral extends LiteralOp
{
	private boolean value;

	public BoolLiteral() {}

	public int readBody( byte[] code, int pos )
	{
		value = code[ pos ] != 0;

		return 1;
	}
}
