/*
 * Builds a filter panel for one attribute table: it lists the table's visible fields through a
 * FilterAdapter and, when the user confirms, turns the entered values into an SQL where clause.
 * The adapter collects values keyed by field name. applyFilter picks a matching rule from each
 * field's value format, joins the conditions with "and", and hands the clause to the hosting
 * AttributeRecordActivity. The hosting activity must be stored in onCreate before the view is
 * built, and hiddenFields must be filled before setupList reads it. The reset button clears the
 * adapter's entries.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeRecordActivity;

import app.adapter.FilterAdapter;
import app.cell.ValueFormat;
import app.util.Logger;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 查询界面
 * 
 */
@SuppressLint("ValidFragment")
public class QueryFilterFragment extends BaseFragment2 {

	private Activity activity;
	private FilterAdapter adapter;
	private ListView listView;
	private View rootView;
	/**
	 * Read from the list_more_size2 dimension whenever a table is found.
	 */
	private int listMoreSize;
	private String tableName;
	/**
	 * Static maps shared by every instance of this fragment.
	 */
	public static HashMap<String, ArrayList<String>> valueCache = new HashMap<String, ArrayList<String>>();
	public static HashMap<String, BaseAdapter> adapterCache = new HashMap<String, BaseAdapter>();
	private TextView resetButton, sureButton;

	/** 隐藏的字段 */
	public static ArrayList<String> hiddenFields;

	/**
	 * 过滤器
	 *
	 */
	public QueryFilterFragment(String tableName) {
		this.tableName = tableName;
	}

	public static void initHiddenFields() {
		hiddenFields = new ArrayList<String>();
		hiddenFields.add("PK_UID");
		hiddenFields.add("MZLENGTH");
		hiddenFields.add("MZAREA");
		hiddenFields.add("GEOMETRY");
		hiddenFields.add("MZGUID");
		hiddenFields.add("EXTBLOB");
		hiddenFields.add("OBJECTID");
		hiddenFields.add("SHAPE_LENGTH");
		hiddenFields.add("SHAPE_AREA");

	}

	/**
	 * 字段名和字段值的过滤
	 */
	private void setupList() {

		TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
		// If the table cannot be found, no adapter is set, and both buttons then do nothing.
		if (table != null) {

			ArrayList<FieldDef> list = table.getFieldDefs();

			int size = list.size();
			ArrayList<FieldDef> shownFields = new ArrayList<FieldDef>();
			for (int i = 0; i < size; i++) {

				FieldDef field = list.get(i);


				String fieldName =  field.fieldName;

				// Hiding is case-insensitive because the field name is upper-cased before the
				// lookup; a field named "Shape_Area" is hidden too.
				if (!hiddenFields.contains(fieldName.toUpperCase())) {
					shownFields.add(field);
				}
			}

			// The fragment is passed both as a constructor argument and through setHost, giving
			// the adapter two references to it.
			adapter = new FilterAdapter(activity, shownFields, this);
			adapter.setHost(this);
			listView.setAdapter(adapter);
			listMoreSize = (int) activity.getResources()
					.getDimension(R.dimen.list_more_size2);
		}

	}

	/**
	 * 在查询界面的查询信息参数保存
	 */
	private void applyFilter(){
		if (adapter != null) {
			HashMap<String, String> map = adapter.getFilterValues();
			// Keys come from a HashMap, so the order of the and-joined conditions follows the
			// map's iteration order, not the order of the list.
			Iterator it = map.keySet().iterator();
			String where = "";
			String condition = "";
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = map.get(key);

				// Each key must name a field of this table; the format lookup runs before the
				// empty check, so it also runs for keys with empty values.
				ValueFormat format = DataManager.getInstance()
						.getTableByName(tableName).findField(key).getUniFormat();
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					// 转义值中的单引号
					value = value.replace("'", "''");
					if (format == ValueFormat.UniValueFormatInt || format == ValueFormat.UniValueFormatDouble) {
						// For numeric fields, the literal text "null" matches rows where the
						// column is empty or null.
						if(value.equals("null")){
							if (TextUtils.isEmpty(where)) {
								where += "( " + key + "  =  ''  or  " + key + " is null )";
							} else {
								where += " and ( " + key + "  =  ''  or  " + key + " is null )";
							}
						}else {
							// A numeric entry is a range "low-high"; String.split drops trailing
							// empty pieces, so "10-" gives ["10"], "-50" gives ["", "50"] and
							// "20-80" gives ["20", "80"].
							String[] vals = value.split("-");
							boolean numeric = true;
							for (String v : vals) {
								if (!TextUtils.isEmpty(v) && !isNumeric(v)) {
									numeric = false;
								}
							}
							// The field is dropped from the where clause if any non-empty piece
							// fails isNumeric, for example "1a-5".
							if (!numeric) {
								continue;
							}
							if (vals.length == 2) {
								String value1 = vals[0];
								String value2 = vals[1];
								if (TextUtils.isEmpty(where)) {
									// A missing lower bound becomes 0: "-50" produces "key between
									// 0 and 50", and the recorded value becomes "0-50".
									if (TextUtils.isEmpty(value1)) {
										value1 = "0";
										where += key + " between " + value1
												+ " and " + value2;
										value = value1 + "-" + value2;
									} else if (value1.matches("^[0-9]+(.[0-9]+)?$")
											&& value2.matches("^[0-9]+(.[0-9]+)?$")) {
										// Reversed bounds are swapped, so "80-20" produces "key
										// between 20 and 80".
										if (Float.parseFloat(value2) < Float
												.parseFloat(value1)) {
											where += key + " between " + value2
													+ " and " + value1;
										} else {
											where += key + " between " + value1
													+ " and " + value2;
										}
									} else {
										where += key + " between " + value1
												+ " and " + value2;

									}
								} else {
									// Same rules as the first-condition branch above, but prefixed
									// with " and " because the clause already holds a condition.
									if (TextUtils.isEmpty(value1)) {
										value1 = "0";
										where += " and " + key + " between "
												+ value1 + " and " + value2;
										value = value1 + "-" + value2;
									} else if (value1.matches("^[0-9]+(.[0-9]+)?$")
											&& value2.matches("^[0-9]+(.[0-9]+)?$")) {
										if (Float.parseFloat(value2) < Float
												.parseFloat(value1)) {
											where += " and " + key
													+ " between " + value2
													+ " and " + value1;
										} else {
											where += " and " + key
													+ " between " + value1
													+ " and " + value2;
										}
									} else {
										where += " and " + key + " between "
												+ value1 + " and " + value2;
									}
								}
							} else if (vals.length == 1) {
								String value1 = vals[0];
								if (TextUtils.isEmpty(where)) {

									where += key + " between " + 0 + "  and  "
											+ value1;
									value = "0-" + value1;
								} else {
									where += " and " + key + " between "
											+ 0 + "  and " + value1 ;
									value = "0-" + value1;
								}
							}
						}
					} else if (format == ValueFormat.UniValueFormatDate
							|| format == ValueFormat.UniValueFormatTime
							|| format == ValueFormat.UniValueFormatDateAndTime) {
						// Date and time values must hold two parts separated by "--", written
						// start--end; each part is quoted as a string in the between clause.
						String value1 = value.split("--")[0];
						String value2 = value.split("--")[1];
						if (TextUtils.isEmpty(where)) {
							where += key + " between '" + value1 + "' and '"
									+ value2 + "'";
						} else {
							where += " and " + key + " between '" + value1
									+ "' and '" + value2 + "'";
						}
					} else if (format == ValueFormat.UniValueFormatText) {
						// Text fields match any value that contains the entry as a substring.
						if (TextUtils.isEmpty(where)) {
							where += key + " like  '%" + value + "%' ";
						} else {
							where += " and " + key + " like  '%" + value
									+ "%' ";
						}
					} else if (format == ValueFormat.UniValueFormatLevelDictionary || format == ValueFormat.UniValueFormatNoLevelDictionary || format == ValueFormat.UniValueFormatLayoutDictionary) {
						// Dictionary entries are comma-separated codes. Each code matches an exact
						// value, or a stored list that begins with "code," or ends with ",code".
						// The code "0000" matches an empty or null column instead. For "A,B" the
						// result is "( key = 'A' or key like 'A,%' or key like '%,A' or key = 'B'
						// or … like '%,B' )".
						String[] strs = value.split(",");
						int count = strs.length;
						String tempWhere = "";
						for (int i = 0; i < count; i++) {
							String temp = strs[i];
							// With a single code the loop ends after building its condition, so no
							// trailing "or" is written.
							if (count == 1) {
								if (temp.equals("0000")) {
									tempWhere = key + "  =  ''  or  " + key
											+ " is null " ;
								} else {
									tempWhere = key + " =  '"
											+ temp + "'   or  " + key
											+ " like  '" + temp
											+ ",%'   or  " + key + " like  '%,"
											+ temp + "'";
								}
								break;
							}
							// The first and middle codes end with " or " so that the next code can
							// be appended; only the last code closes without one.
							if (i == 0) {
								if (temp.equals("0000")) {
									tempWhere += key + "  =  ''  or  " + key
											+ "  is  null  or  ";
								} else {
									tempWhere += key + " =  '"
											+ temp + "'   or  " + key
											+ " like  '" + temp
											+ ",%'   or  " + key + " like  '%,"
											+ temp + "' or ";
								}
							} else if (i == count - 1) {
								if (temp.equals("0000")) {
									tempWhere += key + "  =  ''  or  " + key
											+ "  is  null ";
								} else {
									tempWhere += key + " =  '"
											+ temp + "'   or  " + key
											+ " like  '" + temp
											+ ",%'   or  " + key + " like  '%,"
											+ temp + "'";
								}
							} else {
								if (temp.equals("0000")) {
									tempWhere += key + "  =  ''  or  " + key
											+ "  is  null  or  ";
								} else {
									tempWhere += key + " =  '"
											+ temp + "'   or  " + key
											+ " like  '" + temp
											+ ",%'   or  " + key + " like  '%,"
											+ temp + "' or ";
								}
							}
						}
						// The parentheses keep the or-joined codes grouped when the whole group is
						// and-joined with other fields.
						tempWhere = "( " + tempWhere + " )";

						if (TextUtils.isEmpty(where)) {
							where += tempWhere;
						} else {
							where += " and " + tempWhere;
						}
					}

					// Builds "key:value" pairs joined by ";" using the value after any rewrite
					// above, so "-50" is recorded as "0-50".
					if (TextUtils.isEmpty(condition)) {
						condition += key + ":" + value;
					} else {
						condition += ";" + key + ":" + value;
					}
				}
			}
			// Merges the selected positions into a comma-separated string without repeats; each
			// new position is checked against the pieces collected so far.
			ArrayList<String> list = adapter.getSelectedPositions();
			int size = list.size();
			String tempStr = "";
			for (int i = 0; i < size; i++) {
				String pos = list.get(i);
				if (TextUtils.isEmpty(tempStr)) {
					tempStr = pos;
				} else {
					String[] temps = tempStr.split(",");
					boolean contain = false;
					for (String temp : temps) {
						if (temp.equals(pos)) {
							contain = true;
						}
					}
					if (!contain){
						tempStr+="," + pos;
					}

				}
			}

			((AttributeRecordActivity)activity).applyFilter(where);

		}
	}

	private static boolean isNumeric(String text) {
		// Accepts digits with an optional fractional part, or a leading-dot fraction such as ".5",
		// with surrounding whitespace allowed; "3." passes, "-3" and "" do not.
		return text.matches("\\s*([0-9]+(\\.[0-9]*)?|\\.[0-9]+)\\s*");
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void initView() {
		listView = (ListView) rootView
				.findViewById(R.id.tool_query_lv);
		resetButton = (TextView) rootView
				.findViewById(R.id.query_fragment_reset);
		resetButton.setOnClickListener(clickListener);
		sureButton = (TextView) rootView
				.findViewById(R.id.query_fragment_sure);
		sureButton.setOnClickListener(clickListener);
		setupList();

	}

	SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			switch (v.getId()) {
			case R.id.query_fragment_reset:
				if (adapter != null) {
					// Reset clears the adapter's entries and redraws the list; it does not change
					// the filter last sent to the activity.
					adapter.reset();
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.query_fragment_sure:
                applyFilter();
				break;
			default:
				break;
			}
		}
	};

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("NewApi")
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attribute_record_filter_fg, container,
				false);
		Logger.log("QueryFilterConditionSelectFragment2，执行查询条件");

		// Runs before initView because setupList, called from initView, reads hiddenFields.
		initHiddenFields();
		initView();
		return rootView;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// Stored here because setupList and applyFilter use this reference, and both run after
		// onCreate.
		this.activity = getActivity();
	}

}
