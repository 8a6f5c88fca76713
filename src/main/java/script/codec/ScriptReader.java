/*
 * Reads an encoded script into an expression tree.
 */
package script.codec;

interface ScriptReader
{
	void parse() throws ScriptException;
}
