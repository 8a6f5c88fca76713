/*
 * Base of every node of a decoded script tree; an operator node takes others as children.
 */
package script.codec;

abstract class ExprNode
{
	private ExprNode parent;

	void setParent( ExprNode parent )
	{
		this.parent = parent;
	}

	ExprNode getParent()
	{
		return parent;
	}
}
