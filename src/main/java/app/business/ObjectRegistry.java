/*
 * Looks up a BusinessObject per table name in a cache; names the cache lacks get a new
 * ForestObject, loaded for that name.
 */
package app.business;

import java.util.HashMap;
import java.util.Map;

import data.DataRow;
import data.TableQuery;

public class ObjectRegistry {

	Map<String, BusinessObject> cache = new HashMap<>();

	public void clear()
	{
		if (cache != null) {
			cache.clear();
		}
	}

	public BusinessObject getOrCreate(String layerName)
	{
		BusinessObject businessObject = cache.get(layerName);
		// Every miss returns a new ForestObject loaded for layerName, so an
		// object handed out earlier keeps its own layer.
		if (businessObject == null) {
			ForestObject forest = new ForestObject();
			forest.load(layerName);
			businessObject = forest;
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
		return getOrCreate(dr.getTableName());
	}

	public BusinessObject getForItem(TableQuery tableQuery)
	{
		return getOrCreate(tableQuery.getTableName());
	}

}
