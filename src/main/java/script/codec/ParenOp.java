/*
 * Parenthesis around the expression below it: a BlockOp, so it pops that one node and has no
 * header bytes.
 */
package script.codec;

class ParenOp extends BlockOp
{
	public ParenOp() {}
}
