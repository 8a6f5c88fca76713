/*
 * Holds the LabelItems of a layer's query in insertion order.
 */
package map.query;

import java.util.ArrayList;
import java.util.List;

public class LabelList
{
	private List<LabelItem> items;
	
	public LabelList()
	{
		items = new ArrayList<LabelItem>();
	}
	
	public LabelItem getItem( int index )
	{
		return items.get( index );
	}
	
	public void add( LabelItem item )
	{
		items.add( item );
	}
	
	public void removeAt( int index )
	{
		items.remove( index );
	}
	
	public void clear()
	{
		items.clear();
	}
	
	public int size()
	{
		return items.size();
	}
}
