/*
 * BlockOp subclass that adds nothing; its single pop and empty header come from BlockOp.
 */
package script.codec;

class MarkerBlock extends BlockOp
{
	public MarkerBlock() {}
}
