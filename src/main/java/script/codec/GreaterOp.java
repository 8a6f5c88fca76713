/*
 * ArgOp subclass with only an empty constructor, so every behaviour comes from ArgOp.
 */
package script.codec;

class GreaterOp extends ArgOp
{
	public GreaterOp() {}
}
