/*
 * A positioned cell with no group or field binding. In the second constructor, valueType becomes
 * the name, contentAlignment the row, viewType the column, size the row span and leftValue the
 * column span. The passed style is adopted and given span as its width and location as its height.
 */
package app.cell;

public class DataCell extends SheetCell
{
   public DataCell(SheetModel owner,String name)
   {
       super(owner,name);
   }
   
   public DataCell(SheetModel owner, String valueType, int contentAlignment, int viewType, int size,
		   int leftValue, int location, int span, CellStyle2 cellStyle2)
   {
       super(owner,valueType);
       
       enabled = false;
       column = viewType;
       row = contentAlignment;
       rowSpan = size;
       columnSpan = leftValue;
       style = cellStyle2;
       cellStyle2.setWidth(span);
       cellStyle2.setHeight(location);
   }
}
