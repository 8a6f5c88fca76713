/*
 * Looks up a BusinessObject per table name in a cache; names the cache lacks get one shared
 * ForestObject, reloaded for that name.
 */
package app.business;

import java.util.HashMap;
import java.util.Map;

import data.DataRow;
import data.TableQuery;

public class ObjectRegistry {

	Map<String, BusinessObject> cache = new HashMap<>();
	private ForestObject fallback = new ForestObject();

	public void clear()
	{
		if (cache != null) {
			cache.clear();
		}
	}

	public BusinessObject getOrCreate(String layerName)
	{
		BusinessObject businessObject = cache.get(layerName);
		// Every miss returns the same fallback instance after loading it for layerName, so an
		// object handed out earlier switches to the new layer.
		if (businessObject == null) {
			businessObject = fallback;
			fallback.load(layerName);
		}
		return businessObject;
	}

	public void refreshAll()
	{
		for (BusinessObject bc : cache.values()) {
			bc.refresh();
		}

	}

	public BusinessObject getForQuery(DataRow dr)
	{
		BusinessObject bo = getOrCreate(dr.getTableName());

		return bo;
	}

	public BusinessObject getForItem(TableQuery tableQuery)
	{
		BusinessObject bo = getOrCreate(tableQuery.getTableName());

		return bo;
	}

}
