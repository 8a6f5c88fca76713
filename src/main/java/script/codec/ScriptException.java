/*
 * Raised when encoded script bytes hold an opcode or a type code that is not known. The
 * kind says which, and value holds the offending code.
 */
package script.codec;

class ScriptException extends Exception
{
	public static final int INVALID_OPCODE = 1;
	public static final int INVALID_TYPE = 2;

	private final int kind;
	private final int value;

	public ScriptException( int kind, int value )
	{
		super( ( kind == INVALID_OPCODE ? "invalid opcode " : "invalid type " ) + value );
		this.kind = kind;
		this.value = value;
	}
}
