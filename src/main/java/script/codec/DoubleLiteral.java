/*
 * Literal node whose readDouble reads the next two bytes as a short with ByteReader, stores that
 * as the double value and reports two bytes consumed.
 */
package script.codec;

import app.core.Logger;
import common.ByteReader;

class DoubleLiteral extends LiteralOp
{
	private static Logger logger = Logger.getLogger( DoubleLiteral.class );

	private double value;
	private boolean initialized = false;
	
	public DoubleLiteral() {}
	
	public int readDouble( byte[] code, int pos )
	{
		value = ByteReader.readShort( code[ pos++ ], code[ pos++ ] );
		
		return 2;
	}
}
