/*
 * Header of a nested block. readReturn reads the two-byte byte count of the block's contents;
 * the decoder parses that many bytes on their own stack and hands the nodes left to setArgs.
 */
package script.codec;

import common.ByteReader;

abstract class OpHeader extends ExprNode
{
	private int index;
	private int length;
	private ExprNode [] args = new ExprNode[ 0 ];

	public int readReturn( byte[] code, int pos )
	{
		length = ByteReader.readShort( code[ pos ], code[ pos+1 ] );

		return 2;
	}

	int getLength()
	{
		return length;
	}

	void setIndex( int index )
	{
		this.index = index;
	}

	void setArgs( ExprNode [] args )
	{
		this.args = args;

		for ( ExprNode arg : args )
		{
			arg.setParent( this );
		}
	}
}
