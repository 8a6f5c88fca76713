/*
 * Holds MapItems in insertion order and keeps duplicates, plus a viewport extent that is only
 * stored and returned.
 */
package map.query;

import app.map.view.MapViewport;
import java.util.ArrayList;
import java.util.List;

public class ItemList
{
	private List<MapItem> items;
	private MapViewport extent;
	
	public ItemList()
	{
		items = new ArrayList<MapItem>();
	}
	
	public MapItem getItem( int index )
	{
		// An index at or past the size gives null; a negative index reaches ArrayList.get, which
		// throws.
		if ( index < items.size() )
		{
			return items.get( index );
		}
		return null;
	}
	
	public MapItem findById( String id )
	{
		// Linear case-insensitive scan that returns the first match; a null id matches nothing.
		for ( MapItem item : items )
		{
			String itemId = item.getId();
			if ( itemId.equalsIgnoreCase( id ) )
			{
				return item;
			}
		}
		
		return null;
	}
	
	public void add( MapItem item )
	{
		items.add( item );
	}
	
	public void clear()
	{
		items.clear();
	}
	
	public MapViewport getExtent()
	{
		return this.extent;
	}
	
	public int size()
	{
		return items.size();
	}

	public void setExtent( MapViewport extent )
	{
		this.extent = extent;
	}
}
