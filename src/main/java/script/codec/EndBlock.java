/*
 * BlockOp subclass that adds nothing; its single pop and empty header come from BlockOp.
 */
package script.codec;

class EndBlock extends BlockOp
{
	public EndBlock() {}
}
