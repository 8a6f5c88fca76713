/*
 * Base for block nodes: applying one pops the top stack node as its only child, and readHeader
 * consumes no bytes.
 */
package script.codec;

import java.util.Stack;

abstract class BlockOp extends OpNode
{
	@Override
	public void apply( Stack stack )
	{
		addChild( (ExprNode) stack.pop() );
	}
	
	public BlockOp() {}

	public int readHeader( byte[] code, int pos )
	{
		return 0;
	}
}
