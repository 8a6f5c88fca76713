/*
 * Missing operand, such as a left-out function argument; it has no body bytes.
 */
package script.codec;

class EmptyOp extends LiteralOp
{
	public EmptyOp() {}

	public int readBody( byte[] code, int pos )
	{
		return 0;
	}
}
