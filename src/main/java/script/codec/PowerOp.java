/*
 * ArgOp subclass with only an empty constructor, so every behaviour comes from ArgOp.
 */
package script.codec;

class PowerOp extends ArgOp
{
	public PowerOp() {}
}
