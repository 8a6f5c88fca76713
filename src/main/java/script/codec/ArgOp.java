/*
 * Operator whose one header byte gives the number of operands it takes. apply pops them from last
 * to first, so the children keep the order they were pushed in.
 */
package script.codec;

import java.util.Stack;

class ArgOp extends OpNode
{
	private int argCount;

	public ArgOp() {}

	public int readHeader( byte[] code, int pos )
	{
		argCount = code[ pos ] & 0xff;

		return 1;
	}

	@Override
	public void apply( Stack stack )
	{
		ExprNode [] args = new ExprNode[ argCount ];

		for ( int i = argCount - 1; i >= 0; i-- )
		{
			args[ i ] = (ExprNode) stack.pop();
		}

		for ( int i = 0; i < argCount; i++ )
		{
			addChild( args[ i ] );
		}
	}
}
