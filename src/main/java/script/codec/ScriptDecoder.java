/*
 * Decodes a compiled script from a byte array into an expression tree, read as postfix code. parse
 * runs parseRange over the whole array, and each opcode byte selects a node type that reads its
 * own operand bytes and reports how many it used, which moves the shared pos cursor forward.
 * Operand nodes go straight onto the stack. Operator and block nodes take their operands from the
 * stack through pushOp. BLOCK_HEADER and RETURN call readBlock, which parses a nested byte range
 * on a separate stack. When parsing ends, exactly one node must remain, and it becomes root.
 */
package script.codec;

import app.core.Logger;
import app.core.Preconditions;
import java.util.Stack;
import app.cell.SheetCell;
import app.cell.SheetModel;
import common.ValueSource;

class ScriptDecoder implements ScriptReader
{
	private static Logger logger = Logger.getLogger( ScriptDecoder.class );
	
	/**
	 * Encoded script bytes. pos is the read cursor into them and is moved forward by each
	 * readBody, readHeader, readReturn or readDouble call by the count that call returns.
	 */
	private byte[] code;
	/**
	 * Set by parse to the single node left on the stack.
	 */
	private ExprNode root;
	
	private int pos;
	/**
	 * Working stack of decoded nodes. readBlock swaps in a fresh stack while it parses a block's
	 * contents and restores this one afterwards.
	 */
	private Stack stack;
	private SheetCell sheetCell;
	private TileRequest tileRequest;
	private ValueSource valueSource;
	private SheetModel sheetModel;
	private FunctionTable functionTable;
	
	public ScriptDecoder( byte[] code, SheetCell sheetCell, TileRequest tileRequest, ValueSource valueSource, SheetModel sheetModel, FunctionTable table )
	{
		this.code = code;
		this.pos = 0;
		this.sheetCell = sheetCell;
		this.tileRequest = tileRequest;
		this.valueSource = valueSource;
		this.stack = new Stack();
		this.sheetModel = sheetModel;
		this.functionTable = table; 

		// Only valueSource is checked here. NamedFunctionOp nodes receive it.
		Preconditions.ensure( this.valueSource != null );
	}
	
	/**
	 * Postfix step: apply pops the operands this op needs from the current stack and attaches
	 * them. The op is then pushed as a single operand for later ops.
	 */
	private void pushOp( OpNode op )
	{
		op.apply( stack );
		stack.push( op );
	}

	/**
	 * Reads the block's own header first. It then parses exactly getLength() bytes into an empty
	 * stack, so the block's contents cannot take operands from the outer expression. Leftover
	 * nodes are popped into args top first, so contents pushed A then B give args [B, A]. The
	 * finished block is pushed on the restored outer stack as one operand.
	 */
	private void readBlock( OpHeader block ) throws ScriptException
	{
		pos += block.readReturn( code, pos );

		// recursively parse block arguments

		Stack sub = stack;
		
		stack = new Stack();

		parseRange( block.getLength() );
		
		ExprNode [] args = new ExprNode[ stack.size() ];
		
		int i = 0;
		
		while( !stack.isEmpty() )
		{
			args[ i++ ] = (ExprNode) stack.pop();
		}
		
		block.setArgs( args );
			
		// restore stack
		
		stack = sub;
		stack.push( block );
	}
	
	@Override
	public void parse() throws ScriptException
	{
		// Exactly one node must remain. pop on an empty java.util.Stack throws
		// EmptyStackException, and any extra node fails the ensure check.
		parseRange( code.length );
		
		root = (ExprNode) stack.pop();
		
		Preconditions.ensure( stack.empty() );
	}
	
	private void parseRange( int count ) throws ScriptException
	{
		// container stack is only used for container args

		Stack contStack = new Stack();

		byte opcode_byte;

		// limit is an absolute position in code, and the loop runs until pos reaches or passes it.
		// contStack is local to this call, so containers left open inside a nested block are not
		// visible to the enclosing range.
		int limit = pos + count;

		while( pos < limit )
		{
			opcode_byte = code[ pos++ ];

			Opcode opcode = Opcode.fromCode( opcode_byte );
					
			// An END byte inside a range is rejected, and the raw byte is put in the exception.
			if ( opcode == Opcode.END ) throw new ScriptException( ScriptException.INVALID_OPCODE, opcode_byte );
			
			Preconditions.ensure( opcode != Opcode.END );

			// Operand opcodes such as this one take nothing from the stack. They read their body
			// and are pushed unchanged.
			if ( opcode == Opcode.CELL_VALUE )
			{
				CellValueOp op = new CellValueOp( sheetCell );

				pos += op.readBody( code, pos );

				stack.push( op );
			}

			else if ( opcode == Opcode.INT_LITERAL )
			{
				IntLiteral i = new IntLiteral();

				pos += i.readBody( code, pos );
				
				stack.push( i );
			}
			
			else if ( opcode == Opcode.STRING_LITERAL )
			{
				StringLiteral s = new StringLiteral();
				
				pos += s.readBody( code, pos );

				stack.push( s );
			}
			
			else if ( opcode == Opcode.CELL )
			{
				CellOp cell = new CellOp( sheetCell );

				pos += cell.readBody( code,  pos );
				
				stack.push( cell );
			}

			else if ( opcode == Opcode.RANGE )
			{
				RangeOp range = new RangeOp( sheetCell, tileRequest );
				
				pos += range.readBody( code, pos );
				
				stack.push( range );
			}

			// parse function op

			else if ( opcode == Opcode.FUNCTION_CALL )
			{
				FunctionCall function = new FunctionCall();

				pos += function.readBody( code, pos );

				stack.push( function );
			}

			else if ( opcode == Opcode.NAME )
			{
				NameOp name = new NameOp( sheetCell );
				
				pos += name.readBody( code, pos );

				stack.push( name );
			}

			else if ( opcode == Opcode.EXTENDED )
			{
				ExtendedOp extended = new ExtendedOp( tileRequest );

				pos += extended.readBody( code, pos );
				
				stack.push( extended );
			}

			else if ( opcode == Opcode.FUNCTION )
			{
				// FUNCTION and NAMED_FUNCTION nodes get the shared function table. NAMED_FUNCTION
				// also receives valueSource through its constructor.
				FunctionOp function = new FunctionOp();

				pos += function.readBody( code, pos );

				function.setFunctionTable( functionTable );

				stack.push( function );
			}

			else if ( opcode == Opcode.NAMED_FUNCTION )
			{
				NamedFunctionOp function = new NamedFunctionOp( valueSource );

				pos += function.readBody( code, pos );
				
				function.setFunctionTable( functionTable );

				stack.push( function );
			}

			// parse literal values

			else if ( opcode == Opcode.DOUBLE_LITERAL )
			{
				DoubleLiteral dbl = new DoubleLiteral();

				// Uses readDouble instead of readBody, which consumes two operand bytes.
				pos += dbl.readDouble( code, pos );
				
				stack.push( dbl );
			}

			else if ( opcode == Opcode.BOOL_LITERAL )
			{
				BoolLiteral bool = new BoolLiteral();

				pos += bool.readBody( code, pos );

				stack.push( bool );
			}

			else if ( opcode == Opcode.ERROR_LITERAL )
			{
				ErrorLiteral error = new ErrorLiteral();

				pos += error.readBody( code, pos );

				stack.push( error );
			}

			else if ( opcode == Opcode.SHEET_REF )
			{
				SheetRefOp ref = new SheetRefOp( sheetModel );

				pos += ref.readBody( code, pos );

				stack.push( ref );
			}
			
			else if ( opcode == Opcode.EMPTY )
			{
				EmptyOp empty = new EmptyOp();

				pos += empty.readBody( code, pos );

				stack.push( empty );
			}

			// parse block ops

			else if ( opcode == Opcode.LIST_BLOCK )
			{
				// Block and operator opcodes read a header and then go through pushOp, which takes
				// their operands off the stack.
				BlockOp list = new ListBlock();

				pos += list.readHeader( code, pos );

				pushOp( list );
			}

			else if ( opcode == Opcode.MARKER_BLOCK )
			{
				BlockOp marker = new MarkerBlock();

				pos += marker.readHeader( code, pos );

				pushOp( marker );
			}
 
			else if ( opcode == Opcode.END_BLOCK )
			{
				BlockOp end = new EndBlock();

				pos += end.readHeader( code, pos );

				pushOp( end );
			}

			// various other operators

			else if ( opcode == Opcode.CONCAT )
			{
				ArgOp concat = new ConcatOp();
				
				pos += concat.readHeader( code, pos );
				
				pushOp( concat );
			}

			else if ( opcode == Opcode.MATH )
			{
				ArgOp math = new MathOp();

				pos += math.readHeader( code, pos );

				pushOp( math );
			}

			else if ( opcode == Opcode.AND )
			{
				ArgOp and = new AndOp();
				
				pos += and.readHeader( code, pos );

				pushOp( and );
			}

			else if ( opcode == Opcode.OR )
			{
				ArgOp or = new OrOp();

				pos += or.readHeader( code, pos );
				
				pushOp( or );
			}

			else if ( opcode == Opcode.POWER )
			{
				ArgOp power = new PowerOp();

				pos += power.readHeader( code, pos );

				pushOp( power );
			}

			else if ( opcode == Opcode.MOD )
			{
				ArgOp mod = new ModOp();

				pos += mod.readHeader( code, pos );
				
				pushOp( mod );
			}

			else if ( opcode == Opcode.NEGATE )
			{
				ArgOp negate = new NegateOp();

				pos += negate.readHeader( code, pos );
				
				pushOp( negate );
			}

			else if ( opcode == Opcode.COMPARE )
			{
				ArgOp compare = new CompareOp();

				pos += compare.readHeader( code, pos );
				
				pushOp( compare );
			}

			else if ( opcode == Opcode.ARG_LOAD )
			{
				ArgOp argLoad = new ArgLoadOp();

				pos += argLoad.readHeader( code, pos );

				pushOp( argLoad );
			}

			else if ( opcode == Opcode.GREATER )
			{
				ArgOp greater = new GreaterOp();

				pos += greater.readHeader( code, pos );

				pushOp( greater );
			}

			else if ( opcode == Opcode.LESS )
			{
				ArgOp less = new LessOp();

				pos += less.readHeader( code, pos );

				pushOp( less );
			}

			else if ( opcode == Opcode.SELECT )
			{
				ArgOp select = new SelectOp();

				pos += select.readHeader( code, pos );

				pushOp( select );
			}

			// parse paren op

			else if ( opcode == Opcode.PAREN )
			{
				ParenOp paren = new ParenOp();

				pos += paren.readHeader( code, pos );

				pushOp( paren );
			}

			else if ( opcode == Opcode.CONTAINER )
			{
				ContainerOp container = new ContainerOp( sheetModel );
				
				pos += container.readBody( code, pos );
				
				// A complete container acts like any operator. An open one waits on contStack
				// until an ELSE conditional closes it. A container that is neither is not kept.
				if ( container.isComplete() )
				{
					pushOp( container );
				}

				else if ( container.isOpen() )
				{
					contStack.push( container );
				}
			}

			else if ( opcode == Opcode.ARRAY )
			{
				ArrayOp array = new ArrayOp( sheetModel );

				pos += array.readHeader( code, pos );
				
				pushOp( array );
			}

			else if ( opcode == Opcode.BLOCK_HEADER )
			{
				// BLOCK_HEADER and RETURN both parse nested content through readBlock, which
				// recurses into parseRange.
				readBlock( new BlockHeader() );
			}
			
			else if ( opcode == Opcode.CONDITIONAL )
			{
				ConditionalOp cond = new ConditionalOp( sheetModel );

				pos += cond.readCondition( code, pos );

				// An ELSE conditional first takes its own operands. It is then added to the most
				// recently opened container of this range, or to a new container if none is open.
				// That container is pushed directly, without its own apply step.
				if ( cond.getType() == OpType.ELSE ) 
				{
					cond.apply( stack );
					
					ContainerOp container;

					if ( contStack.empty() )
					{
						container = new ContainerOp( sheetModel );
					}
					else
					{
						container = (ContainerOp) contStack.pop();
					}

					container.addCondition( cond );

					stack.push( container );
				}
				else
				{
					pushOp( cond );
				}
			}
			
			else if ( opcode == Opcode.RETURN )
			{
				readBlock( new ReturnOp() );
			}
		}
	}
}
