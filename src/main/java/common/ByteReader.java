/*
 * Reads little-endian values out of encoded byte arrays: the low byte comes first.
 */
package common;

public final class ByteReader
{
	private ByteReader() {}

	/**
	 * Joins two bytes, low byte first, into an unsigned 16-bit value.
	 */
	public static int readShort( byte low, byte high )
	{
		return ( low & 0xff ) | ( ( high & 0xff ) << 8 );
	}
}
