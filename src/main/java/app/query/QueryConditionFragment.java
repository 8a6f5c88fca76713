/*
 * Shows the fields of one map layer as query conditions, then turns the user's choices into a
 * filter clause and opens the result list. When the view is created, the fragment rebuilds the
 * static excluded-field list, binds the reset, confirm and history controls, and fills a
 * QueryFieldAdapter with the layer's fields. On confirm, saveQuery reads the adapter's condition
 * map and builds two strings: a SQL-like clause joined by " and ", and a "key:value;key:value"
 * record. It stores both, with the clicked indices, in AppSettings under keys prefixed by the
 * layer name, and appends the record to a shared query history. Navigation goes through
 * QueryFragment's fragment manager and its static state and stateListener.
 */
package app.query;

import app.util.Logger;
import app.util.AppSettings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.cell.ValueFormat;

import cn.dradavo.mapzone.R;

import app.adapter.QueryFieldAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 图层选择后，显示属性查询字段
 */
@SuppressLint("ValidFragment")
public class QueryConditionFragment extends BaseFragment2 {

    /**
     * AppSettings key suffixes. Per-layer values are stored under the layer name followed by a
     * suffix, e.g. layer "L" keeps its clause under "L" + filterStrKey. queryHistoryKey is used
     * alone and holds the history of every layer.
     */
    public static String filterStrKey = "CHAXUNFILTERSTR";
    public static String dateKey = "CHAXUNDATE";
    //单击点选
    public static String clickPointKey = "CHAXUNCLICKPOINT";
    public static String queryHistoryKey = "QUERYHISTORY";
    public static String dictionarySelectedKey = "DICTIONARYSELECTED";

    // 重置 确定
    private TextView resetButton;
    private TextView sureButton;
    // lv
    private ListView listView;
    private String layerName;
    private Activity activity;
    private QueryFieldAdapter filterAdapter;
    private View rootView;
    //界面不显示的字段
    public static ArrayList<String> excludedFieldNames;
    public static void initExcludedFields() {
    	excludedFieldNames = new ArrayList<> ();
    	excludedFieldNames.add("PK_UID");
    	excludedFieldNames.add("MZLENGTH");
    	excludedFieldNames.add("MZAREA");
    	excludedFieldNames.add("GEOMETRY");
    	excludedFieldNames.add("MZGUID");
    	excludedFieldNames.add("EXTBLOB");
    	excludedFieldNames.add("OBJECTID");
    	excludedFieldNames.add("SHAPE_LENGTH");
    	excludedFieldNames.add("SHAPE_AREA");
    }
    //可视列表项
    private int listMoreSize;

    /**
     * 列表刷新
     */
    private void initListView() {

        // If the table is not found, no adapter is created and filterAdapter stays null. saveQuery
        // and the reset button then return at once.
        TableQuery table = DataManager.getInstance().getOrFindTable(layerName);
        if(table != null) {
	        ArrayList<FieldDef> listSource = table.getFieldDefs();
	        int listSourceSize = listSource.size();
	        
	        ArrayList<FieldDef> list = new ArrayList<>();
	        for (int i = 0; i < listSourceSize; i++) {
	            FieldDef mFild = listSource.get(i);
	            String itemName = mFild.fieldName;
	            //跳过不显示的字段
	            if (!excludedFieldNames.contains(itemName.toUpperCase())) {
	                list.add(mFild);
	            }
	            
	        }
	        
	        
	        // The adapter gets this fragment both in its constructor and through setQueryKeys.
	        filterAdapter = new QueryFieldAdapter(activity, layerName, list, this);
	        filterAdapter.setQueryKeys(this);
	        listView.setAdapter(filterAdapter);
	
	        listMoreSize = (int) activity.getResources().getDimension(R.dimen.list_more_size2);
        }

    }

    /**
     * 属性查询，选择条件后确定进行保存，以便后续进行查找
     */
    private void saveQuery() {
        if (filterAdapter == null) {
            return;
        }
        // Keys are field names. Value shapes depend on the field format: "a-b" number ranges,
        // "start--end" for dates and times, comma-separated dictionary codes, or free text.
        HashMap<String, String> map = filterAdapter.getConditions();
        Iterator<String> it = map.keySet().iterator();
        // condationDate collects "key:value" pairs joined by ";", and is used for saving state and
        // for history. filterStr collects clauses joined by " and ".
        String condationDate = "";
        String filterStr = "";
        while (it.hasNext()) {
            String key = it.next();
            String value = map.get(key);
            ValueFormat valueFormat = DataManager.getInstance().getTableByName(layerName).findField(key)
            		.getUniFormat();
            // A pair with an empty key or value adds no clause and no condationDate entry.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				continue;
			}
            //条件拼接
            //int
            if (valueFormat == ValueFormat.UniValueFormatInt
			|| valueFormat == ValueFormat.UniValueFormatDouble) {
            	// The literal text "null" is turned into an equality test against an empty string.
            	if (value.equals("null")) {
            		if(TextUtils.isEmpty(filterStr)){
            			filterStr = key + "  =  ''";
                    } else {
                        filterStr += " and " + key + "  =  ''";
                    }
            	} else {
	            	// Java's split drops trailing empty strings, so "5-" yields one element and is
	            	// handled like "5", i.e. between 0 and 5. "-10" yields ["", "10"] and takes
	            	// the empty-start branch.
	            	String[] arr = value.split("-");
	            	if (arr.length == 2) {
	            		String start = arr[0];
	            		String end = arr[1];
	            		if (TextUtils.isEmpty(filterStr)) {
	            			// A missing lower bound becomes 0, and value is rewritten to "0-10" so
	            			// the saved condition shows the bound that was used.
	            			if (TextUtils.isEmpty(start)) {
	            				filterStr = key+" between 0 and " + sqlNumber(end);
	            				value = "0-" + end;
							} else {
								// Non-numeric bounds keep their order and are quoted by sqlNumber.
								// Numeric bounds are swapped when reversed: "10-5" gives "between
								// 5 and 10", while value stays "10-5".
								if (!start.matches("^[0-9]+(\\.[0-9]+)?$") || !end.matches("^[0-9]+(\\.[0-9]+)?$")) {
		            				filterStr = key+" between " + sqlNumber(start) + " and " + sqlNumber(end);
								} else if (Float.parseFloat(end) < Float.parseFloat(start)) {
		            				filterStr = key+" between " + sqlNumber(end) + " and " + sqlNumber(start);
								} else {
		            				filterStr = key+" between " + sqlNumber(start) + " and " + sqlNumber(end);
								}
							}
	            		} else {
	            			// Same cases as above, but appended after " and " because a clause
	            			// already exists.
	            			if (TextUtils.isEmpty(start)) {
	    						filterStr += " and " + key+ " between 0 and " + sqlNumber(end);
	    						value = "0-" + end;
							} else {
								if (!start.matches("^[0-9]+(\\.[0-9]+)?$") || !end.matches("^[0-9]+(\\.[0-9]+)?$")) {
		    						filterStr += " and " + key+ " between " + sqlNumber(start) + " and " + sqlNumber(end);
								} else if (Float.parseFloat(end) < Float.parseFloat(start)) {
		    						filterStr += " and " + key+ " between " + sqlNumber(end) + " and " + sqlNumber(start);
								} else {
		    						filterStr += " and " + key+ " between " + sqlNumber(start) + " and " + sqlNumber(end);
								}
							}
	            		}
					} else if (arr.length ==1) {
						String start = arr[0];
						if (TextUtils.isEmpty(filterStr)) {
							filterStr = key+" between 0  and  " + sqlNumber(start);
							value = "0-" + start;
						} else {
							filterStr += " and " +key+" between 0  and " + sqlNumber(start);
							value = "0-" + start;
						}
					}
            	}
            }
            //date datetime
            else if (valueFormat == ValueFormat.UniValueFormatDate
              || valueFormat == ValueFormat.UniValueFormatTime
              || valueFormat == ValueFormat.UniValueFormatDateAndTime){
            	// The value must hold "start--end". Single quotes are doubled, and both bounds are
            	// compared as quoted strings.
            	String[] arr = value.split("--");
            	String start = arr[0].replace("'", "''");
        		String end = arr[1].replace("'", "''");
        		if (TextUtils.isEmpty(filterStr)) {
	            	filterStr = key+" between '" + start + "' and '" + end + "'";
				} else {
	            	filterStr += " and " +key+" between '" + start + "' and '" + end + "'";
				}
            } else if (valueFormat == ValueFormat.UniValueFormatLevelDictionary 
            		|| valueFormat == ValueFormat.UniValueFormatNoLevelDictionary
            		|| valueFormat == ValueFormat.UniValueFormatLayoutDictionary){ 
            	//dic
            	
				String[] strArr = value.split(",");
				int size = strArr.length;
				String tem = "";
				for (int i = 0; i < size; i++) {
					String str = strArr[i].replace("'", "''");
					if (size == 1) {
						if (str.equals("0000")) {
							tem = key + "  =  ''" + "  or  " + key + " is null ";
						} else {
							tem = key + " =  '" + str + "'" + "   or  "
									+ key + " like  '" + str + ",%'"
									+ "   or  " + key + " like  '%," + str + "'";

						}
					} else {
						if (i == 0) {
							if (str.equals("0000")) {
								tem += key + "  =  ''" + "  or  " + key
										+ "  is  null" + "  or  ";
							} else {
								tem += key + " =  '" + str + "'" + "   or  "
										+ key + " like  '" + str + ",%'"
										+ "   or  " + key + " like  '%," + str
										+ "' or ";
							}
						} else if (i == size - 1) {
							if (str.equals("0000")) {
								tem += key + "  =  ''" + "  or  " + key
										+ "  is  null ";
							} else {
								tem += key + " =  '" + str + "'" + "   or  "
										+ key + " like  '" + str + ",%'"
										+ "   or  " + key + " like  '%," + str
										+ "'";
							}
						} else {
							if (str.equals("0000")) {
								tem += key + "  =  ''" + "  or  " + key
										+ "  is  null  or  ";
							} else {
								tem += key + " =  '" + str + "'" + "   or  "
										+ key + " like  '" + str + ",%'"
										+ "   or  " + key + " like  '%," + str
										+ "' or ";
							}

						}

					}

				}
				// The parentheses keep the inner "or" alternatives from mixing with the " and "
				// that joins other fields' clauses.
				tem = "( " + tem + " )";
				
				if(!TextUtils.isEmpty(filterStr)){
	        		filterStr += " and " + tem;
	        	} else {
	        		filterStr = tem;
	        	}
            }
            // String
            else {
            	// Formats not handled above, other than text, add no clause but are still recorded
            	// in condationDate below.
            	if(valueFormat == ValueFormat.UniValueFormatText){
            		// 单引号转义，避免破坏查询语句
            		String likeValue = value.replace("'", "''");
            		if(TextUtils.isEmpty(filterStr)){
            			filterStr = key + " like  '%"+ likeValue +"%' " ;
            		} else {
            			filterStr += " and " + key + " like  '%" + likeValue+"%' ";
            		}
            	}
            }
            // Records every non-empty condition, including rewritten values such as "0-10", so
            // history and saved state show what was queried.
            if (TextUtils.isEmpty(condationDate)) {
                condationDate = key + ":" + value;
            } else {
                condationDate += ";" + key + ":" + value;
            }

        }
        // 单击点选
        ArrayList<String> indices = filterAdapter.getSelectedIndices();
        String clickPoint = "";
        int indicesSize = indices.size();
        for (int i = 0; i < indicesSize; i++) {
            String value=indices.get(i);
            if (TextUtils.isEmpty(clickPoint)) {
                clickPoint=value;
                continue;
            }
            String[] values = clickPoint.split(",");
            boolean existing = false;
            for (String v : values) {
                if (v.equals(value)) {
                    existing = true;
                }
            }
            if (!existing) {
                clickPoint += "," + value;

            }
        }

        // The history holds records of the form "layer=key:v;key:v", joined by "#". A record is
        // added only when this query has at least one condition.
        String queryHistory = AppSettings.getInstance().getString2(queryHistoryKey, "");

        if (!TextUtils.isEmpty(condationDate)) {

            // A stored record counts as the same query only if it is for this layer and its
            // condition text has the same length. Then it must either match exactly, or have the
            // same number of ";" parts, each of which appears among the new parts.
            if (!TextUtils.isEmpty(queryHistory)) {
                String queryStrInfo = layerName + "=" + condationDate;
                String[] queryStrs = queryHistory.split("#");// 各条查询记录用“#”分隔
                boolean isExist = false;
                int length = queryStrs.length;
                for (int i = 0; i < length; i++) {
                    if (isExist) {
                        break;
                    }
                    String query = queryStrs[i];
                    String queryLayerName = query.split("=")[0];// 解析出此条查询条件的图层名
                    String queryConditionStr = query.split("=")[1];
                    // The length check is a cheap pre-filter before the part-by-part comparison.
                    if (queryLayerName.equals(layerName) && queryConditionStr.length() == condationDate.length()) {// 如果图层名和查询条件长度都一样，则开始判断两条条件语句是否相同
                        if (query.equals(queryStrInfo)) {// 整条语句全都一摸一样，无序判断就是完全相同的
                            isExist = true;
                            continue;
                        } else {// 整条语句不严格相同，（可能是顺序不同，或者个别字段不同）
                            // The comparison ignores order. "a:1;b:2" and "b:2;a:1" are the same,
                            // so no new record is added. The loop stops at the first stored part
                            // that has no match.
                            String[] filterStrArray = queryConditionStr.split(";");
                            String[] filterStrArrayNew = condationDate.split(";");
                            int filterStrArrayLength = filterStrArray.length;
                            int filterStrArrayLengthNew = filterStrArrayNew.length;
                            if (filterStrArrayLength == filterStrArrayLengthNew) {// 字段长度若相同，头一个字段开始依次判断，如果都相同，则判为相同条件
                                for (int j = 0; j < filterStrArrayLength; j++) {
                                    if (j == 0 || isExist) {// 当做循环效果，如果判断一次以后，已经是不同条件了，那么一直就都是不同条件
                                        boolean isElementExist = false;
                                        for (int k = 0; k < filterStrArrayLengthNew; k++) {
                                            if (filterStrArray[j].equals(filterStrArrayNew[k])) {
                                                isElementExist = true;
                                                continue;
                                            }
                                        }
                                        isExist = isElementExist; // 此时已经知道，这两条语句是否相同
                                    } else {// 此时直接退出
                                        break;
                                    }

                                }
                            }

                        }
                    }

                }
                // The new record is appended at the end, and the whole history string is written
                // back.
                if (!isExist) {// isExist 为false ，则说明不存在，新加入
                    queryHistory += "#" + queryStrInfo;
                    AppSettings.getInstance().setString(queryHistoryKey, queryHistory);
                }

            } else {
                // With no history yet, this record becomes the whole history, with no leading "#".
                AppSettings.getInstance().setString(queryHistoryKey, layerName + "=" + condationDate);
            }
        }

        // These per-layer values are written before the result fragment is created and shown.
        // Empty strings overwrite earlier values when nothing was chosen.
        AppSettings.getInstance().setString(layerName + dateKey, condationDate);
        AppSettings.getInstance().setString(layerName + clickPointKey, clickPoint);
        AppSettings.getInstance().setString(layerName + filterStrKey, filterStr);

        QueryContentFragment fragment = QueryContentFragment.newInstance(layerName);
        QueryFragment.resolveFragmentManager(activity).beginTransaction()
                .replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();

        // The state is set before the listener is called, so the listener receives the new value
        // together with the layer name.
        QueryFragment.state = 4;
        QueryFragment.stateListener.onStateChanged(QueryFragment.state, layerName);

    }

    /**
     * 切换图层执行方法
     */
    public void refreshLayer(final String layerName) {
        // layerName is assigned first so that the code below, and the adapter, work with the new
        // layer.
        this.layerName = layerName;
        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {

                setActionInfo("ListView页面刷新");

                // Applies the same excluded-field filter as initListView, so the new layer's list
                // hides the same columns.
                TableQuery table = DataManager.getInstance().getOrFindTable(layerName);
                ArrayList<FieldDef> listSource = table.getFieldDefs();
                int listSourceSize = listSource.size();
                ArrayList<FieldDef> list = new ArrayList<>();
                for (int i = 0; i < listSourceSize; i++) {
                    FieldDef mFild = listSource.get(i);
                    String itemName = mFild.fieldName;
                    if (!excludedFieldNames.contains(itemName.toUpperCase())) {
                        list.add(mFild);
                    }
                }
                // Order matters: the adapter takes the new fields, loads which ones are visible,
                // restores the saved selections, and only then redraws.
                filterAdapter.updateFields(list);
                filterAdapter.loadVisibleFields();
                //加载选择的字段
                filterAdapter.restoreState();
                filterAdapter.notifyDataSetChanged();
                
                // 单击点选
                String clickPoint = AppSettings.getInstance().getString3(layerName + clickPointKey);
                if (!TextUtils.isEmpty(clickPoint)) {
                    ArrayList<Integer> indices = new ArrayList<>();
                    String[] tempIndex = clickPoint.split(",");
                    int tempIndexSize = tempIndex.length;
                    for (int i = 0; i < tempIndexSize; i++) {
                        if (TextUtils.isEmpty(tempIndex[i])
                                || indices.contains(Integer.parseInt(tempIndex[i]))) {
                            continue;
                        }
                        indices.add(Integer.parseInt(tempIndex[i]));
                    }

                }
            }
        };

    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void initView() {
        // Views are looked up and listeners set before initListView, which needs listView to
        // attach the adapter.
        listView = (ListView) rootView.findViewById(R.id.tool_query_lv);
        resetButton = (TextView) rootView.findViewById(R.id.query_fragment_reset);
        resetButton.setOnClickListener(clickListener);
        sureButton = (TextView) rootView.findViewById(R.id.query_fragment_sure);
        sureButton.setOnClickListener(clickListener);
        LinearLayout historyLayout = (LinearLayout) rootView.findViewById(R.id.query_fragment_history_ll);
        historyLayout.setOnClickListener(clickListener);
        initListView();
    }

    /**
     * One listener serves every control and picks the action by view id.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {

            int i = v.getId();
            if (i == R.id.query_fragment_reset) {
                if (filterAdapter == null) {
                    return;
                }
                //重置后，将此图层所有选择清空
                AppSettings.getInstance().setString(layerName + QueryConditionFragment.clickPointKey, "");
                AppSettings.getInstance().setString(layerName + QueryConditionFragment.dateKey, "");
                AppSettings.getInstance().setString(layerName + QueryConditionFragment.filterStrKey, "");
                filterAdapter.reset();
                filterAdapter.notifyDataSetChanged();
            } else if (i == R.id.query_fragment_sure) {
                saveQuery();
            } else if (i == R.id.query_fragment_setting_ll) {
                QueryFilterFieldsFragment filterFragment = QueryFilterFieldsFragment.newInstance(layerName);
                QueryFragment.resolveFragmentManager(getActivity()).beginTransaction()
                        .replace(R.id.query_fragment_content_fl, filterFragment).commitAllowingStateLoss();
                QueryFragment.state = 7;
                QueryFragment.stateListener.onStateChanged(QueryFragment.state, "");
            } else if (i == R.id.query_fragment_history_ll) {
                QueryHistoryFragment queryHistoryFragment = QueryHistoryFragment.newInstance(layerName);
                QueryFragment.resolveFragmentManager(getActivity()).beginTransaction()
                        .replace(R.id.query_fragment_content_fl, queryHistoryFragment)
                        .commitAllowingStateLoss();
                QueryFragment.state = 3;
                QueryFragment.stateListener.onStateChanged(QueryFragment.state, layerName);
            }

        }
    };

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.liebiao_query__filter_fg, container, false);
        Logger.info("QueryFilterConditionSelectFragment2，执行查询条件");
        // Must run before initView, because initListView filters fields against this list.
        initExcludedFields();
        initView();

        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // The activity is cached here, before onCreateView, because initListView uses it for the
        // adapter and for resources.
        activity = getActivity();

    }

    /**
     * The layer is supplied through setLayerName or refreshLayer. initListView reads layerName
     * when the view is created.
     */
    public static QueryConditionFragment newInstance(String layerName) {

        QueryConditionFragment f = new QueryConditionFragment();

        return f;

    }

    public void setLayerName(String lyaerName) {
        this.layerName = lyaerName;
    }

    /**
     * Unsigned decimals pass through unchanged: "12", "12.5", "12." and ".5". Anything else is
     * quoted with its single quotes doubled, so "abc" becomes 'abc' and "a'b" becomes 'a''b'.
     */
    private static String sqlNumber(String s) {
        if (s.matches("^[0-9]+(\\.[0-9]*)?$|^\\.[0-9]+$")) {
            return s;
        }
        return "'" + s.replace("'", "''") + "'";
    }
}
