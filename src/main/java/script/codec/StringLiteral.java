/*
 * String literal: a length byte giving the character count, a flag byte (0 for one byte per
 * character, 1 for two bytes per character, low byte first), then the characters.
 */
package script.codec;

import java.nio.charset.StandardCharsets;

class StringLiteral extends LiteralOp
{
	private String value;

	public StringLiteral() {}

	public int readBody( byte[] code, int pos )
	{
		int length = code[ pos ] & 0xff;
		boolean wide = ( code[ pos+1 ] & 0x01 ) != 0;

		value = new String( code, pos + 2, wide ? length * 2 : length, wide ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1 );

		return 2 + ( wide ? length * 2 : length );
	}
}
