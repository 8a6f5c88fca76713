/*
 * Operator node: apply takes its operands off the decoder's stack and keeps them as children in
 * order.
 */
package script.codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

abstract class OpNode extends ExprNode
{
	private ArrayList<ExprNode> children = new ArrayList<ExprNode>();

	public abstract void apply( Stack stack );

	protected void addChild( ExprNode child )
	{
		children.add( child );
		child.setParent( this );
	}

	List<ExprNode> getChildren()
	{
		return children;
	}
}
