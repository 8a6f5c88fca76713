/*
 * Builds the rows of a query filter list, one per filterable field of a single table, and lets the
 * user open an input area under each row to set a filter for that field. getView inflates a row,
 * binds the shared click listener and, for rows recorded in selectedPositions, rebuilds the
 * matching editor through the toggle method chosen by the field's value format. The editors write
 * into the static filterValues map keyed by field name, as "min-max", "start--end", a comma list
 * of dictionary codes or plain text. The click listener and the toggle methods share the tv and ll
 * fields, which must point at the row being handled before any toggle runs. getFilterValues strips
 * empty entries before the map is handed out.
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
import app.fragment.QueryFilterFragment;
import app.query.QueryConditionFragment;
import app.query.QueryDictionarySelectFragment;
import app.query.QueryFragment;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.MyGridview;
import dictionary.CodeEntry;
import dictionary.CodeTable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 字段适配器
 */
@SuppressWarnings("deprecation")
public class FilterAdapter extends BaseAdapter {

	/**
	 * Context used to inflate every row and editor and to show messages and fragments.
	 */
	private Activity activity;

	private LinearLayout itemLayout;

	// 筛选字段集合
	private ArrayList<FieldDef> fields = new ArrayList<>();

	/**
	 * Shared by all instances and read from outside. It maps a field name to its current filter
	 * string. initFilterValues and reset replace it with a new map, so a caller holding the old
	 * reference will not see later edits.
	 */
	public static HashMap<String, String> filterValues = new HashMap<>();

	// 字段行的“输入/清除”
	private TextView tv;

	/**
	 * Condition container of the row currently being handled. Each toggle method adds its editor
	 * as child 0 and removes child 0 to close it, so getView and the row click reassign this
	 * before any toggle is called.
	 */
	private LinearLayout ll;

	/**
	 * Fragment whose adapterCache supplies the grid adapter to refresh after a dictionary tag is
	 * tapped; setHost can replace it.
	 */
	private QueryFilterFragment host;
	/**
	 * Table the fields belong to, taken from the first field. It prefixes the cache keys and names
	 * the table in the distinct-value query.
	 */
	private String tableName = "";

	// 别名集合
	private ArrayList<String> aliasList = new ArrayList<>();

	// 存储已选择字段行的位置集合
	private ArrayList<String> selectedPositions = new ArrayList<>();

	// 已选择字段的位置
	private int currentItem = 0;

	// 整型数据-最小值
	private String minStr = "";
	// 整型数据-最大值
	private String maxStr = "";

	/**
	 * Distinct dictionary entries per field, keyed by tableName + fieldName. The row click fills
	 * an entry the first time the field is opened, and the entry stays until that field's filter
	 * is cleared.
	 */
	public HashMap<String, ArrayList<String>> subValueCache = new HashMap<>();
	/**
	 * Entries of the dictionary field whose editor was built last. The grid tap handlers reload it
	 * from subValueCache before indexing it.
	 */
	private ArrayList<String> tempList;

    /**
     * Setup beyond storing the references runs only for a non-empty list. The table name comes
     * from the first field, the alias order is loaded, and the shared filterValues map is
     * replaced, which discards filters set through any earlier adapter.
     */
    public FilterAdapter(Activity activity, ArrayList<FieldDef> fields, QueryFilterFragment thisFragment) {
		this.activity = activity;
		if (null != fields) {
			this.fields = fields;
		}
		this.host = thisFragment;
		// 初始化筛选条件值
		if (fields.size() > 0) {
			tableName = fields.get(0).tableId;
			initField();
			initFilterValues();
		}
	}

	/**
	 * Shared by every row. If the row's label reads 清除 (clear), the row is closed: its editor is
	 * hidden and removed, and its filter value and stored positions are dropped. Otherwise the
	 * position is recorded, the editor for the field's format is opened, and the label switches to
	 * 清除.
	 */
	SafeViewClickListener safeViewClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			if (v.getId() == R.id.query_fields_item) {
                // The tag is the index into fields and not the list position. When aliases reorder
                // the rows, getView stores the matching field index here.
                int position = (int) v.getTag();
                // Recorded before the format branch so that getView can restore this editor when
                // the row is redrawn; the contains check keeps duplicates out.
                if (!selectedPositions.contains(position + "")) {
                    selectedPositions.add(position + "");
                }
                // Rebinds the shared tv and ll to the clicked row so the toggle methods act on it,
                // not on the last row getView built.
                tv = (TextView) v.findViewById(R.id.tool_query_lv_tv);
                ll = (LinearLayout) v.findViewById(R.id.query_condition);
                final FieldDef field = fields.get(position);
                ValueFormat uniFormat = field.getUniFormat();
                if (uniFormat == ValueFormat.UniValueFormatInt || uniFormat == ValueFormat.UniValueFormatDouble) {// 整型和浮点型
                    if (tv.getText().toString().equals("清除")) {
                        ll.setVisibility(View.GONE);
                        tv.setText("输入");
                        removeSelectedValue(position + "");
                        selectedPositions.remove(position + "");
                        filterValues.remove(field.fieldName);
                        toggleNumberFilter(field, false);
                    } else {
                        toggleNumberFilter(field, true);
                        tv.setText("清除");
                    }
                    // 带字典的类型：带级字典、通用字典和图层字典
                } else if (uniFormat == ValueFormat.UniValueFormatLevelDictionary || uniFormat == ValueFormat.UniValueFormatNoLevelDictionary || uniFormat == ValueFormat.UniValueFormatLayoutDictionary) {
                    if (tv.getText().toString().equals("清除")) {
                        ll.setVisibility(View.GONE);
                        tv.setText("选择");
                        removeSelectedValue(position + "");
                        selectedPositions.remove(position + "");
                        filterValues.remove(field.fieldName);
                        // Dropping the cached entries makes the next open query the table again.
                        subValueCache.remove(tableName + field.fieldName);
                        toggleDictionaryFilter(field, false);
                    } else {
                        TableQuery table = DataManager.getInstance().getTableByName(tableName);
                        // For table T and field F the key is "TF". A null entry means the distinct
                        // values have not been loaded yet.
                        ArrayList<String> records = subValueCache.get(tableName + field.fieldName);
                        if (null == records) {
                            records = queryDistinctValues(field, table);
                            subValueCache.put(tableName + field.fieldName, records);
                        }
                        // No coded value is used in the data. The handler removes the most
                        // recently recorded position and its stored entry, tells the user, and
                        // leaves the row closed.
                        if (records.size() == 0) {
                            removeSelectedValue(selectedPositions.get(selectedPositions.size() - 1));
                            selectedPositions.remove(selectedPositions.size() - 1);
                            Dialogs.getInstance();
                            Dialogs.showAppMessage(activity, "该数据中没有使用该字段字典项的数据");
                            return;
                        }
                        // 数据大于5条时进入字段选择页面，否则直接显示
                        if (records.size() > 5) {
                            // 字段选择页面
                            QueryDictionarySelectFragment fragment = new QueryDictionarySelectFragment(activity, field, position, records);
                            QueryFragment.resolveFragmentManager(activity).beginTransaction().replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();
                        } else if (records.size() > 0 && records.size() <= 5) {
                            toggleDictionaryFilter(field, true);
                        }
                    }
                    // 文本型
                } else if (uniFormat == ValueFormat.UniValueFormatText) {
                    if (tv.getText().toString().equals("清除")) {
                        ll.setVisibility(View.GONE);
                        tv.setText("输入");
                        removeSelectedValue(position + "");
                        selectedPositions.remove(position + "");
                        filterValues.remove(field.fieldName);
                        toggleTextFilter(field, false);
                    } else {
                        toggleTextFilter(field, true);
                        tv.setText("清除");
                    }
                    // 日期型、时间型、日期时间型
                } else if (uniFormat == ValueFormat.UniValueFormatDate || uniFormat == ValueFormat.UniValueFormatTime || uniFormat == ValueFormat.UniValueFormatDateAndTime) {
                    if (tv.getText().toString().equals("清除")) {
                        ll.setVisibility(View.GONE);
                        tv.setText("输入");
                        removeSelectedValue(position + "");
                        selectedPositions.remove(position + "");
                        filterValues.remove(field.fieldName);
                        toggleDateFilter(field, false);
                    } else {
                        toggleDateFilter(field, true);
                        tv.setText("清除");
                    }
                }
			}
		}
	};

	/**
	 * Rewrites the comma list stored in AppSettings under tableName + clickPointKey without the
	 * given key, keeping the other items in order. For example, "1,3,5" with key "3" becomes
	 * "1,5". An absent key leaves the list as it was.
	 */
	private void removeSelectedValue(String key) {
		AppSettings settings = AppSettings.getInstance();
		String itemsValue = settings.getString3(tableName + QueryConditionFragment.clickPointKey);
		String[] valueItems = itemsValue.split(",");
		String newValue = "";
		for (String item : valueItems) {
			if (!item.equals(key)) {
				if (TextUtils.isEmpty(newValue)) {
					newValue = item;
				} else {
					newValue += "," + item;
				}
			}
		}
		settings.setString(tableName + QueryConditionFragment.clickPointKey, newValue);
	}

	// 日期/时间/日期时间类字段
	private void toggleDateFilter(final FieldDef field, boolean show) {
		if (show) {
			if (ll.getChildCount() > 0) {
				ll.setVisibility(View.VISIBLE);
			} else {
				LinearLayout rl = (LinearLayout) View.inflate(activity, R.layout.query_datatime_fill, null);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				final TextView tv1 = (TextView) rl.findViewById(R.id.query_datatime_fill_tv1);
				final TextView tv2 = (TextView) rl.findViewById(R.id.query_datatime_fill_tv2);
				rl.setTag(field.fieldName);
				rl.setLayoutParams(params);
				ll.addView(rl);
				ll.setVisibility(View.VISIBLE);
				// 查询条件是否已经保有当前字段
				if (filterValues.containsKey(field.fieldName)) {
					String values = filterValues.get(field.fieldName);
					// The stored form is start--end, so index 0 fills the start box and index 1
					// fills the end box.
					String[] tmp = values.split("--");
					tv1.setText(tmp[0]);
					tv2.setText(tmp[1]);
				}
				final ValueFormat format = field.getUniFormat();
				// A one-element array so the anonymous classes can change it. A value of 1 means
				// the start box opened the panel and 2 means the end box did, which tells
				// saveRecord where the picked value goes.
				final int[] isLeftCalender = { 0 };
				RecordHost dictionaryTagHost = new RecordHost() {
					
					@Override
					public void setRange(int minSeq, int maxSeq) {
					}
					
					@Override
					public void next() {
					}
					
					@Override
					public int getRecordCount() {
						return field.maxLength;
					}
					
					@Override
					public boolean saveRecord(String value, String tag) {
						// Writes the picked value into whichever box opened the panel, and returns
						// false in every case.
						if (isLeftCalender[0] == 1) {
							tv1.setText(value);
						} else if (isLeftCalender[0] == 2) {
							tv2.setText(value);
						}
						return false;
					}
					
					@Override
					public boolean showRecord(PanelHost panelHost, String tag) {

						if (!TextUtils.isEmpty(tv1.getText()) || !TextUtils.isEmpty(tv2.getText())) {
							String firstTime = tv1.getText().toString();
							String sendTime = tv2.getText().toString();
							if (!TextUtils.isEmpty(firstTime) && TextUtils.isEmpty(sendTime)) {
								filterValues.put(field.fieldName, firstTime + "--" + firstTime);
							} else if (TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(sendTime)) {
								filterValues.put(field.fieldName, sendTime + "--" + sendTime);
							} else if (!TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(sendTime)) {
								filterValues.put(field.fieldName, firstTime + "--" + sendTime);
							} else if (TextUtils.isEmpty(firstTime) && TextUtils.isEmpty(sendTime)) {
								if (filterValues.containsKey(field.fieldName)) {
									filterValues.remove(field.fieldName);
								}
							}
						}
						return false;
					}
					
					@Override
					public boolean saveAndShow(PanelHost panelHost, String tag, String input) {
						return false;
					}
					
					@Override
					public boolean hasRecords() {
						return false;
					}
				};
				// 监听起始值选择控件的事件
				tv1.setOnClickListener(new SafeViewClickListener() {
					@Override
					public void onClick_try(View v) throws Exception {
						isLeftCalender[0] = 1;
						if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime || format == ValueFormat.UniValueFormatDateAndTime) {
							// Opens the picker for this field seeded with the box's current text;
							// the result comes back through the host above.
							PanelManager.showPanel((TextView) v, field, tv1.getText().toString(), dictionaryTagHost, null);
						}
					}
				});
				// 监听结束值选择控件的事件
				tv2.setOnClickListener(new SafeViewClickListener() {
					@Override
					public void onClick_try(View v) throws Exception {
						isLeftCalender[0] = 2;
						if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime || format == ValueFormat.UniValueFormatDateAndTime) {
							PanelManager.showPanel((TextView) v, field, tv2.getText().toString(), dictionaryTagHost, null);
						}
					}
				});
			}
		} else {
			// Closing hides the container and removes its only child, so the next open builds a
			// fresh editor that reloads from filterValues.
			ll.setVisibility(View.GONE);
			if (ll.getChildCount() > 0) {
				ll.removeViewAt(0);
			}
		}
	}

	// 整型、浮点型字段
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void toggleNumberFilter(final FieldDef field, boolean show) {
		if (show) {
			if (ll.getChildCount() > 0) {
				ll.setVisibility(View.VISIBLE);
			} else {
				final LinearLayout rl = (LinearLayout) View.inflate(activity, R.layout.query_number_fill, null);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				final EditText et1 = (EditText) rl.findViewById(R.id.query_num_fill_et1);
				final EditText et2 = (EditText) rl.findViewById(R.id.query_num_fill_et2);
				// Reset so that bounds left by another field's editor do not carry into this one.
				minStr = "";
				maxStr = "";
				// 查询条件是否已经保有当前字段
				if (filterValues.containsKey(field.fieldName)) {
					String values = filterValues.get(field.fieldName);
					if (!values.equals("null")) {
						// "3-8" splits into 3 and 8 and fills both boxes. "3-" splits into 3
						// and an empty string, so the min box gets 3 and the max box stays
						// empty.
						String[] tmp = values.split("-", -1);
						if (tmp.length == 2) {
							et1.setText(tmp[0]);
							minStr = tmp[0];
							et2.setText(tmp[1]);
							maxStr = tmp[1];
						} else {
							if (values.indexOf("-") == 0) {
								minStr = "0";
								maxStr = tmp[0];
							} else {
								minStr = tmp[0];
								maxStr = "0";
							}
						}
					}
				} else {
					// The placeholder "null" marks an open editor with no bounds; the parse above
					// skips it when the editor is reopened.
					filterValues.put(field.fieldName, "null");
				}
				rl.setTag(field.fieldName);
				rl.setLayoutParams(params);
				ll.addView(rl);
				ll.setVisibility(View.VISIBLE);
				et1.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// The tag holds the field name, so the watcher writes under the field this
						// editor was built for. The new min is combined with this editor's max
						// box: min 3 with an empty max stores "3-", and both empty store "null".
						String tag = (String) rl.getTag();
						minStr = s.toString();
						maxStr = et2.getText().toString();
						if (TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
							filterValues.put(tag, "null");
						} else {
							String values = minStr + "-" + maxStr;
							filterValues.put(tag, values);
						}
					}
				});
				et2.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Mirrors the min watcher. Max 8 with an empty min stores "-8".
						String tag = (String) rl.getTag();
						minStr = et1.getText().toString();
						maxStr = s.toString();
						if (TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
							filterValues.put(tag, "null");
						} else {
							String values = minStr + "-" + maxStr;
							filterValues.put(tag, values);
						}
					}
				});
			}
		} else {
			ll.setVisibility(View.GONE);
			if (ll.getChildCount() > 0) {
				ll.removeViewAt(0);
			}
		}
	}

	// 文本型字段
	private void toggleTextFilter(final FieldDef field, boolean show) {
		if (show) {
			if (ll.getChildCount() > 0) {
				ll.setVisibility(View.VISIBLE);
			} else {
				// This local ll is the inflated editor and shadows the field;
				// FilterAdapter.this.ll is the row container the editor is added to.
				LinearLayout ll = (LinearLayout) View.inflate(activity, R.layout.query_editview_fill, null);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				final EditText et = (EditText) ll.findViewById(R.id.query_text_fill_et1);
				// The box's tag carries the field name so the watcher knows which key to update.
				et.setTag(field.fieldName);
				ll.setLayoutParams(params);
				FilterAdapter.this.ll.addView(ll);
				FilterAdapter.this.ll.setVisibility(View.VISIBLE);
				// 查询条件是否已经保有当前字段
				if (filterValues.containsKey(field.fieldName)) {
					String value = filterValues.get(field.fieldName);
					et.setText(value);
				}
				et.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						String value = s.toString();
						filterValues.put(et.getTag() + "", s.toString());
					}
				});
			}
		} else {
			FilterAdapter.this.ll.setVisibility(View.GONE);
			if (FilterAdapter.this.ll.getChildCount() > 0) {
				FilterAdapter.this.ll.removeViewAt(0);
			}
		}
	}

	// 带字典字段
	private void toggleDictionaryFilter(final FieldDef field, boolean show) {
		if (show) {
			if (ll.getChildCount() > 0) {
				tv.setText("清除");
				ll.setVisibility(View.VISIBLE);
			} else {
				// Lookups here key on field.tableName, while the row click stores entries under
				// the adapter's tableName taken from tableId, so the cache is hit only when the
				// two are equal.
				String tableId = field.tableName;
				TableQuery tq = DataManager.getInstance().getTableByName(tableId);
				tempList = null;
				ArrayList<String> existRecords = subValueCache.get(tableId + field.fieldName);
				if (null != existRecords) {
					tempList = existRecords;
				} else {
					tempList = queryDistinctValues(field, tq);
				}
				// 查询条件是否已经保有当前字段
				if (filterValues.containsKey(field.fieldName)) {
					// The unfilled entry is not counted. For example, 6 entries including 0000-未填写
					// count as 5 and take the inline branch, while 6 entries without it take the
					// summary branch.
					if ((tempList.contains("0000-未填写") && tempList.size() - 1 > 5) || (!tempList.contains("0000-未填写") && tempList.size() > 5)) {// 未填写的字典项不计入数量
						CodeTable codeTable = DataManager.getInstance().getFileSource(field);
						// 已选字段的值
						String selectedValues = filterValues.get(field.fieldName);
						ArrayList<String> gvList = new ArrayList<>();
						// An empty stored selection shows at most one tag, taken from the first
						// row whose raw value is also empty, in the form raw-formatted.
						if (TextUtils.isEmpty(selectedValues)) {// 未填
							RowSet rowSet = tq.queryRows(field.fieldName, "");
							int count = rowSet.getRowCount();
							for (int i = 0; i < count; i++) {
								DataRow row = rowSet.getRow(i);
								String value = row.getValue(field.fieldName);
								if (selectedValues.equals(value)) {
									String key = value;
									String formatValue = row.getFormattedValue(field.fieldName);
									gvList.add(key + "-" + formatValue);
									break;
								}
							}
						} else {// 数组(已选中)
							// A non-empty selection is a comma list of codes. Each code is shown
							// as code-name from the field's code table, and 0000 is mapped to the
							// unfilled label.
							String[] values = selectedValues.split(",");
							for (String item : values) {
								if (item.equals("0000")) {
									gvList.add(item + "-未填写");
								} else {
									CodeEntry f = codeTable.getEntry(item);
									gvList.add(item + "-" + f.name);
								}
							}
						}
						GridView gView = new MyGridview(activity);
						QuerySummaryAdapter gridViewAdapter = null;
						// Grid adapters are cached per table and field in
						// QueryFilterFragment.adapterCache, so rebuilding the row reuses the same
						// adapter and only swaps its data.
						if (QueryFilterFragment.adapterCache.containsKey(tableId + field.fieldName)) {
							gridViewAdapter = (QuerySummaryAdapter) QueryFilterFragment.adapterCache.get(tableId + field.fieldName);
							gridViewAdapter.setData(gvList);
						} else {
							gridViewAdapter = new QuerySummaryAdapter(activity, gvList);
							QueryFilterFragment.adapterCache.put(tableId + field.fieldName, gridViewAdapter);
						}
						gView.setVerticalSpacing(8);
						gView.setHorizontalSpacing(8);
						gView.setNumColumns(3);
						gView.setAdapter(gridViewAdapter);
						ll.addView(gView);
						tv.setText("清除");
						ll.setVisibility(View.VISIBLE);
						gView.setOnItemClickListener(new SafeItemClickListener() {
							@Override
							public void onItemClick_try(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								// Any tap reopens the full selection page at this field's index in
								// fields, passing the cached entries.
								int fieldPosition = fields.indexOf(field);
								ArrayList<String> records = subValueCache.get(tableId + field.fieldName);
								// 显示字段选择页面
								QueryDictionarySelectFragment fragment = new QueryDictionarySelectFragment(activity, field, fieldPosition, 1, records);
								QueryFragment.resolveFragmentManager(activity).beginTransaction().replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();
							}
						});
					} else {
						// When tempList came from subValueCache, this also adds the unfilled tag
						// to the cached list, so the tap handler's index into the cache lines up
						// with the grid.
						if (!tempList.contains("0000-未填写")) {
							tempList.add("0000-未填写");
						}
						GridView gridView = new MyGridview(activity);
						TagGridAdapter gAdapter = null;
						if (QueryFilterFragment.adapterCache.containsKey(tableId + field.fieldName)) {
							gAdapter = (TagGridAdapter) QueryFilterFragment.adapterCache.get(tableId + field.fieldName);
							gAdapter.setData(tempList, field);
						} else {
							gAdapter = new TagGridAdapter(activity, tempList, field);
							QueryFilterFragment.adapterCache.put(tableId + field.fieldName, gAdapter);
						}
						gridView.setVerticalSpacing(4);// 设置垂直方向数据间隔
						gridView.setHorizontalSpacing(4);// 设置水平方向数据间隔
						gridView.setNumColumns(3);// 设置显示列数
						gridView.setAdapter(gAdapter);
						gridView.setOnItemClickListener(new SafeItemClickListener() {
							@Override
							public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
								// A tap toggles the tapped code in the field's comma list. With
								// "01,03" stored, tapping 03 leaves "01" and tapping 02 gives
								// "01,03,02". Removing the last code drops the entry.
								tempList = subValueCache.get(tableId + field.fieldName);
								String selectedItemStr = tempList.get(position);
								// Only the part before the first '-' is taken as the code, so
								// codes must not contain '-'.
								String[] selectedItem = selectedItemStr.split("-");
								boolean isRemove = false;
								String itemKey = selectedItem[0];
								String itemValue = filterValues.get(field.fieldName);
								String[] itemArray;
								String itemNewValue = "";
								if (!TextUtils.isEmpty(itemValue) && (itemArray = itemValue.split(",")).length > 0) {
									for (String item : itemArray) {
										if (itemKey.equals(item)) {
											isRemove = true;
										} else {
											if (TextUtils.isEmpty(itemNewValue)) {
												itemNewValue = item;
											} else {
												itemNewValue += "," + item;
											}
										}
									}
								}
								// 拼接所有筛选条件，以“;”分割
								String conditionStr = "";
								if (isRemove) {
									if (TextUtils.isEmpty(itemNewValue)) {
										filterValues.remove(field.fieldName);
									} else {
										filterValues.put(field.fieldName, itemNewValue);
									}
								} else {
									if (TextUtils.isEmpty(itemValue)) {
										itemValue = itemKey;
									} else {
										itemValue += "," + itemKey;
									}
									filterValues.put(field.fieldName, itemValue);
								}
								// Joins the current keys as key:value pairs separated by ';',
								// reading the values from QueryFieldAdapter.conditionValues and
								// skipping empty ones.
								for (String key : filterValues.keySet()) {
									String value = QueryFieldAdapter.conditionValues.get(key);
									if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
										if (TextUtils.isEmpty(conditionStr)) {
											conditionStr = key + ":" + value;
										} else {
											conditionStr += ";" + key + ":" + value;
										}
									}
								}
								// Asks the cached grid adapter for this field to redraw after the
								// selection changed.
								host.adapterCache.get(tableId + field.fieldName).notifyDataSetChanged();
							}
						});
						ll.addView(gridView);
						tv.setText("清除");
						ll.setVisibility(View.VISIBLE);
					}
				} else if (tempList.size() <= 5) {// 字典项不多于5条时直接显示
					if (!tempList.contains("0000-未填写")) {
						tempList.add("0000-未填写");
					}
					GridView gridView = new MyGridview(activity);
					TagGridAdapter gAdapter = null;
					if (QueryFilterFragment.adapterCache.containsKey(tableId + field.fieldName)) {
						gAdapter = (TagGridAdapter) QueryFilterFragment.adapterCache.get(tableId + field.fieldName);
						gAdapter.setData(tempList, field);
					} else {
						gAdapter = new TagGridAdapter(activity, tempList, field);
						QueryFilterFragment.adapterCache.put(tableId + field.fieldName, gAdapter);
					}
					gridView.setVerticalSpacing(4);// 设置垂直方向数据间隔
					gridView.setHorizontalSpacing(4);// 设置水平方向数据间隔
					gridView.setNumColumns(3);// 设置显示列数
					gridView.setAdapter(gAdapter);
					gridView.setOnItemClickListener(new SafeItemClickListener() {
						@Override
						public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
							tempList = subValueCache.get(tableId + field.fieldName);
							String selectedItemStr = tempList.get(position);
							String[] selectedItem = selectedItemStr.split("-");
							boolean isRemove = false;
							String itemKey = selectedItem[0];
							String itemValue = filterValues.get(field.fieldName);
							// If codes are already stored, the tapped code is toggled in or out of
							// the comma list in the same way as in the summary branch above.
							if (itemValue != null && !TextUtils.isEmpty(itemValue)) {
								String[] itemArray = itemValue.split(",");
								// 拼接所有筛选条件，以“;”分割
								String conditionStr = "";
								String itemNewValue = "";
								if (itemArray.length > 0) {
									for (String item : itemArray) {
										if (itemKey.equals(item)) {
											isRemove = true;
										} else {
											if (TextUtils.isEmpty(itemNewValue)) {
												itemNewValue = item;
											} else {
												itemNewValue += "," + item;
											}
										}
									}
								}
								if (isRemove) {
									if (TextUtils.isEmpty(itemNewValue)) {
										filterValues.remove(field.fieldName);
									} else {
										filterValues.put(field.fieldName, itemNewValue);
									}
								} else {
									itemValue += "," + itemKey;
									filterValues.put(field.fieldName, itemValue);
								}
								for (String key : filterValues.keySet()) {
									String value = QueryFieldAdapter.conditionValues.get(key);
									if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
										if (TextUtils.isEmpty(conditionStr)) {
											conditionStr = key + ":" + value;
										} else {
											conditionStr += ";" + key + ":" + value;
										}
									}
								}
								host.adapterCache.get(tableId + field.fieldName).notifyDataSetChanged();
								return;
							}
							// First pick for this field: the stored value is just the code, for
							// example "02".
							filterValues.put(field.fieldName, itemKey);
							host.adapterCache.get(tableId + field.fieldName).notifyDataSetChanged();
						}
					});
					ll.addView(gridView);
					tv.setText("清除");
					ll.setVisibility(View.VISIBLE);

				}
			}
		} else {
			tv.setText("选择");
			ll.setVisibility(View.GONE);
			if (ll.getChildCount() > 0) {
				ll.removeViewAt(0);
			}
		}
	}

	/**
	 * Inflates a fresh row on each call without reusing convertView, points tv and ll at it, and
	 * rebuilds the editor for rows listed in selectedPositions. With a filter list from the layer,
	 * position indexes aliasList and the FieldDef is found by name. A name with no matching field
	 * gives a row with no listener and no title.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		itemLayout = (LinearLayout) View.inflate(activity, R.layout.query_fields_item, null);
		tv = (TextView) itemLayout.findViewById(R.id.tool_query_lv_tv);
		ll = (LinearLayout) itemLayout.findViewById(R.id.query_condition);
		tv.setText("输入");
		// 有别名则替换
		if (aliasList.size() > 0) {
			String alias = aliasList.get(position);
			for (int i = 0, size = fields.size(); i < size; i++) {
				final FieldDef field = fields.get(i);
				if (alias.equals(field.fieldName)) {
					ValueFormat format = field.getUniFormat();
					itemLayout.setTag(i);
					itemLayout.setOnClickListener(safeViewClickListener);
					// Positions are stored as strings, so field 2 is looked up as "2".
					boolean isShown = selectedPositions.contains(i + "");
					if (format == ValueFormat.UniValueFormatInt || format == ValueFormat.UniValueFormatDouble) {
						toggleNumberFilter(field, isShown);
						if (isShown) {
							tv.setText("清除");
						} else {
							tv.setText("输入");
						}
					} else if (format == ValueFormat.UniValueFormatLevelDictionary || format == ValueFormat.UniValueFormatNoLevelDictionary || format == ValueFormat.UniValueFormatLayoutDictionary) {
						// Dictionary rows set their label before toggling, because
						// toggleDictionaryFilter switches it to 清除 when it builds a grid.
						tv.setText("选择");
						toggleDictionaryFilter(field, isShown);
					} else if (format == ValueFormat.UniValueFormatText) {
						toggleTextFilter(field, isShown);
						if (isShown) {
							tv.setText("清除");
						} else {
							tv.setText("输入");
						}
					} else if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime || format == ValueFormat.UniValueFormatDateAndTime) {
						toggleDateFilter(field, isShown);
						if (isShown) {
							tv.setText("清除");
						} else {
							tv.setText("选择");
						}
					}
					TextView t = (TextView) itemLayout.findViewById(R.id.layername);
					if (!TextUtils.isEmpty(field.aliasName)) {
						t.setText(field.aliasName);
					} else {
						t.setText(field.fieldName);
					}
					break;
				}
			}
		} else {
			// Without a filter list, rows map one to one onto fields, and the row tag is the
			// position itself.
			final FieldDef field = fields.get(position);
			ValueFormat format = field.getUniFormat();
			tv.setText("输入");
			itemLayout.setTag(position);
			itemLayout.setOnClickListener(safeViewClickListener);
			boolean isShown = selectedPositions.contains(position + "");
			if (format == ValueFormat.UniValueFormatInt || format == ValueFormat.UniValueFormatDouble) {
				toggleNumberFilter(field, isShown);
				if (isShown) {
					tv.setText("清除");
				} else {
					tv.setText("输入");
				}
			} else if (format == ValueFormat.UniValueFormatLevelDictionary || format == ValueFormat.UniValueFormatNoLevelDictionary || format == ValueFormat.UniValueFormatLayoutDictionary) {
				tv.setText("选择");
				toggleDictionaryFilter(field, isShown);
			} else if (format == ValueFormat.UniValueFormatText) {
				toggleTextFilter(field, isShown);
				if (isShown) {
					tv.setText("清除");
				} else {
					tv.setText("输入");
				}
			} else if (format == ValueFormat.UniValueFormatDate || format == ValueFormat.UniValueFormatTime || format == ValueFormat.UniValueFormatDateAndTime) {
				toggleDateFilter(field, isShown);
				if (isShown) {
					tv.setText("清除");
				} else {
					tv.setText("选择");
				}
			}
			TextView t = (TextView) itemLayout.findViewById(R.id.layername);
			if (!TextUtils.isEmpty(field.aliasName)) {
				t.setText(field.aliasName);
			} else {
				t.setText(field.fieldName);
			}
		}
		return itemLayout;
	}

	/**
	 * Removes entries with no usable value: empty text, or the bare separators "-" and "--".
	 * Removal goes through the iterator so the map can change during the loop. The shared map
	 * itself is returned, not a copy.
	 */
	public HashMap<String, String> getFilterValues() {
		// 去除空筛选条件
		Iterator<String> iterator = filterValues.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = filterValues.get(key);
			if (value.equals("") || value.equals("-") || value.equals("--") || TextUtils.isEmpty(value)) {
				iterator.remove();
			}
		}
		return filterValues;
	}

	@Override
	public int getCount() {
		if (aliasList.size() > 0) {
			return aliasList.size();
		} else if (null != fields && fields.size() > 0) {
			return fields.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Indexes fields directly, which matches the row order only when no alias list reorders
		// the rows.
		return fields.get(position).aliasName;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Loads the layer definition's comma-separated filter field names into aliasList. For example,
	 * "A,C" gives two rows, for fields A and C, in that order. tableName must be set before this
	 * is called.
	 */
	public void initField() {
		String fileds = DataManager.getInstance().getTableByName(tableName).getLayerDef().getQueriedFieldDefinition();
		if (!TextUtils.isEmpty(fileds)) {
			String[] temp = fileds.split(",");
			List<String> aliasList = Arrays.asList(temp);
			this.aliasList = new ArrayList<>(aliasList);
		} else {
			aliasList = new ArrayList<>();
		}
	}

	public void initFilterValues() {
		filterValues = new HashMap<>();
	}

	public void setHost(QueryFilterFragment host) {
		this.host = host;
	}

	// 获取指定字段不冲突的值，即去掉重复
	private ArrayList<String> queryDistinctValues(FieldDef field, TableQuery tq) {
		String fieldName = field.fieldName;
		// The table name in the SQL comes from the adapter; tq only supplies the data layer that
		// runs the query.
		String sql = "SELECT DISTINCT " + fieldName + " FROM [" + tableName + "]";
		RowSet rs = tq.getDataLayer().queryAll(sql);
		ArrayList<String> records = new ArrayList<>();
		if (rs.getRowCount() > 0) {
			CodeTable codeTable = DataManager.getInstance().getFileSource(field);
			int count = rs.getRowCount();
			for (int i = 0; i < count; i++) {
				DataRow row = rs.getRow(i);
				String value = row.getValue(fieldName);
				if (value.contains(",")) {
					String[] valueItems = value.split(",");
					for (String item : valueItems) {
						CodeEntry f = codeTable.getEntry(item);
						if (null != f) {
							String itemValue = f.name;
							if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(itemValue) && !records.contains(item + "-" + itemValue)) {
								records.add(item + "-" + itemValue);
							}
						}
					}
				} else {
					CodeEntry f = codeTable.getEntry(value);
					if (null != f) {
						String itemValue = f.name;
						if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(itemValue) && !records.contains(value + "-" + itemValue)) {
							records.add(value + "-" + itemValue);
						}
					}
				}
			}
		}
		return records;
	}

	// 清空筛选条件和已选择的字段行
	public void reset() {
		filterValues = new HashMap<>();
		selectedPositions = new ArrayList<>();
	}

	/**
	 * Returns the live list, so a caller that changes it changes which rows getView reopens.
	 */
	public ArrayList<String> getSelectedPositions() {
		return selectedPositions;
	}
}
