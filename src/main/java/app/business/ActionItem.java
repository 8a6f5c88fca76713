/*
 * Pairs an action key and label with the BusinessObject that owns it; handle forwards the key and
 * row to the owner's dispatch.
 */
package app.business;

import data.DataRow;

public class ActionItem {

	public String key;
	public String label;

	public BusinessObject owner;

	public ActionItem(String key, String label, BusinessObject owner)
	{
		this.key = key;
		this.label = label;
		this.owner = owner;
	}

	public boolean handle(DataRow row)
	{
		return this.owner.dispatch(key,row);
	}

	public String getKey()
	{
		return key;
	}

	public String getLabel()
	{
		return label;
	}

}
