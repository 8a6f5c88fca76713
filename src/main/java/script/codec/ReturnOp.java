/*
 * Return header that is six bytes long; readReturn takes its index from the last two bytes and
 * reports six bytes consumed.
 */
package script.codec;

import common.ByteReader;

class ReturnOp extends OpHeader
{
	public ReturnOp() {}

	@Override
	public int readReturn( byte[] code, int pos )
	{
		setIndex( ByteReader.readShort( code[ pos+4 ], code[ pos+5 ] ) );
		
		return 6;
	}
}
