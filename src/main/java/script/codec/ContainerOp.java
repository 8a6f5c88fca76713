/*
 * Container of conditional branches, read from three bytes: a state byte (1 open, 2 complete,
 * anything else neither) and two bytes of data, low byte first. A complete one takes the node
 * below it as its child; an open one waits for the ELSE conditional that addCondition hands it.
 */
package script.codec;

import app.cell.SheetModel;
import common.ByteReader;
import java.util.Stack;

class ContainerOp extends OpNode
{
	private static final int OPEN = 1;
	private static final int COMPLETE = 2;

	private SheetModel sheetModel;
	private int state;
	private int data;

	public ContainerOp( SheetModel sheetModel )
	{
		this.sheetModel = sheetModel;
	}

	public int readBody( byte[] code, int pos )
	{
		state = code[ pos ] & 0xff;
		data = ByteReader.readShort( code[ pos+1 ], code[ pos+2 ] );

		return 3;
	}

	boolean isOpen()
	{
		return state == OPEN;
	}

	boolean isComplete()
	{
		return state == COMPLETE;
	}

	void addCondition( ConditionalOp condition )
	{
		addChild( condition );
	}

	@Override
	public void apply( Stack stack )
	{
		addChild( (ExprNode) stack.pop() );
	}
}
