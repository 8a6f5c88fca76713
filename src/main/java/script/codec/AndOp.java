/*
 * ArgOp subclass with only an empty constructor, so every behaviour comes from ArgOp.
 */
package script.codec;

class AndOp extends ArgOp
{
	public AndOp() {}
}
