/*
 * Base of the literal operand nodes, which take nothing from the stack.
 */
package script.codec;

abstract class LiteralOp extends ExprNode
{
}
