/*
 * Builds the rows of a query form, one per field of a table, where each row expands into an editor
 * suited to the field's value type: a number range, free text, a date range or a grid of
 * dictionary codes. Tapping a row toggles its editor. Entered values collect in the static
 * conditionValues map, keyed by field name. The tapped row indices and the serialized conditions
 * are stored in AppSettings under keys prefixed with the table name, and restoreState reads them
 * back so getView can redraw selected rows already expanded. Dictionary option lists and their
 * grid adapters are cached per table and field in QueryFragment's static maps.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.cell.ValueFormat;
import app.dialog.Dialogs;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.dialog3.RecordHost;
import app.query.QueryConditionFragment;
import app.query.QueryDictionarySelectFragment;
import app.query.QueryFragment;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.MyGridview;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The rowView, actionText and conditionLayout fields always refer to the row most recently
 * inflated by getView or tapped by the user, and every show helper works on whatever row they
 * currently hold.
 */
public class QueryFieldAdapter extends BaseAdapter {

	/**
	 * Replaced on every getView call, because rows are inflated fresh each time.
	 */
	private LinearLayout rowView;
	private Activity context;

	/**
	 * Row tags and selectedIndices hold indices into this list, not into visibleFieldNames.
	 */
	private ArrayList<FieldDef> fields = new ArrayList<FieldDef>();
	/**
	 * Names from the layer's query field setting. When this list is non-empty it decides the row
	 * count and order, and each name is matched against fields by fieldName.
	 */
	private ArrayList<String> visibleFieldNames = new ArrayList<String>();

	/**
	 * Indices into fields stored as decimal strings, so they match the comma-separated list kept
	 * in AppSettings, e.g. "0,3".
	 */
	private ArrayList<String> selectedIndices = new ArrayList<String>();

	private int rowIndex = 0;

	/**
	 * The label of the row being handled. The show helpers change its text, so it must point at
	 * the right row before they are called.
	 */
	private TextView actionText;

	/**
	 * The container inside the current row that holds at most one inflated editor, always at child
	 * index 0.
	 */
	private LinearLayout conditionLayout;
	private QueryConditionFragment queryKeys;

	/**
	 * Static and shared by every instance. Value formats depend on the type: numbers use "from-to"
	 * or the placeholder "null", dates use "from--to", dictionaries use comma-separated codes, and
	 * text is stored raw. restoreState and reset replace the whole map rather than clearing it.
	 */
	public static HashMap<String, String> conditionValues = new HashMap<String, String>();

	/**
	 * Prefix for the AppSettings keys and for the QueryFragment cache keys, so each table keeps
	 * its own state.
	 */
	private String tableName = "";

	/**
	 * Both ends of the number editor shown most recently. Each text watcher reads the other end to
	 * build the combined "from-to" value.
	 */
	private String fromValue = "";
	private String toValue = "";

	/**
	 * Dictionary options as "code-text" strings for the field whose grid was last built or
	 * clicked.
	 */
	private ArrayList<String> currentValues;

	/**
	 * Handles taps on a whole row. The row's tag is the index into fields that getView set.
	 */
	SafeViewClickListener itemClickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View view) throws Exception {
			if (view.getId() == R.id.query_fields_item) {
				int position = (Integer) view.getTag();
				String tag = "" + position;
				// A tap is recorded only the first time. The stored list grows by appending
				// ",index", e.g. "2" becomes "2,5".
				if (!selectedIndices.contains(tag)) {
					selectedIndices.add(tag);
					String clicktagstr = AppSettings.getInstance().getString3(
							tableName + QueryConditionFragment.clickPointKey);
					if (!TextUtils.isEmpty(clicktagstr)) {
						AppSettings.getInstance().setString(
								tableName + QueryConditionFragment.clickPointKey,
								clicktagstr + "," + tag);
					} else {
						AppSettings.getInstance().setString(
								tableName + QueryConditionFragment.clickPointKey, tag + "");
					}
				}
				// Points the shared view fields at the tapped row, because getView leaves them on
				// whichever row it inflated last.
				actionText = (TextView) view.findViewById(R.id.tool_query_lv_tv);

				conditionLayout = (LinearLayout) view.findViewById(R.id.query_condition);
				FieldDef fieldDef = fields.get(position);
				ValueFormat format = fieldDef.getUniFormat();
				if (format == ValueFormat.UniValueFormatInt || format == ValueFormat.UniValueFormatDouble) {
					// The "清除" label means the editor is open, so this tap closes it: the editor
					// is hidden, the label reset, the index dropped from settings and memory, and
					// the condition removed.
					if (actionText.getText().toString().equals("清除")) {
						conditionLayout.setVisibility(View.GONE);
						actionText.setText("输入");
						removeSelection(position + "");
						selectedIndices.remove(position + "");
						conditionValues.remove(fieldDef.fieldName);
						// Calling with false removes the inflated editor, so the next open builds
						// a fresh one prefilled from conditionValues.
						showNumberCondition(fieldDef, false);
						saveConditions();
						return;
					} else {
						showNumberCondition(fieldDef, true);
						actionText.setText("清除");
					}

				} else if (format == ValueFormat.UniValueFormatLevelDictionary
						|| format == ValueFormat.UniValueFormatNoLevelDictionary
						|| format == ValueFormat.UniValueFormatLayoutDictionary) {
					// Clearing a dictionary field also drops its cached option list and the stored
					// dictionary selection, so reopening rebuilds the options from the database.
					if (actionText.getText().toString().equals("清除")) {
						conditionLayout.setVisibility(View.GONE);
						actionText.setText("选择");
						removeSelection(position + "");
						selectedIndices.remove(position + "");
						conditionValues.remove(fieldDef.fieldName);
						QueryFragment.cachedFields.remove(tableName + fieldDef.fieldName);
						AppSettings.getInstance().setString(
								tableName + QueryConditionFragment.dictionarySelectedKey
										+ fieldDef.fieldName, "");
						showDictionaryCondition(fieldDef, false);
						// Rewrites the stored conditions here and returns before saveConditions
						// runs. An empty map stores "", otherwise pairs are joined, e.g. {A:"1",
						// B:"x"} becomes "A:1;B:x" in map order.
						if (conditionValues.size() == 0) {
							AppSettings.getInstance().setString(tableName + QueryConditionFragment.dateKey, "");
						} else {
							String conditions = "";

							Set<String> keys = conditionValues.keySet();
							for (String cdVal : keys) {
								String value = conditionValues.get(cdVal);
								if (TextUtils.isEmpty(conditions)) {
									conditions = cdVal + ":" + value;
								} else {
									conditions = conditions + ";" + cdVal + ":" + value;
								}
							}

							AppSettings.getInstance().setString(tableName + QueryConditionFragment.dateKey, conditions);
						}
						return;
					} else {

						TableQuery table = DataManager.getInstance().getTableByName(tableName);
						// Options are cached per table and field, so the DISTINCT query runs once
						// until the field is cleared.
						ArrayList<String> values = QueryFragment.cachedFields.get(tableName + fieldDef.fieldName);
						if (values == null) {
							values = buildDictionaryValues(fieldDef, table);
							QueryFragment.cachedFields.put(tableName + fieldDef.fieldName, values);
						}

						// When no rows use a code, this removes the last entry of selectedIndices
						// (this row's index when the tap just added it) from both settings and
						// memory, then shows a message instead of an editor.
						if (values.size() == 0) {
							removeSelection(selectedIndices.get(selectedIndices.size() - 1));
							selectedIndices.remove(selectedIndices.size() - 1);
							Dialogs.getInstance().showAppMessage(context, "该数据中没有使用该字段字典项的数据");
							return;
						}

						// With more than five options the list is replaced by the full selection
						// fragment, and state 5 is reported with the field alias instead of
						// expanding the row. For example, 6 options open the fragment while 3 open
						// the inline grid.
						if (values.size() > 5) {
							// 大于5跳转内容布局页面
							QueryDictionarySelectFragment fragment = new QueryDictionarySelectFragment(context,
									fieldDef, position, values);
							QueryFragment.resolveFragmentManager(context).beginTransaction()
									.replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();
							QueryFragment.state = 5;
							QueryFragment.stateListener.onStateChanged(5, fieldDef.aliasName);
							return;
						} else if (values.size() > 0 && values.size() <= 5) {
							// showDictionaryCondition sets the row label itself, so this branch
							// does not change actionText.
							showDictionaryCondition(fieldDef, true);
						}

					}

				} else if (format == ValueFormat.UniValueFormatText) {
					// Same close path as numbers, but the text editor is removed instead.
					if (actionText.getText().toString().equals("清除")) {
						conditionLayout.setVisibility(View.GONE);
						actionText.setText("输入");
						removeSelection(position + "");
						selectedIndices.remove(position + "");
						conditionValues.remove(fieldDef.fieldName);
						showTextCondition(fieldDef, false);
						saveConditions();
						return;
					} else {
						showTextCondition(fieldDef, true);
						actionText.setText("清除");
					}

				} else if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime
						|| format == ValueFormat.UniValueFormatDateAndTime) {
					// Same close path for date, time and date-time fields.
					if (actionText.getText().toString().equals("清除")) {
						conditionLayout.setVisibility(View.GONE);
						actionText.setText("输入");
						removeSelection(position + "");
						selectedIndices.remove(position + "");
						conditionValues.remove(fieldDef.fieldName);
						showDateCondition(fieldDef, false);
						saveConditions();
						return;
					} else {
						showDateCondition(fieldDef, true);
						actionText.setText("清除");
					}

				}
				// Persists the conditions after an editor opens. The text watchers only update the
				// map and never write to AppSettings themselves.
				saveConditions();
			}
		}
	};

	/**
	 * Removes every occurrence of position from the stored comma list and rejoins the rest, e.g.
	 * "2,5,2" without "2" gives "5". The in-memory selectedIndices is left for the caller to
	 * update.
	 */
	private void removeSelection(String position) {
		String selectedStr = AppSettings.getInstance()
				.getString3(tableName + QueryConditionFragment.clickPointKey);
		String[] selectedArr = selectedStr.split(",");
		String temp = "";
		for (String item : selectedArr) {
			if (!item.equals(position)) {
				if (TextUtils.isEmpty(temp)) {
					temp = item;
				} else {
					temp = temp + "," + item;
				}
			}
		}
		AppSettings.getInstance().setString(tableName + QueryConditionFragment.clickPointKey, temp);
	}

	/**
	 * Joins map entries as "field:value" separated by ";" and skips empty keys or values. Order
	 * follows HashMap iteration. The number placeholder "null" is not empty, so it is saved as
	 * "AREA:null".
	 */
	private void saveConditions() {		
		String conditions = "";

		Set<String> keys = conditionValues.keySet();
		for (String cdVal : keys) {
			String val = conditionValues.get(cdVal);
			if(TextUtils.isEmpty(cdVal) || TextUtils.isEmpty(val)){
				continue;
			}
			if (TextUtils.isEmpty(conditions)) {
				conditions = cdVal + ":" + val;
			} else {
				conditions = conditions + ";" + cdVal + ":" + val;
			}
		}
		AppSettings.getInstance().setString(tableName + QueryConditionFragment.dateKey, conditions);
	}

	/**
	 * Builds a from/to pair of text views whose clicks open the picker panel. The picked value
	 * goes to the end chosen last, and the condition is rebuilt when the panel calls showRecord.
	 */
	private void showDateCondition(FieldDef fieldDef, boolean show) {

		if (show) {
			// An editor built earlier is only revealed. This avoids stacking a second editor and
			// keeps the listeners already attached.
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.setVisibility(View.VISIBLE);
				return;
			}

			LinearLayout dateLayout = (LinearLayout) View.inflate(context, R.layout.query_datatime_fill, null);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			TextView fromView = (TextView) dateLayout.findViewById(R.id.query_datatime_fill_tv1);
			TextView toView = (TextView) dateLayout.findViewById(R.id.query_datatime_fill_tv2);
			dateLayout.setTag(fieldDef.fieldName);
			dateLayout.setLayoutParams(layoutParams);
			conditionLayout.addView(dateLayout);
			conditionLayout.setVisibility(View.VISIBLE);

			if (conditionValues.containsKey(fieldDef.fieldName)) {
				// A stored "a--b" splits into from "a" and to "b".
				String[] filedValues = conditionValues.get(fieldDef.fieldName).split("--");
				fromView.setText(filedValues[0]);
				toView.setText(filedValues[1]);
			}

			ValueFormat format = fieldDef.getUniFormat();
			// A one-element array lets the anonymous listeners switch which end saveRecord fills:
			// 1 for from, 2 for to.
			int[] state = { 0 };
			// Only saveRecord and showRecord do work here. The rest return fixed answers, and
			// getRecordCount returns the field's maxLength.
			RecordHost recordHost = new RecordHost() {

				@Override
				public boolean saveRecord(String id, String value) {
					// The picked id is written as the text of the chosen end, and false is
					// returned.
					if (state[0] == 1) {
						fromView.setText(id);
					} else if (state[0] == 2) {
						toView.setText(id);
					}
					return false;
				}

				@Override
				public boolean saveAndShow(PanelHost panel, String id, String value) {
					return false;
				}

				@Override
				public boolean hasRecords() {
					return false;
				}

				@Override
				public void setRange(int start, int end) {
				}

				@Override
				public void next() {
				}

				@Override
				public int getRecordCount() {
					return fieldDef.maxLength;
				}

				@Override
				public boolean showRecord(PanelHost panel, String id) {
					// Rebuilds the date condition from both views. A single filled end is used for
					// both ends, e.g. from "a" with to empty gives "a--a".
					if (!TextUtils.isEmpty(fromView.getText()) || !TextUtils.isEmpty(toView.getText())) {
						String fromt = fromView.getText().toString();
						String tot = toView.getText().toString();
						if (!TextUtils.isEmpty(fromt) && TextUtils.isEmpty(tot)) {
							conditionValues.put(fieldDef.fieldName, fromt + "--" + fromt);
						} else if (TextUtils.isEmpty(fromt) && !TextUtils.isEmpty(tot)) {
							conditionValues.put(fieldDef.fieldName, tot + "--" + tot);
						} else if (!TextUtils.isEmpty(fromt) && !TextUtils.isEmpty(tot)) {
							conditionValues.put(fieldDef.fieldName, fromt + "--" + tot);
						} else if (TextUtils.isEmpty(fromt) && TextUtils.isEmpty(tot)) {
							if (conditionValues.containsKey(fieldDef.fieldName)) {
								conditionValues.remove(fieldDef.fieldName);
							}
						}
					}

					return false;
				}

			};
			fromView.setOnClickListener(new SafeViewClickListener() {

				@Override
				public void onClick_try(View view) throws Exception {
					// Set before the panel opens so the picked value lands in the from view.
					state[0] = 1;
					if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime
							|| format == ValueFormat.UniValueFormatDateAndTime) {
						PanelManager.showPanel((TextView) view, fieldDef, fromView.getText().toString(),
								recordHost, null);
					}

				}
			});

			toView.setOnClickListener(new SafeViewClickListener() {

				@Override
				public void onClick_try(View view) throws Exception {
					// Set before the panel opens so the picked value lands in the to view.
					state[0] = 2;
					if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime
							|| format == ValueFormat.UniValueFormatDateAndTime) {
						PanelManager.showPanel((TextView) view, fieldDef, toView.getText().toString(),
								recordHost, null);
					}

				}
			});

		} else {
			// Hides the container and removes its only child, so the next show inflates a new
			// editor.
			conditionLayout.setVisibility(View.GONE);
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.removeViewAt(0);
			}
		}
	}

	/**
	 * Builds two edit boxes for a numeric range and writes "from-to" into conditionValues on every
	 * edit.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("NewApi")
	private void showNumberCondition(FieldDef fieldDef, boolean show) {

		if (show) {
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.setVisibility(View.VISIBLE);
				return;
			}

			LinearLayout numberLayout = (LinearLayout) View.inflate(context, R.layout.query_number_fill, null);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			EditText et1 = (EditText) numberLayout.findViewById(R.id.query_num_fill_et1);
			EditText et2 = (EditText) numberLayout.findViewById(R.id.query_num_fill_et2);

			// Clears the shared ends first, because they still hold the values of whichever number
			// row was shown before.
			fromValue = "";
			toValue = "";
			if (conditionValues.containsKey(fieldDef.fieldName)) {
				String filedValues = conditionValues.get(fieldDef.fieldName);
				// "null" marks a field opened with nothing typed, so there is nothing to prefill.
				if (!filedValues.equals("null")) {
					// "3-8" gives two parts and fills both boxes. "3-" gives only ["3"], which
					// fills the from box and leaves the to end empty.
					String[] filedArr = filedValues.split("-");
					if (filedArr.length == 2) {
						et1.setText(filedArr[0]);
						fromValue = filedArr[0];
						et2.setText(filedArr[1]);
						toValue = filedArr[1];
					} else {
						if (filedValues.indexOf("-") == 0) {
							fromValue = "0";
							toValue = filedArr[0];
						} else {
							et1.setText(filedArr[0]);
							fromValue = filedArr[0];
							toValue = "";
						}
					}
				}
			} else {
				// On the first open, the placeholder "null" marks the field as present.
				// getConditions keeps this value because it only strips "", "-" and "--".
				conditionValues.put(fieldDef.fieldName, "null");
			}

			numberLayout.setTag(fieldDef.fieldName);
			numberLayout.setLayoutParams(layoutParams);
			conditionLayout.addView(numberLayout);
			conditionLayout.setVisibility(View.VISIBLE);

			// From "3" with an empty to-value stores "3-", and clearing both ends restores "null".
			// The key comes from the layout tag set above.
			et1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String tag = (String) numberLayout.getTag();
					fromValue = s.toString();
					toValue = et2.getText().toString();

					if (TextUtils.isEmpty(fromValue) && TextUtils.isEmpty(toValue)) {
						conditionValues.put(tag, "null");
					} else {
						conditionValues.put(tag, fromValue + "-" + toValue);
					}
				}
			});

			// Mirrors the from watcher: to "8" with an empty from-value stores "-8".
			et2.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String tag = (String) numberLayout.getTag();
					fromValue = et1.getText().toString();
					toValue = s.toString();
					if (TextUtils.isEmpty(fromValue) && TextUtils.isEmpty(toValue)) {
						conditionValues.put(tag, "null");
					} else {
						conditionValues.put(tag, fromValue + "-" + toValue);
					}
				}
			});
		} else {
			conditionLayout.setVisibility(View.GONE);
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.removeViewAt(0);
			}
		}

	}

	/**
	 * Builds one edit box whose tag carries the field name, and stores its raw text under that
	 * name.
	 */
	private void showTextCondition(FieldDef fieldDef, boolean show) {
		if (show) {
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.setVisibility(View.VISIBLE);
				return;
			}

			LinearLayout textLayout = (LinearLayout) View.inflate(context, R.layout.query_editview_fill, null);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			EditText editText = (EditText) textLayout.findViewById(R.id.query_text_fill_et1);

			editText.setTag(fieldDef.fieldName);
			textLayout.setLayoutParams(layoutParams);
			conditionLayout.addView(textLayout);
			conditionLayout.setVisibility(View.VISIBLE);

			if (conditionValues.containsKey(fieldDef.fieldName)) {
				editText.setText(conditionValues.get(fieldDef.fieldName));
			}

			// Every edit overwrites the entry with the full text. Empty text stores "", which
			// saveConditions and getConditions both drop.
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String str = s.toString();
					conditionValues.put(editText.getTag() + "", s.toString());
				}
			});

		} else {
			conditionLayout.setVisibility(View.GONE);
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.removeViewAt(0);
			}
		}
	}

	/**
	 * 创建选项控件
	 *
	 * @param fieldDef
	 *            字段定义
	 * @param show
	 *            是否显示
	 */
	private void showDictionaryCondition(FieldDef fieldDef, boolean show) {
		if (show) {
			// Reusing an existing grid sets the label to "清除" here, because the branches below are
			// skipped.
			if (conditionLayout.getChildCount() > 0) {
				actionText.setText("清除");
				conditionLayout.setVisibility(View.VISIBLE);
				return;
			}

			// Shadows the class field with the table named by the field definition. All cache keys
			// in this method use this local value.
			String tableName = fieldDef.tableName;
			TableQuery table = DataManager.getInstance().getTableByName(tableName);

			// A list built here is put into cachedFields, where the grid click handlers below
			// read their options.
			currentValues = null;
			// 从缓存中获取需要加载到页面的数据
			ArrayList<String> dichryValues = QueryFragment.cachedFields.get(tableName + fieldDef.fieldName);
			if (dichryValues != null) {
				// 如果缓存不为空，直接赋值给当前值
				currentValues = dichryValues;
			} else {
				// 如果缓存为空，需要重新创建字段数据
				currentValues = buildDictionaryValues(fieldDef, table);
				QueryFragment.cachedFields.put(tableName + fieldDef.fieldName, currentValues);
			}

			// 查询条件中已经含有此字段，且可选项多于5个（不计未填写）时，只展示已选的项
			if (conditionValues.containsKey(fieldDef.fieldName) &&

					(currentValues.contains("0000-未填写") && currentValues.size() - 1 > 5
							|| !currentValues.contains("0000-未填写") && currentValues.size() > 5)

			) {
				// 当前字段对应的selectValue数据源code表
				CodeTable codeTable = DataManager.getInstance().getFileSource(fieldDef);
				// 查询条件中的此字段已经查询的selectValue

				String searchFieldValues = conditionValues.get(fieldDef.fieldName);
				// 通过数据库查询，获取表中与此字段相同的值及与之对应的值的内容
				ArrayList<String> fieldValues = new ArrayList<String>();
				// With an empty stored value, the field's rows are scanned and the first whose raw
				// value equals it is kept, labelled with its formatted value.
				if (TextUtils.isEmpty(searchFieldValues)) {
					RowSet rowSet = table.queryRows(fieldDef.fieldName, "");

					for (int i = 0, num = rowSet.getRowCount(); i < num; i++) {
						DataRow dataRow = rowSet.getRow(i);
						String filedVal = dataRow.getValue(fieldDef.fieldName);
						if (searchFieldValues.equals(filedVal)) {
							fieldValues.add(filedVal + "-" + dataRow.getFormattedValue(fieldDef.fieldName));
							break;
						}
					}

				} else {
					// 如果查询条件中此字段的数据不为空
					// 获取查询条件中，当前字段的数据
					String[] splitValues = searchFieldValues.split(",");
					// Each stored code becomes "code-text" using the code table, and "0000" gets
					// its fixed label. For example, "01,0000" gives "01-<entry text>" and
					// "0000-未填写".
					for (String selestV : splitValues) {
						// 未填写的特殊数据
						if (selestV.equals("0000")) {
							fieldValues.add(selestV + "-" + "未填写");
						} else {
							fieldValues.add(selestV + "-" + codeTable.getEntry(selestV).name);
						}
					}
				}

				// 在页面展示已选的数据
				GridView gridView = new MyGridview(context);
				GridAdapter gridAdapter;
				// One adapter is cached per table and field and reused with new data. The same key
				// can hold a GridAdapter or a FieldGridAdapter, and each branch casts to the type
				// it expects.
				if (QueryFragment.cachedAdapters.containsKey(tableName + fieldDef.fieldName)) {
					gridAdapter =  (GridAdapter)QueryFragment.cachedAdapters.get(tableName + fieldDef.fieldName);
					gridAdapter.setData(fieldValues);
				} else {
					gridAdapter = new GridAdapter(context, fieldValues);
					QueryFragment.cachedAdapters.put(tableName + fieldDef.fieldName, gridAdapter);
				}

				gridView.setVerticalSpacing(8);
				gridView.setHorizontalSpacing(8);
				gridView.setNumColumns(3);
				gridView.setAdapter(gridAdapter);
				conditionLayout.addView(gridView);
				actionText.setText("清除");
				conditionLayout.setVisibility(View.VISIBLE);

				gridView.setOnItemClickListener(new SafeItemClickListener() {

					@Override
					public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
						// 跳转到选项页面
						int indexOfField = fields.indexOf(fieldDef);
						ArrayList<String> values = QueryFragment.cachedFields.get(tableName + fieldDef.fieldName);
						QueryDictionarySelectFragment fragment = new QueryDictionarySelectFragment(context, fieldDef,
								indexOfField, 1, values);
						QueryFragment.resolveFragmentManager(context).beginTransaction()
								.replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();
						QueryFragment.state = 5;
						QueryFragment.stateListener.onStateChanged(5, fieldDef.aliasName);
					}
				});

			}
			// 查询条件中已经含有此字段，展示字段的全部可选项
			else if (conditionValues.containsKey(fieldDef.fieldName)) {
				// Adds the "0000-未填写" option once, so that blank values can be selected.
				if (!currentValues.contains("0000-未填写")) {
					currentValues.add("0000-未填写");
				}
				// 使用字段具有的可选项进行展示
				GridView gridView = new MyGridview(context);
				FieldGridAdapter fieldAdatper;

				if (QueryFragment.cachedAdapters.containsKey(tableName + fieldDef.fieldName)) {
					fieldAdatper = (FieldGridAdapter) QueryFragment.cachedAdapters
							.get(tableName + fieldDef.fieldName);
					fieldAdatper.setData(currentValues, fieldDef);
				} else {
					fieldAdatper = new FieldGridAdapter(context, currentValues, fieldDef);
					QueryFragment.cachedAdapters.put(tableName + fieldDef.fieldName, fieldAdatper);
				}

				gridView.setVerticalSpacing(4);
				gridView.setHorizontalSpacing(4);
				gridView.setNumColumns(3);
				gridView.setAdapter(fieldAdatper);
				gridView.setOnItemClickListener(new SafeItemClickListener() {

					@Override
					public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
						// Options are reloaded from the cache so that position matches the grid.
						// The key is the text before the first "-", e.g. "01-Pine" gives "01".
						currentValues = QueryFragment.cachedFields.get(tableName + fieldDef.fieldName);
						String[] values = currentValues.get(position).split("-");
						String key = values[0];

						// Toggles the key in the comma list. An existing key is removed, and the
						// entry is dropped once nothing is left; a new key is appended. For
						// example, "01,02" tapped on 02 gives "01".
						String checkFieldStr = conditionValues.get(fieldDef.fieldName);
						boolean isRepeat = false;
						String conditionField = "";
						if (!TextUtils.isEmpty(checkFieldStr)) {
							String[] checkfields = checkFieldStr.split(",");
							if (checkfields.length > 0) {
								for (String selected : checkfields) {
									if (key.equals(selected)) {
										isRepeat = true;
									} else if (TextUtils.isEmpty(conditionField)) {
										conditionField = selected;
									} else {
										conditionField = conditionField + "," + selected;
									}
								}
							}
						}

						if (isRepeat) {
							if (TextUtils.isEmpty(conditionField)) {
								conditionValues.remove(fieldDef.fieldName);
							} else {
								conditionValues.put(fieldDef.fieldName, conditionField);
							}

						} else if (TextUtils.isEmpty(checkFieldStr)) {
							conditionValues.put(fieldDef.fieldName, key);
						} else {
							conditionValues.put(fieldDef.fieldName, checkFieldStr + "," + key);
						}

						// Persists straight away in the saveConditions format, skipping empty keys
						// and values.
						String conditions = "";

						Set<String> keys = conditionValues.keySet();
						for (String cdVal : keys) {
							String value = conditionValues.get(cdVal);
							if(TextUtils.isEmpty(cdVal) || TextUtils.isEmpty(value)){
								continue;
							}
							
							if (TextUtils.isEmpty(conditions)) {
								conditions = cdVal + ":" + value;
							} else {
								conditions = conditions + ";" + cdVal + ":" + value;
							}
						}
						AppSettings.getInstance().setString(tableName + QueryConditionFragment.dateKey,
								conditions);
						// Redraws the cached adapter so the selection marks follow the new value.
						QueryFragment.cachedAdapters.get(tableName + fieldDef.fieldName).notifyDataSetChanged();
					}
				});

				conditionLayout.addView(gridView);
				actionText.setText("清除");
				conditionLayout.setVisibility(View.VISIBLE);

			} else if (currentValues.size() <= 5) {

				// Adds the "0000-未填写" option once, as in the branch above.
				if (!currentValues.contains("0000-未填写")) {
					currentValues.add("0000-未填写");
				}
				// 使用字段数据库里面含有的数据进行展示
				GridView gridView = new MyGridview(context);
				FieldGridAdapter fieldAdapter;
				if (QueryFragment.cachedAdapters.containsKey(tableName + fieldDef.fieldName)) {
					fieldAdapter =  (FieldGridAdapter)QueryFragment.cachedAdapters.get(tableName + fieldDef.fieldName);
					fieldAdapter.setData(currentValues, fieldDef);
				} else {
					fieldAdapter = new FieldGridAdapter(context, currentValues, fieldDef);
					QueryFragment.cachedAdapters.put(tableName + fieldDef.fieldName, fieldAdapter);
				}

				gridView.setVerticalSpacing(4);
				gridView.setHorizontalSpacing(4);
				gridView.setNumColumns(3);
				gridView.setAdapter(fieldAdapter);
				gridView.setOnItemClickListener(new SafeItemClickListener() {

					@Override
					public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
						// Same lookup as the branch above: the cached option list at the tapped
						// position, with the key taken before the first "-".
						currentValues = QueryFragment.cachedFields.get(tableName + fieldDef.fieldName);
						String[] values = currentValues.get(position).split("-");
						String key = values[0];

						String checkFieldStr = conditionValues.get(fieldDef.fieldName);
						// The first choice for a field is stored as the bare key and saved to
						// AppSettings before the grid is refreshed.
						if (checkFieldStr == null || TextUtils.isEmpty(checkFieldStr)) {

							conditionValues.put(fieldDef.fieldName, key);
							saveConditions();
							QueryFragment.cachedAdapters.get(tableName + fieldDef.fieldName).notifyDataSetChanged();

						} else {
							// Same toggle as above: for example, "01" tapped on 03 gives "01,03",
							// and "01" tapped on 01 removes the entry.
							String[] checkfields = checkFieldStr.split(",");
							String conditionField = "";
							boolean isRepeat = false;
							if (checkfields.length > 0) {
								for (String selected : checkfields) {
									if (key.equals(selected)) {
										isRepeat = true;
									} else if (TextUtils.isEmpty(conditionField)) {
										conditionField = selected;
									} else {
										conditionField = conditionField + "," + selected;
									}
								}
							}

							if (isRepeat) {
								if (TextUtils.isEmpty(conditionField)) {
									conditionValues.remove(fieldDef.fieldName);
								} else {
									conditionValues.put(fieldDef.fieldName, conditionField);
								}

							} else {
								conditionValues.put(fieldDef.fieldName, checkFieldStr + "," + key);
							}

							String conditions = "";

							Set<String> keys = conditionValues.keySet();
							for (String cdVal : keys) {
								String value = conditionValues.get(cdVal);
								if(TextUtils.isEmpty(cdVal) || TextUtils.isEmpty(value)){
									continue;
								}
								
								if (TextUtils.isEmpty(conditions)) {
									conditions = cdVal + ":" + value;
								} else {
									conditions = conditions + ";" + cdVal + ":" + value;
								}
							}
							AppSettings.getInstance().setString(tableName + QueryConditionFragment.dateKey,
									conditions);
							QueryFragment.cachedAdapters.get(tableName + fieldDef.fieldName).notifyDataSetChanged();

						}
					}
				});

				conditionLayout.addView(gridView);
				actionText.setText("清除");
				conditionLayout.setVisibility(View.VISIBLE);
			}

		} else {
			// Closing resets the label to "选择" and removes the grid, so the next show builds a new
			// one from the current conditions.
			actionText.setText("选择");
			conditionLayout.setVisibility(View.GONE);
			if (conditionLayout.getChildCount() > 0) {
				conditionLayout.removeViewAt(0);
			}
		}
	}

	/**
	 * 创建选项中的数据
	 */
	private ArrayList<String> buildDictionaryValues(FieldDef fieldDef, TableQuery table) {
		String fieldName = fieldDef.fieldName;
		// The table name is bracketed, and the field name is placed into the SQL as it stands.
		String sql = "SELECT DISTINCT " + fieldName + " FROM [" + tableName + "]";
		RowSet rowSet = table.getDataLayer().queryAll(sql);
		ArrayList<String> dichryValues = new ArrayList<String>();
		if (rowSet.getRowCount() > 0) {
			CodeTable codeTable = DataManager.getInstance().getFileSource(fieldDef);
			for (int i = 0, num = rowSet.getRowCount(); i < num; i++) {
				DataRow dataRow = rowSet.getRow(i);
				String filedVal = dataRow.getValue(fieldName);
				if (filedVal.contains(",")) {
					String[] values = filedVal.split(",");
					for (String temp : values) {
						CodeEntry codeEntry = codeTable.getEntry(temp);
						if (codeEntry != null) {
							String name = codeEntry.name;
							if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(name)) {
								if (!dichryValues.contains(temp + "-" + name)) {
									dichryValues.add(temp + "-" + name);
								}
							}
						}
					}
				} else {
					CodeEntry codeEntry = codeTable.getEntry(filedVal);
					if (codeEntry != null) {
						String name = codeEntry.name;
						if (!TextUtils.isEmpty(filedVal) && !TextUtils.isEmpty(name)) {
							if (!dichryValues.contains(filedVal + "-" + name)) {
								dichryValues.add(filedVal + "-" + name);
							}
						}
					}
				}

			}
		}

		return dichryValues;
	}

	/**
	 * Replaces the static map with one parsed from "k:v;k:v". Each pair is split at its first ":",
	 * e.g. "T:a:b" gives T with "a:b", and pairs without one are skipped. The selected row indices are then reloaded from
	 * their comma list.
	 */
	public void restoreState() {
		conditionValues = new HashMap<String, String>();
		String conditionStr = AppSettings.getInstance()
				.getString3(tableName + QueryConditionFragment.dateKey);
		if (!TextUtils.isEmpty(conditionStr)) {
			String[] conditionValus = conditionStr.split(";");

			for (String item : conditionValus) {
				String[] valArr = item.split(":", 2);
				if (valArr.length == 2) {
					conditionValues.put(valArr[0], valArr[1]);
				}
			}

		}

		String clickPonits = AppSettings.getInstance()
				.getString3(tableName + QueryConditionFragment.clickPointKey);
		if (!TextUtils.isEmpty(clickPonits)) {
			String[] pointTags = clickPonits.split(",");
			List<String> tempList = Arrays.asList(pointTags);
			this.selectedIndices = new ArrayList<String>(tempList);
		} else {
			this.selectedIndices = new ArrayList<String>();

		}
	}

	/**
	 * Starts empty state in memory only. The AppSettings entries are left untouched.
	 */
	public void reset() {
		conditionValues = new HashMap<String, String>();
		selectedIndices = new ArrayList<String>();

	}

	/**
	 * A null list is ignored. The table name is taken from the first field, and neither
	 * visibleFieldNames nor the stored state is reloaded.
	 */
	public void updateFields(ArrayList<FieldDef> fields) {
		if (fields != null) {
			this.fields = fields;
			if (fields.size() > 0) {
				this.tableName = fields.get(0).tableName;
			}
		}

	}

	/**
	 * The visible field list and saved state are loaded only when there are fields. With none,
	 * only the table name and references are kept.
	 */
	public QueryFieldAdapter(Activity context, String tablename, ArrayList<FieldDef> fields,
			QueryConditionFragment queryKeys) {
		this.tableName = tablename;
		this.context = context;
		if (fields != null) {
			this.fields = fields;
		}
		this.queryKeys = queryKeys;
		if (this.fields.size() > 0) {
			loadVisibleFields();
			restoreState();
		}
	}

	/**
	 * Counts the configured query fields when any exist, otherwise every field.
	 */
	@Override
	public int getCount() {
		if (visibleFieldNames.size() > 0) {
			return visibleFieldNames.size();
		}
		if (fields != null && fields.size() > 0) {
			return fields.size();
		}
		return 0;
	}

	/**
	 * Indexes fields directly, even when visibleFieldNames sets the row order.
	 */
	@Override
	public Object getItem(int position) {

		return fields.get(position).aliasName;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new row on every call, ignoring convertView, and points the shared fields at it
	 * so the show helpers fill this row. Drawing a selected number row can write the "null"
	 * placeholder. If a visible name matches no field, the row is returned without a listener or a
	 * name.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.rowView = (LinearLayout) View.inflate(context, R.layout.query_fields_item, null);
		this.actionText = (TextView) rowView.findViewById(R.id.tool_query_lv_tv);
		this.conditionLayout = (LinearLayout) rowView.findViewById(R.id.query_condition);
		actionText.setText("输入");
		if (visibleFieldNames.size() > 0) {

			String fieldName = visibleFieldNames.get(position);
			int count = fields.size();
			for (int i = 0; i < count; i++) {
				FieldDef fieldDef = fields.get(i);
				if (fieldName.equals(fieldDef.fieldName)) {

					ValueFormat format = fieldDef.getUniFormat();
					rowView.setTag(i);
					rowView.setOnClickListener(itemClickListener);
					// A row counts as selected when its index in fields is in selectedIndices, not
					// its position in the list.
					boolean itemSelected = selectedIndices.contains("" + i) ? true : false;
					if (format == ValueFormat.UniValueFormatInt || format == ValueFormat.UniValueFormatDouble) {
						showNumberCondition(fieldDef, itemSelected);
						if (itemSelected) {
							actionText.setText("清除");
						} else {
							actionText.setText("输入");
						}

					} else if (format == ValueFormat.UniValueFormatLevelDictionary
							|| format == ValueFormat.UniValueFormatNoLevelDictionary
							|| format == ValueFormat.UniValueFormatLayoutDictionary) {
						// "选择" is set first, and showDictionaryCondition switches it to "清除"
						// whenever it builds or reveals a grid.
						actionText.setText("选择");
						showDictionaryCondition(fieldDef, itemSelected);
					} else if (format == ValueFormat.UniValueFormatText) {
						showTextCondition(fieldDef, itemSelected);
						if (itemSelected) {
							actionText.setText("清除");
						} else {
							actionText.setText("输入");
						}

					} else if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime
							|| format == ValueFormat.UniValueFormatDateAndTime) {
						showDateCondition(fieldDef, itemSelected);
						if (itemSelected) {
							actionText.setText("清除");
						} else {
							actionText.setText("选择");
						}

					}
					TextView spinner = (TextView) rowView.findViewById(R.id.layername);
					if (!TextUtils.isEmpty(fieldDef.aliasName)) {
						spinner.setText(fieldDef.aliasName);
					} else {
						spinner.setText(fieldDef.fieldName);
					}
					break;
				}
			}
		} else {
			// Without a configured field list, the position indexes fields directly and is used as
			// the row tag.
			FieldDef fieldDef = fields.get(position);

			ValueFormat format = fieldDef.getUniFormat();
			actionText.setText("输入");

			rowView.setTag(position);
			rowView.setOnClickListener(itemClickListener);
			boolean itemSelected = selectedIndices.contains("" + position) ? true : false;
			if (format == ValueFormat.UniValueFormatInt || format == ValueFormat.UniValueFormatDouble) {
				showNumberCondition(fieldDef, itemSelected);
				if (itemSelected) {
					actionText.setText("清除");
				} else {
					actionText.setText("输入");
				}

			} else if (format == ValueFormat.UniValueFormatLevelDictionary
					|| format == ValueFormat.UniValueFormatNoLevelDictionary
					|| format == ValueFormat.UniValueFormatLayoutDictionary) {
				actionText.setText("选择");
				showDictionaryCondition(fieldDef, itemSelected);
			} else if (format == ValueFormat.UniValueFormatText) {
				showTextCondition(fieldDef, itemSelected);
				if (itemSelected) {
					actionText.setText("清除");
				} else {
					actionText.setText("输入");
				}

			} else if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime
					|| format == ValueFormat.UniValueFormatDateAndTime) {
				showDateCondition(fieldDef, itemSelected);
				if (itemSelected) {
					actionText.setText("清除");
				} else {
					actionText.setText("选择");
				}

			}
			TextView spinner = (TextView) rowView.findViewById(R.id.layername);
			if (!TextUtils.isEmpty(fieldDef.aliasName)) {
				spinner.setText(fieldDef.aliasName);
			} else {
				spinner.setText(fieldDef.fieldName);
			}
		}

		return rowView;
	}

	/**
	 * Removes entries whose value is "", "-" or "--" from the shared map itself, through the
	 * iterator so the map can change during the loop, and returns that same map.
	 */
	public HashMap<String, String> getConditions() {
		Iterator<String> iterator = conditionValues.keySet().iterator();
		while (iterator.hasNext()) {
			String cdVal = iterator.next();
			String value = conditionValues.get(cdVal);
			if (value.equals("") || value.equals("-") || value.equals("--") || TextUtils.isEmpty(value)) {
				iterator.remove();
			}
		}
		return conditionValues;
	}

	/**
	 * Reads the comma-separated query field names from the table's layer definition. An empty
	 * setting leaves the list empty, so every field is shown.
	 */
	public void loadVisibleFields() {

		TableQuery table = DataManager.getInstance().getTableByName(tableName);
		String fieldNames = table.getLayerDef().getQueriedFieldDefinition();
		if (!TextUtils.isEmpty(fieldNames)) {
			String[] fieldNamesArr = fieldNames.split(",");
			List<String> tempList = Arrays.asList(fieldNamesArr);
			this.visibleFieldNames = new ArrayList<String>(tempList);
		} else {
			this.visibleFieldNames = new ArrayList<String>();
		}
	}

	public void setQueryKeys(QueryConditionFragment queryKeys) {
		this.queryKeys = queryKeys;

	}

	/**
	 * Returns the live list, so changes made by the caller affect which rows draw as selected.
	 */
	public ArrayList<String> getSelectedIndices() {
		return selectedIndices;
	}

}
