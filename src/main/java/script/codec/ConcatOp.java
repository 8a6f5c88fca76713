/*
 * ArgOp subclass with only an empty constructor, so every behaviour comes from ArgOp.
 */
package script.codec;

class ConcatOp extends ArgOp
{
	public ConcatOp() {}
}
