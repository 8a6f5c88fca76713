/*
 * A cell bound to one field of one row in a SheetModel group. Its name encodes group key, field
 * name and row index as "#group-field-index", and SheetModel uses these three parts to find the
 * backing DataRow. The copy constructor produces the same cell for the next row. The positioning
 * constructor takes the three parts from its arguments instead of parsing the name.
 */
package app.cell;

import android.util.Log;

public class NamedCell extends SheetCell {

    private String groupKey;
    private String cellName;
    private int index;
	
	public NamedCell(SheetModel owner,String name)  
	{
        super(owner,name);

        // The first character is dropped and the rest split on '-'. Example: "#orders-qty-2" gives
        // group orders, field qty and index 2. A group or field containing '-' would shift the
        // parts.
        String str = name.substring(1);
        String[] arr = str.split("-");
        groupKey = arr[0];
        cellName = arr[1];
		// Without a third part the index stays 0 and only the name is logged.
		if(arr.length>2){
			index = Integer.parseInt(arr[2]);
        }else
		{
	       Log.i("TAG","name=" + name); 	
		} 
	}

	public SheetModel getSheet(){
		// Returns null when the owner is some other CellStore.
		if(owner instanceof SheetModel){
			return (SheetModel)owner;
		}

		return null;
	}
    
	public NamedCell(NamedCell src)
	{
		// Example: a source named "#orders-qty-2" produces "#orders-qty-3", with row and index
		// each one higher and other fields the same.
		super(src.owner,"#" + src.groupKey + "-" + src.cellName + "-" + String.valueOf(src.index + 1));
		
		this.enabled = src.enabled;
		this.column = src.column;
		this.row = src.row + 1;
		this.rowSpan = src.rowSpan;
		this.columnSpan = src.columnSpan;
		// The style and decoration are copies, so changing the new cell's style does not affect
		// the source; the copy keeps the default border colour.
		this.style = src.style.copy();
		this.decoration = src.decoration.copy();
		
		this.groupKey = src.groupKey;
		this.cellName = src.cellName;
		this.index = src.index + 1;
	}

    
    public NamedCell(SheetModel owner,String valueType, int contentAlignment, int viewType, int size,
            int leftValue, int location, int span, String templeType, String query, int imageIndex,
            CellStyle2 cellStyle2)
    {
        super(owner,valueType);

        this.enabled = false;
        this.column = viewType;
        this.row = contentAlignment;
        this.rowSpan = size;
        this.columnSpan = leftValue;
        this.style = cellStyle2;

        // These come from templeType, query and imageIndex, not from parsing valueType, which only
        // becomes the name.
        this.groupKey = templeType;
        this.cellName = query;
        this.index = imageIndex;
        cellStyle2.setWidth(span);
        cellStyle2.setHeight(location);
    }

    public CellStore getOwner()
    {
        return owner;
    }
    
    public String getCellName(){
    	return cellName;
    }
    
    public int getIndex(){
    	return index;
    }
    
    public String getGroupKey(){
    	return groupKey;
    }

    public void setComment(String leftValue)
    {
    }

}
