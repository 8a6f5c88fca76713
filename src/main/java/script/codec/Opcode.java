/*
 * Opcode byte that starts each node of an encoded script. A byte that names no opcode reads as
 * END, which the decoder rejects.
 */
package script.codec;

enum Opcode
{
	END( 0x00 ),
	CELL_VALUE( 0x01 ),
	INT_LITERAL( 0x02 ),
	STRING_LITERAL( 0x03 ),
	CELL( 0x04 ),
	RANGE( 0x05 ),
	FUNCTION_CALL( 0x06 ),
	NAME( 0x07 ),
	EXTENDED( 0x08 ),
	FUNCTION( 0x09 ),
	NAMED_FUNCTION( 0x0a ),
	DOUBLE_LITERAL( 0x0b ),
	BOOL_LITERAL( 0x0c ),
	ERROR_LITERAL( 0x0d ),
	SHEET_REF( 0x0e ),
	EMPTY( 0x0f ),
	LIST_BLOCK( 0x10 ),
	MARKER_BLOCK( 0x11 ),
	END_BLOCK( 0x12 ),
	CONCAT( 0x13 ),
	MATH( 0x14 ),
	AND( 0x15 ),
	OR( 0x16 ),
	POWER( 0x17 ),
	MOD( 0x18 ),
	NEGATE( 0x19 ),
	COMPARE( 0x1a ),
	ARG_LOAD( 0x1b ),
	GREATER( 0x1c ),
	LESS( 0x1d ),
	SELECT( 0x1e ),
	PAREN( 0x1f ),
	CONTAINER( 0x20 ),
	ARRAY( 0x21 ),
	BLOCK_HEADER( 0x22 ),
	CONDITIONAL( 0x23 ),
	RETURN( 0x24 );

	private final int code;

	Opcode( int code )
	{
		this.code = code;
	}

	static Opcode fromCode( byte b )
	{
		for ( Opcode opcode : values() )
		{
			if ( opcode.code == ( b & 0xff ) ) return opcode;
		}

		return END;
	}
}
