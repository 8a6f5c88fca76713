/*
 * Two-byte type code of a conditional node. A code that names no type reads as INVALID.
 */
package script.codec;

enum OpType
{
	INVALID( -1 ),
	ELSE( 1 );

	private final int code;

	OpType( int code )
	{
		this.code = code;
	}

	static OpType fromCode( int code )
	{
		for ( OpType type : values() )
		{
			if ( type.code == code ) return type;
		}

		return INVALID;
	}
}
