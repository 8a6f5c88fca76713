/*
 * Declares what a query editor needs from its data: field definitions, display labels and code
 * entries for a field, optionally narrowed by SQL or a key, plus edit and acceptance checks.
 */
package query.advanced;

import cn.dradavo.mapzone.query.QueryItemView;

import data.FieldDef;
import dictionary.CodeEntry;

import java.util.ArrayList;

public interface QueryDataSource {
	
	public ArrayList<FieldDef> getFields();
	public ArrayList<String> getFieldLabels(FieldDef item);
	public boolean isEditable();
	public boolean acceptItem(QueryItemView view);
	public ArrayList<CodeEntry> getFieldItems(FieldDef item);
	public ArrayList<CodeEntry> queryFieldItems(FieldDef item, String sql);
	public void setFieldFilter(FieldDef item, String key);
}
