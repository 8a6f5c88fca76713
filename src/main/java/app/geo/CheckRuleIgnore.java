/*
 * One rule's ignore entry: the rule's OBJECTID and its ignore string, either ",'id1','id2'," or
 * "*" for all rows. DataCheckLogic keeps these in a SparseArray and round-trips them through JSON
 * with toJsonObject and the JSONObject constructor, which leaves a field at its default when its
 * key is missing.
 */
package app.geo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRuleIgnore {

	private int checkRuleId;
	private String ignoreDataIds;

	public CheckRuleIgnore(int checkRuleId, String ignoreDataIds) {
		super();
		this.checkRuleId = checkRuleId;
		this.ignoreDataIds = ignoreDataIds;
	}
	
	public JSONObject toJsonObject(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("checkRuleId", checkRuleId);
			jsonObject.put("ignoreDataIds", ignoreDataIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public CheckRuleIgnore(JSONObject jsonObject){
		try {
			checkRuleId = jsonObject.getInt("checkRuleId");
			ignoreDataIds = jsonObject.getString("ignoreDataIds");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCheckRuleId() {
		return checkRuleId;
	}
	
	public String getIgnoreDataIds() {
		return ignoreDataIds;
	}
	
	public void setIgnoreDataIds(String ignoreDataIds) {
		this.ignoreDataIds = ignoreDataIds;
	}
}
