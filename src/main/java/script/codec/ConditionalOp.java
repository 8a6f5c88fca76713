/*
 * Conditional node read from three bytes: a signed argument-count byte and a two-byte type code.
 * An unknown type code raises ScriptException.
 */
package script.codec;

import app.core.Logger;
import java.util.Stack;
import app.cell.SheetModel;
import common.ByteReader;

class ConditionalOp extends OpNode
{
	private static Logger logger = Logger.getLogger( ConditionalOp.class );
	
	private OpType type;
	private int argCount;
	private boolean active = true;
	private SheetModel sheetModel;
	
	public ConditionalOp( SheetModel sheetModel )
	{
		this.sheetModel = sheetModel;
	}
	
	@Override
	public void apply( Stack stack )
	{
		int i;

		ExprNode [] args = new ExprNode[ argCount ];

		// Pops from last to first so children keep push order: X, Y, Z pushed with argCount 3
		// become children X, Y, Z.
		for ( i = argCount - 1; i >= 0; i-- )
		{
			args[ i ] = (ExprNode) stack.pop();
		}

		for ( i = 0; i < argCount; i++ )
		{
			addChild( args[ i ] );
		}
	}

	public int readCondition( byte[] code, int pos ) throws ScriptException
	{
		argCount = code[ pos++ ];
		
		int type = ByteReader.readShort( code[ pos++ ], code[ pos++ ] );
		
		this.type = OpType.fromCode( type );
		
		if ( this.type == OpType.INVALID )
		{
			throw new ScriptException( ScriptException.INVALID_TYPE, type );
		}
		
		return 3;
	}
	
	OpType getType()
	{
		return type;
	}
}
