/*
 * Generic BusinessObject for any table. load binds it to a table name and fetches the table's
 * TableQuery, which getCode and getTitle then read, so load must run before either of them. The
 * title comes from the layer's distinguishing-identifier definition, or else from the field names
 * the keyword lists recognise.
 */
package app.business;

import android.text.TextUtils;

import java.util.ArrayList;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableInfo;
import data.TableQuery;

public class ForestObject extends BusinessObject {
	public ForestObject()
	{
		super(BusinessObject.commonType);
	}

	public TableQuery tableQuery;

	public String[] levelKeywords = new String[] { "sheng,province,", "省,sheng,province,", "市,shi,city,", "县,xian,c_xian,", "林业局,linyeju,", "乡,xiang,c_xiang,", "林场,linchang,", "村,cun,c_cun,", "林班,linban,c_linban,", "小班,xiaoban,xiao_ban,c_xiaoban", "细班,xiban,xi_ban,c_xiban",
			"地类,dilei,", "面积,mianji,mian_ji," };
	public String[] extraKeywords = new String[] {};

	private boolean matchesExtra(String fieldName)
	{
		// A field counts when it matches the level keywords or, failing that, one of
		// extraKeywords, which starts empty.
		if (this.matchesLevel(fieldName)) {
			return true;
		}
		fieldName = fieldName.toLowerCase();
		String[] keywords = extraKeywords;
		for (int i = 0; i < keywords.length; i++) {
			String keyword = keywords[i];
			if (keyword.contains(fieldName)) {
				return true;
			}
		}
		return false;

	}

	private boolean matchesLevel(String fieldName)
	{
		fieldName = fieldName.toLowerCase();
		String[] keywords = levelKeywords;
		for (int i = 0; i < keywords.length; i++) {
			String keyword = keywords[i];
			// Matches when the lower-cased field name is a substring of an entry; for example,
			// field XIAN becomes xian, which is found in "县,xian,c_xian,".
			if (keyword.contains(fieldName)) {
				return true;
			}
		}
		return false;

	}

	@Override
	public String getCode()
	{
		return this.tableQuery.getPkName();
	}

	@Override
	public String getTitle()
	{
		TableInfo table = this.tableQuery.getLayerDef();
		String title = table.getIdentifyDefinition();
		if (!TextUtils.isEmpty(title)) {
			// Brackets are stripped from the definition, so "[NAME]" becomes NAME.
			title = title.replace("[", "").replace("]", "");
			return title;
		}

		StringBuilder sb = new StringBuilder();
		ArrayList<FieldDef> fields = table.getFields();
		int fieldCount = fields.size();

		for (int i = 0; i < fieldCount; i++) {
			FieldDef fd = fields.get(i);
			boolean flag = this.matchesExtra(fd.fieldName);
			if (flag) {
				// Each match is prefixed by a comma and substring(1) drops the first one; fields
				// XIAN, AREA and LINBAN give "XIAN,LINBAN", and no match gives "*".
				sb.append(",");
				sb.append(fd.fieldName);
			}
		}
		title = sb.toString();
		if (!title.isEmpty()) {
			return title.substring(1);
		}
		return "*";
	}

	public void load(String tableName)
	{
		this.setType(tableName);
		this.tableQuery = DataManager.getInstance().getTableByName(tableName);
	}

	@Override
	public boolean refresh()
	{
		this.load(type);
		return false;
	}

	@Override
	public boolean isVisible(DataRow row)
	{
		return true;
	}

	@Override
	public boolean isSelectable(FieldDef fieldDef)
	{
		return true;
	}

}
