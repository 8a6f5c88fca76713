/*
 * A vertical layout of QueryItemView rows, each holding one condition on a field of the current
 * table, that builds a where clause from those rows. The anonymous callback is the QueryDataSource
 * that every row receives: it supplies the selectable fields, the existing values of a field and
 * their code entries, and it stores each row's filter in the shared DataRow. Through the callback
 * a row can also remove itself or ask for a new empty row. setConditions must be called before
 * setTableName for its expressions to become the first rows, because setTableName clears all rows
 * and then uses up the pending conditions once.
 */
package cn.dradavo.mapzone.query;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.business.BusinessObject;

import java.util.ArrayList;

import data.DataManager;
import data.DataRow;
import data.FieldDef;

import dictionary.CodeEntry;
import dictionary.CodeTable;

import query.advanced.QueryDataSource;

public class QueryPagerView extends LinearLayout {

	/**
	 * Pending condition expressions held until the next setTableName call, which adds them as rows
	 * and then sets this back to null.
	 */
	private String[] conditions = null;

	// 表
	private String tableName;
	private final Context context;
	/**
	 * Recreated by every setTableName call; the filter values passed to setFieldFilter go here and
	 * are read back by getFieldLabels.
	 */
	private DataRow dataSource;
	/***QueryItemView */
	private ArrayList<QueryItemView> itemViews = new ArrayList<QueryItemView>();
	
	/**
	 * Joins the text of every row with " , ", skipping rows whose text is the incomplete-input
	 * marker "填写不完整".
	 */
	@Override
	public String toString() {
		String filterString ="";
		int count = itemViews.size();
		for(int i=0;i<count;i++) {
			QueryItemView view = itemViews.get(i);
			String filter = view.toString();
			if("填写不完整".equals(filter)) {
				continue;
			}

			if (i != 0 && !filter.isEmpty()) {
				filterString+=" , ";
			}
			filterString += filter;
		}
		
		return filterString;
	}
	/**
	 * Shared by every row built in createItemView, so the field cache below is the same for all
	 * rows of one table.
	 */
	private QueryDataSource callback  = new QueryDataSource() {
		/** 缓存的表字段 */
		public ArrayList<FieldDef> cachedFields;
		/**
		 * 缓存的表名。若表名发生修改，则重新获取缓存
		 */
		public String cachedTableName = "";

		// Keeps only the fields the table's BusinessObject reports as selectable, then puts a
		// placeholder entry at index 0 so the first choice in the list is not a real field.
		private ArrayList<FieldDef> buildFields(String table) {
			ArrayList<FieldDef> fields = new ArrayList<FieldDef>();
			// 待筛选字段要能够选中的字段
			ArrayList<FieldDef> orginFields = DataManager.getInstance().getTableByName(table).getFieldDefs();
			BusinessObject tableObject = DataManager.getInstance().getTableFile(table);
			for (FieldDef field : orginFields) {
				if (tableObject.isSelectable(field)) {
					fields.add(field);
				}
			}
			fields = new ArrayList<FieldDef>(fields);
			FieldDef firstField = new FieldDef();
			firstField.fieldName = "--字段名--";
			firstField.aliasName = "--字段名--";
			fields.add(0, firstField);
			return fields;
		}

		// Turns each existing value of the field into a CodeEntry from the field's option table; a
		// value with no entry there is wrapped as a new CodeEntry holding the value in all three
		// slots.
		@Override
		public ArrayList<CodeEntry> getFieldItems(FieldDef field) {
			ArrayList<String> labels = getFieldLabels(field);
			CodeTable entry = dataSource.loadOptions(field);
			
			ArrayList<CodeEntry> entrys = new ArrayList<CodeEntry>();
			for (String string : labels) {
				CodeEntry codeEntry = entry.getEntry(string);
				if (null != codeEntry) {
					entrys.add(codeEntry);
				}else {
					entrys.add(new CodeEntry(string, string, string));
				}
			}
			return entrys;
		}

		@Override
		public ArrayList<String> getFieldLabels(FieldDef field) {

			// With no DataRow the query runs with an empty condition; otherwise the condition
			// comes from the values stored through setFieldFilter.
			String where = dataSource != null ? dataSource.getWhereCondition(field) : "";
			return DataManager.getInstance().getTableByName(tableName).queryDistinctValues(field.fieldName, where, false);
		}

		@Override
		public void setFieldFilter(FieldDef field, String filter) {
			if (dataSource != null) {
				dataSource.setValue(field.fieldName, filter);
			}
		}

		// Without a table the result is a new list holding only the placeholder field, and the
		// cache is left as it is.
		@Override
		public ArrayList<FieldDef> getFields() {
			ArrayList<FieldDef> fields = new ArrayList<FieldDef>();

			if (tableName == null) {
				FieldDef firstField = new FieldDef();
				firstField.fieldName = "--字段名--";
				firstField.aliasName = "--字段名--";
				fields.add(0, firstField);
				return fields;
			}

			// The cache is rebuilt when it is empty or when cachedTableName is not the same String
			// reference as tableName.
			if(cachedFields == null || cachedTableName != tableName) {
				cachedFields = buildFields(tableName);
				cachedTableName = tableName;
			}
			
			return cachedFields;

		}

		@Override
		public ArrayList<CodeEntry> queryFieldItems(FieldDef field, String queryValue) {
			return null;
		}

		// Removes the row from both the list and the layout; false means the row was not one of
		// this view's rows.
		@Override
		public boolean acceptItem(QueryItemView item) {
			if(itemViews.contains(item)) {
				itemViews.remove(item);
				removeView(item);
				return true;
			}
			return false;
		}

		// Each call appends a new empty row and reports whether that worked, which is false while
		// no table name is set.
		@Override
		public boolean isEditable() {
			return addEmptyItem();
		}

	};
	/**
	 * Refuses to add a row while the table name is null or empty. The row that was last until now
	 * is switched to action type 2 before the new row is appended.
	 */
	private boolean addItem(String tableName, String whereExpression) {
		if (TextUtils.isEmpty(tableName)) {
			return false;
		}
		QueryItemView curItem = createItemView(whereExpression);
		addView(curItem);
		if(itemViews.size() > 0) {
			itemViews.get(itemViews.size()-1).setActionType(2);
		}
		itemViews.add(curItem);
		return true; 
	}
	
	private void clearItems() {
		itemViews.clear();
		removeAllViews();
	}

	protected QueryItemView createItemView(String expression) {
		QueryItemView itemView = new QueryItemView(context,this,callback);
		itemView.applyFilterExpression(expression);
		
		return itemView;
	}

	/**
	 * Puts rows on the same field next to each other, then writes runs of the same field as an
	 * "or" group in parentheses and joins different fields with "and". Example: rows on fields A,
	 * B, A are reordered to A1, A2, B1 and give " ( A1 or A2)  and  B1". If any row's filter is
	 * "填写不完整", that marker is returned in place of a clause.
	 */
	public String getWhereFilter() {
		ArrayList<QueryItemView> itemView1=new ArrayList<QueryItemView>();
		itemView1.addAll(itemViews);
		ArrayList<QueryItemView> itemViewFinal = new ArrayList<QueryItemView>();
		
		int size = itemView1.size();
		// A last row with no field name, such as the empty row added by addEmptyItem, is dropped
		// before the clause is built.
		if(size > 0 && (itemView1.get(size-1).getFieldName() == null || TextUtils.isEmpty(itemView1.get(size-1).getFieldName()))  ) {
			itemView1.remove(size-1);
			size = itemView1.size();
		}
		
		if(size == 1 || size == 2) {
			itemViewFinal.addAll(itemView1);
		}
		
		// Each later row is inserted right after the first row already placed with the same field
		// name, or appended at the end when its field is new.
		if (size > 2) {
			itemViewFinal.add(itemView1.get(0));
			for(int i=1;i<size;i++) {
				QueryItemView item1 =  itemView1.get(i);
				String fieldName1 = item1.getFieldName();
				
				if(itemViewFinal.size() == 1) {
					itemViewFinal.add(item1);
				}else {
					
					boolean b = false;
					//1：先找到上一个item的位置
					int index = 0;
					for(int k=0;k<itemViewFinal.size();k++) {
						QueryItemView item2 = itemViewFinal.get(k);
						String fieldName2 = item2.getFieldName();
						if(fieldName1.equals(fieldName2)) {
							index = k;
							b = true;
							break;
						}
					}
					if(b) {
						//3：找到该item要放的位置
						itemViewFinal.add(index+1, item1);
					}else {
						itemViewFinal.add(item1);
					}
				}
			}
		}
		
		String strWhere = "";
		for (int j = 0; j < size; j++) {
			QueryItemView item =  itemViewFinal.get(j);
			String strFilter = item.getFilter();
			
			if("填写不完整".equals(strFilter)) {
				return "填写不完整";
			}
			
			// The text added for each row depends on whether its neighbours share its field: a row
			// that starts a group opens "(" and adds "or", a row that ends a group closes ")" and
			// adds "and", and a row alone on its field adds only "and".
			if(size > 1) {
				if(j == 0) {
					QueryItemView item1 =  itemViewFinal.get(j+1);
					if(item.getFieldName().equals(item1.getFieldName())) {
						strWhere += " ( " + strFilter + " or ";
					}else {
						strWhere += strFilter + " and " ;
					}
					
				}else if(j == size-1) {
					QueryItemView item1 =  itemViewFinal.get(j-1);
					if(item1.getFieldName().equals(itemViewFinal.get(j).getFieldName())) {
						strWhere += strFilter + ")";
					}else {
						strWhere+=" " + strFilter;
					}
				}else {
					
					// For a middle row, the four cases compare its field with the fields of the
					// row before and the row after it.
					String fieldName1 =  itemViewFinal.get(j-1).getFieldName();
					String fieldName2 =  itemViewFinal.get(j).getFieldName();
					String fieldName3 =  itemViewFinal.get(j+1).getFieldName();
					
					if (fieldName1.equals(fieldName2)&&!fieldName2.equals(fieldName3)) {
						strWhere += strFilter +")  and ";
					} else if (fieldName1.equals(fieldName2)&&fieldName2.equals(fieldName3)) {
						strWhere += " " + strFilter + " or ";
					} else if (!fieldName1.equals(fieldName2)&&fieldName2.equals(fieldName3)) {
						strWhere += " ( " + strFilter + " or ";
					} else if (!fieldName1.equals(fieldName2)&&!fieldName2.equals(fieldName3)) {
						strWhere += strFilter + " and " ;
					}
				}
			}else {
				strWhere +=strFilter;
			}
		}
		return strWhere;
	}

	/**
	 * 向QueryPager添加item
	 * @param conditions
	 */
	public void addItems(String [] conditions) {
		if(null == conditions || conditions.length == 0) {
			return;
		}
		for(int i=0;i<conditions.length;i++) {
			addItem(tableName,conditions[i]);
		}
	}

	/**
	 * Clears all rows and starts a new DataRow, so filters stored for the previous table are
	 * dropped.
	 */
	public void setTableName(String name) {
		tableName = name;
		dataSource = new DataRow(tableName);
		clearItems();
		//如果conditions为空，就是增加空的条件；不为空，就是增加传入的条件
		if(null != conditions) {
			addItems(conditions);
			conditions = null;
		}else {
			addEmptyItem();
		}
		// 刷新界面
		invalidate();
	}
	
	public boolean addEmptyItem() {
		return addItem(tableName, null);
	}

	public void setConditions(String[] conditions) {
		this.conditions = conditions;
	}
	
	/**
	 * Only the attribute constructors exist, so the view is built from a layout; rows stack
	 * vertically.
	 */
	public QueryPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOrientation(VERTICAL);
	}
	
	public QueryPagerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
}
