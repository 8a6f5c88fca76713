/*
 * Base for per-table business objects: it holds a type, either a table name or commonType, and a
 * list of ActionItems keyed by string, and it routes action keys to row checks. The constructor
 * always adds the detail action. setType then adds or removes the locate action depending on
 * whether the table has geometry, and refresh repeats that check.
 */
package app.business;

import android.util.Log;

import java.util.ArrayList;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;

public abstract class BusinessObject {

	/**
	 * 缺省类型
	 */
	public static String commonType = "COMMON_BUSINESS_OBJECT";
	public static boolean defaultFlag = false;

	protected String type;

	protected ArrayList<ActionItem> actions = new ArrayList<>();

	public BusinessObject(String type)
	{
		ActionItem action = new ActionItem("Action_DetailView", "详情", this);
		addAction(action);
		setType(type);
	}

	/**
	 * Walks backwards so removing an entry does not shift the next unvisited one; every item with
	 * the key is removed.
	 */
	private void removeActions(String actionKey)
	{
		int count = actions.size();
		for (int i = count - 1; i >= 0; i--) {
			ActionItem action = actions.get(i);
			if (actionKey.equals(action.getKey())) {
				actions.remove(i);
			}
		}
	}

	/**
	 * Keeps keys unique: an action whose key is already present is dropped, so repeated setType
	 * calls never duplicate the locate action.
	 */
	public void addAction(ActionItem action)
	{
		boolean exists = false;
		String key = action.getKey();
		for (ActionItem item : this.actions) {
			if (key.equals(item.getKey())) {
				exists = true;
			}
		}
		if (!exists) {
			this.actions.add(action);
		}
	}

	public boolean dispatch(String actionKey, DataRow dr)
	{
		Log.i("action", actionKey);
		boolean flag = false;
		// Only the detail and locate keys are handled; any other key is logged and returns false.
		switch (actionKey) {
		case "Action_DetailView":
			flag = this.checkDetail(dr);
			break;
		case "Action_LocateOnMap":
			flag = this.checkLocate(dr);
			break;
		}
		return flag;

	}

	public abstract boolean isSelectable(FieldDef fieldDef);

	public abstract boolean isVisible(DataRow row);

	/**
	 * With the default getKeys returning null, every key gets defaultFlag, which starts false.
	 */
	public boolean supportsKey(String key)
	{
		ArrayList<String> keys = this.getKeys();
		if (keys != null) {
			return keys.contains(key);
		}

		return defaultFlag;
	}

	public abstract String getCode();

	public abstract String getTitle();

	public ArrayList<String> getKeys()
	{
		return null;
	}

	public String getTypeName()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
		// The common type has no table to look up, so its actions stay as the constructor left
		// them.
		if (commonType.equals(type)) {
			return;
		}
		DataManager dm = DataManager.getInstance();
		TableQuery tableQuery = dm.getOrFindTable(type);
		if (tableQuery != null && tableQuery.isGeometry()) {
			ActionItem action = new ActionItem("Action_LocateOnMap", "定位", this);
			this.addAction(action);
		}
		else {
			this.removeActions("Action_LocateOnMap");
		}
	}

	public String getDescription(FieldDef field)
	{

		return "";
	}

	public String describe(DataRow row, FieldDef field)
	{
		return this.getDescription(field);
	}

	public ArrayList<FieldDef> getChildren(TableQuery tableQuery, FieldDef foreinObject)
	{
		return null;
	}

	public boolean checkDetail(DataRow row)
	{
		DataManager dm = DataManager.getInstance();
		return dm.isValidField(row);
	}

	public boolean checkLocate(DataRow row)
	{
		DataManager dm = DataManager.getInstance();
		return dm.isEditable(row);
	}

	public boolean refresh()
	{
		setType(this.type);
		return true;
	}

}
