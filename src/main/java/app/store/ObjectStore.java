/*
 * Process-wide registry that keeps a list of objects per string key and returns the first one on
 * lookup; it also acts as the id resolver registered with DataManager, turning a key into its
 * GeoDatabase's id.
 */
package app.store;

import app.util.Logger;

import geodatabase.GeoDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.DataManager;
import data.LongResolver;

public class ObjectStore implements LongResolver {

	private static Map<String, List<Object>> 					objectLists = new HashMap<>();
	private List<GeoDatabase> listeners = new ArrayList<>();
	private static ObjectStore instance;

	private ObjectStore ()
	{
		DataManager.getInstance().setVersionProvider(this);
	}

	public static synchronized ObjectStore getInstance() {

		if (instance == null) {
			instance = new ObjectStore();
		}

		return instance;
	}

	@Override
	public long resolveId(String key) {

		// getObject throws for a missing key instead of returning null, so the null check only
		// catches a stored null; entries that are not GeoDatabase resolve to 0.
		Object o = getObject(key);
		return o != null && (o instanceof GeoDatabase) ? ((GeoDatabase)getObject(key)).getId() : 0L;
	}

	public synchronized void clear() {
		Logger.log("");
		objectLists.clear();
		listeners.clear();
	}

	public synchronized Object getObject(String id) {

		List<Object> objectList = objectLists.get(id);

		// A missing key gives a null list and an empty list has no index 0; both end up as the
		// wrapped RuntimeException.
		try {
			return objectList.get(0);
		} catch (Exception e) {
			throw new RuntimeException(getClass().getSimpleName() + ":lockObject()," + e.getMessage());
		}

	}

	public synchronized void putObject(String id, Object object) {

		// Repeated puts under one key append, so getObject keeps returning the first object stored
		// for it.
		if (!objectLists.containsKey(id)) {
			objectLists.put(id, new ArrayList<Object>());
		}

		try {
			objectLists.get(id).add(object);
		} catch (Exception e) {
			throw new RuntimeException(getClass().getSimpleName() + ":putObject()," + e.getMessage());
		}

	}

	public synchronized void lookupList(String id, Object object) {

		List<Object> objectList = objectLists.get(id);

	}

	public void addListener(GeoDatabase listener) {
		listeners.add(listener);
	}

	public List<GeoDatabase> getListeners() {
		return listeners;
	}

}
