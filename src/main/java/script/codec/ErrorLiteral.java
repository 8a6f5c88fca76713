/*
 * Error literal read from one byte holding the error code.
 */
package script.codec;

class ErrorLiteral extends LiteralOp
{
	private int errorCode;

	public ErrorLiteral() {}

	public int readBody( byte[] code, int pos )
	{
		errorCode = code[ pos ] & 0xff;

		return 1;
	}
}
