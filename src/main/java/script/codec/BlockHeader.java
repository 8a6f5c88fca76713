/*
 * Block header whose two header bytes give the length of the nested contents; all from OpHeader.
 */
package script.codec;

class BlockHeader extends OpHeader
{
	public BlockHeader() {}
}
