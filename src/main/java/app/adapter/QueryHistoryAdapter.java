/*
 * Shows the saved query history as a list and turns a tapped entry back into a query filter. The
 * history is one AppSettings string of entries joined by '#', each shaped
 * 'table=field:value;field:value'. loadHistory reads that string into values and drops entries
 * whose table DataManager no longer finds. getView draws one row per entry: the table's display
 * name, then one line per condition, with dictionary codes shown as labels. ClickHandler's single
 * listener either deletes an entry, by rewriting the setting and reloading, or builds a SQL
 * where-clause from the entry, stores it under the table's keys and swaps in QueryContentFragment.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.cell.ValueFormat;
import app.query.QueryConditionFragment;
import app.query.QueryContentFragment;
import app.query.QueryFragment;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;
import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.util.ArrayList;
import java.util.List;

public class QueryHistoryAdapter extends BaseAdapter {

    /**
     * Holds only the row most recently built by getView; each call overwrites it.
     */
    private LinearLayout currentItemView;
    /**
     * Valid history entries in saved order. A row's list position is its index here, and the click
     * tags carry that index.
     */
    private String[]     values;
    private Activity     activity;
    /**
     * Stored at construction; the click handler starts its own transaction instead of using this
     * one.
     */
    private FragmentTransaction  fragmentTransaction;
    /**
     * Raw setting text as last read, before invalid entries are filtered out.
     */
    private String              valuestr;
    private ClickHandler        clickHandler;

    public QueryHistoryAdapter(Activity activity,
                               FragmentTransaction fragmentTransaction) {
        super();
        this.activity = activity;
        this.fragmentTransaction = fragmentTransaction;
        loadHistory();
    }

    /***
     * 加载历史数据
     */
    public void loadHistory() {
        // The setting is read again on every call. After the delete handler writes the setting,
        // calling this again rebuilds values from the new text.
        valuestr = AppSettings.getInstance().getString2(
                QueryConditionFragment.queryHistoryKey, "");

        List<String> h = new ArrayList<String>();
        if (!TextUtils.isEmpty(valuestr)) {
            // Example: 'T1=A:1#T2=B:x' splits into 'T1=A:1' and 'T2=B:x'.
            String[] tmpstr = valuestr.split("#");

            for (int i = 0; i < tmpstr.length; i++) {//这里可以检测一下表是否存在，不存在则属于无效历史
                // The table name is the text before the first '='. Entries whose table is missing
                // are skipped here, so getView and the click handler, which look the table up
                // again, only get entries whose tables existed at load time.
                String tn = tmpstr[i].split("=")[0];
                TableQuery tq = DataManager.getInstance().getTableByName(tn);
                if (tq == null) { //看下这张表是否删除了。
                    continue;
                }
                h.add(tmpstr[i]);
            }

            values = new String[h.size()];
            h.toArray(values);
        } else {
            // An empty setting gives an empty array, so getCount returns 0 rather than depending
            // on a null check.
            values = new String[0];
        }

        // A new handler is made on every reload, and rows built afterwards get its listener.
        clickHandler = new ClickHandler();
    }

    @Override
    public int getCount() {
        if (null != values) {
            return values.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Every row reports the same item and id. Rows are identified only through the position
        // tags set in getView.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //找到需要的视图
        currentItemView = (LinearLayout) View.inflate(activity, R.layout.query_fg_history_item2, null);
        // A fresh row is inflated on every call and convertView is ignored, so condition lines
        // added below never pile up on a recycled row.
        LinearLayout ll = (LinearLayout) currentItemView.findViewById(R.id.query_fg_history_item_ll2);
        TextView tv = (TextView) currentItemView
                .findViewById(R.id.query_fg_history_item_tv);
        LinearLayout imageView = currentItemView.findViewById(R.id.query_fg_history_item_iv);
        // Both tappable areas carry the row position as their tag. ClickHandler reads it back as
        // an index into values, so values must not change without notifyDataSetChanged being
        // called.
        imageView.setTag(position);
        imageView.setOnClickListener(clickHandler.getClickListener());
        LinearLayout lineaLayout = currentItemView.findViewById(R.id.query_fg_history_item_ll);
        lineaLayout.setTag(position);
        lineaLayout.setOnClickListener(clickHandler.getClickListener());

        //给标题赋值
        String tn = values[position].split("=")[0];
        // The title is the table's display name, looked up from the name before '='.
        tv.setText(DataManager.getInstance().getTableByName(tn).getDisplayName());
        //动态加入条件

        String[] fm = values[position].split("=")[1].split(";");
        // The conditions are the text after '=' split on ';', each shaped 'field:value'. For
        // 'T1=A:1,2;B:x' the loop visits 'A:1,2' and then 'B:x'.
        for (int i = 0; i < fm.length; i++) {
            LinearLayout llItem = (LinearLayout) View.inflate(activity, R.layout.query_fg_history_add_item, null);
            TextView tv3 = llItem.findViewById(R.id.query_fg_history_add_item_tv);
            TextView tv4 = llItem.findViewById(R.id.query_fg_history_add_item_tv2);
            String field = fm[i].split(":")[0];
            String fValue = fm[i].split(":", 2)[1];
            // A condition whose field is no longer in the table is not drawn.
            FieldDef fd = DataManager.getInstance().getTableByName(tn).findField(field);
            if (fd != null) {
                tv3.setText(fd.aliasName);
                CodeTable codeTable = DataManager.getInstance().getTableByName(tn).getFieldFormat(fd);
                // A single value is looked up in the field's code table and shown as its label
                // when an entry exists; otherwise the stored text is shown.
                if (!fValue.contains(",")) {
                    CodeEntry codeEntry = codeTable.getEntry(fValue);
                    if (codeEntry != null) {
                        fValue = codeEntry.label;
                        tv4.setText(fValue);
                    } else {
                        tv4.setText(fValue);
                    }
                } else {
                    // In a comma list each code becomes its label, and a code without an entry
                    // keeps its raw text. Example: '01,99', where only 01 has the label 'Pine',
                    // gives 'Pine' and then 'Pine,99'. An empty piece adds an empty item to the
                    // text built so far.
                    String[] split = fValue.split(",");
                    String labels = "";
                    for (int j = 0; j < split.length; j++) {
                        String vs = split[j];
                        CodeEntry codeEntry = codeTable.getEntry(vs);
                        if (codeEntry != null) {
                            labels = TextUtils.isEmpty(labels)  ? codeEntry.label : labels + "," + codeEntry.label;
                        }else {
                          if (TextUtils.isEmpty(labels)){
                              labels = vs;
                          }else {
                              labels += "," + vs;
                          }
                        }
                    }
                    tv4.setText(labels);
                }


                // Hides the divider of the entry's last condition line. The test uses the loop
                // index, not the count of lines actually added.
                if (i == fm.length - 1) {//如果是最后对
                    View viewById = llItem.findViewById(R.id.horizontal_line);
                    viewById.setVisibility(View.INVISIBLE);
                }
                ll.addView(llItem);
            }
        }

        return currentItemView;
    }

    /**
     * Holds one SafeViewClickListener that every row's delete area and query area share; the
     * tapped view's id decides which action runs.
     */
    class ClickHandler {
        SafeViewClickListener clickListener = new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Delete: rebuilds the '#'-joined text from every entry except the tapped index,
                // saves it, then reloads, so values and the count shrink before the list redraws.
                if (v.getId() == R.id.query_fg_history_item_iv) {//删除点击事件
                    int index = (int) v.getTag();
                    String keptValues = "";
                    for (int i = 0; i < values.length; i++) {
                        if (index != i) {
                            if (TextUtils.isEmpty(keptValues))
                                keptValues = values[i];
                            else
                                keptValues = keptValues + "#" + values[i];
                        }
                    }

                    // Only entries that are still in values are written back. Entries dropped by
                    // loadHistory for missing tables therefore also leave the stored setting at
                    // this point.
                    AppSettings.getInstance().setString(
                            QueryConditionFragment.queryHistoryKey, keptValues);
                    //刷新历史
                    loadHistory();
                    notifyDataSetChanged();
                } else if (v.getId() == R.id.query_fg_history_item_ll) {//点击查询
                    // Query: turns the tapped entry into an SQL condition string, filterStr, and a
                    // restated 'field:value' string, filter2. Conditions are joined with ' and '.
                    int index = (int) v.getTag();
                    String tn = values[index].split("=")[0];
                    String[] fm = values[index].split("=")[1].split(";");
                    String filterStr = "";
                    String filter2 = "";
                    for (int i = 0; i < fm.length; i++) {
                        String field = fm[i].split(":")[0];
                        String fValue = fm[i].split(":", 2)[1];
                        // A value stored as the text 'null' adds nothing to either string.
                        if ("null".equals(fValue)) {
                            continue;
                        }
                        //首先判断这个字段的类型
                        FieldDef fieldDef = DataManager.getInstance().getTableByName(tn).findField(field);
                        if (fieldDef == null) {
                            continue;
                        }
                        ValueFormat fType = fieldDef.getUniFormat();

                        if (!TextUtils.isEmpty(fValue) && !TextUtils.isEmpty(field)) {

                           // Numbers: 'low-high' becomes a between clause. '5-10' gives 'A between
                           // 5 and 10'. '-10' splits into '' and '10', so the lower bound becomes
                           // 0 and the value is restated as '0-10'.
                           if (fType == ValueFormat.UniValueFormatInt || fType == ValueFormat.UniValueFormatDouble){//整形或双精度
                                //需要判断一下数字是区间还是单独值，区间长度可以是2，可以是1
                                if (fValue.equals("null")){
                                    if (TextUtils.isEmpty(filterStr)) {
                                        filterStr = field + "" + "  =  ''";
                                    } else {
                                        filterStr += " and " + field + "" + "  =  ''";
                                    }
                                }else {
                                    String[] fValue_s = fValue.split("-");
                                    if (fValue_s.length == 2) {//说明是区间的
                                        String fValue_d = fValue_s[0];
                                        String s = "";
                                        if (!TextUtils.isEmpty(fValue_d)) {
                                            s = fValue_d;
                                        } else {//只设置了上限时下限按0处理
                                            s = "0";
                                            fValue = "0" + "-" + fValue_s[1];
                                        }
                                        if (TextUtils.isEmpty(filterStr)) {
                                            filterStr = field + " between " + s + " and " + fValue_s[1];
                                        } else {
                                            filterStr += " and " + field + " between " + s + " and " + fValue_s[1];
                                        }
                                    } else if (fValue_s.length == 1) {//说明是零星的
                                        if (TextUtils.isEmpty(filterStr)) {
                                            filterStr = field + " between 0 " + " and  " + fValue_s[0];
                                            fValue = "0" + "-" + fValue_s[0];
                                        } else {
                                            filterStr += " and " + field + " between 0 " + " and " + fValue_s[0];
                                            fValue = "0" + "-" + fValue_s[0];
                                        }
                                    }
                                }

                            }else if (fType == ValueFormat.UniValueFormatDate || fType == ValueFormat.UniValueFormatTime
                                   ||  fType == ValueFormat.UniValueFormatDateAndTime ){//值是日期，时间，日期和时间
                                // Date and time values are stored as 'start--end' and put in
                                // quotes into a between clause; 'a--b' gives "between 'a' and
                                // 'b'". Both parts must be present, or indexing the second part
                                // fails.
                                String[] mytime = fValue.split("--");
                                String mystart = mytime[0];
                                String myend = mytime[1];
                                if (TextUtils.isEmpty(filterStr)) {
                                    filterStr = field + " between '" + mystart + "' and '" + myend + "'";
                                } else {
                                    filterStr += " and " + field + " between '" + mystart + "' and '" + myend + "'";
                                }

                            }else if (fType == ValueFormat.UniValueFormatText) {
                               // Text matches anywhere in the field. Single quotes are doubled so
                               // the value stays one SQL string literal.
                               String likeValue = fValue.replace("'", "''");
                               if (TextUtils.isEmpty(filterStr)) {
                                   filterStr = field + " like  '%" + likeValue + "%' ";
                               } else {
                                   filterStr += " and " + field + " like  '%" + likeValue + "%' ";
                               }
                           } else if (fType == ValueFormat.UniValueFormatLevelDictionary
                                   || fType == ValueFormat.UniValueFormatNoLevelDictionary || fType == ValueFormat.UniValueFormatLayoutDictionary) {
                               // Dictionary fields: each comma-separated code t matches a field
                               // equal to t, a field starting with 't,' or a field ending with
                               // ',t'. A token of '0000' instead matches an empty or null field.
                               // Every piece except the last ends with ' or ', so the chain closes
                               // correctly for one code or many.
                               String[] tmpstr = fValue.split(",");
                               String orCondition = "";
                               int size = tmpstr.length;
                               for (int j = 0; j < tmpstr.length; j++) {
                                   String t = tmpstr[j];//获取到每个值，然后进行拼接
                                   if (size == 1) {
                                       if (t.equals("0000")) {
                                           orCondition = field + "  =  ''  or  " + field + " is null ";
                                       } else {
                                           orCondition += field + " =  '" + t + "'"
                                                   + "   or  " + field + " like  '" + t + ",%'" + "   or  " + field + " like  '%," + t + "'";
                                       }
                                   } else {//超过1个
                                       if (j == 0) {
                                           if (t.equals("0000")) {
                                               orCondition += field + "  =  ''  or  " + field + "  is  null  or  ";
                                           } else {
                                               orCondition += field + " =  '" + t + "'"
                                                       + "   or  " + field + " like  '" + t + ",%'" + "   or  " + field + " like  '%," + t + "' or ";
                                           }
                                       } else if (j == size - 1) {
                                           if (t.equals("0000")) {
                                               orCondition += field + "  =  ''  or  " + field + "  is  null ";
                                           } else {
                                               orCondition += field + " =  '" + t + "'"
                                                       + "   or  " + field + " like  '" + t + ",%'" + "   or  " + field + " like  '%," + t + "'";
                                           }
                                       } else {
                                           if (t.equals("0000")) {
                                               orCondition += field + "  =  ''  or  " + field + "  is  null  or  ";
                                           } else {
                                               orCondition += field + " =  '" + t + "'"
                                                       + "   or  " + field + " like  '" + t + ",%'" + "   or  " + field + " like  '%," + t + "' or ";
                                           }
                                       }
                                   }
                               }
                               // The OR group is wrapped in parentheses so that joining it with '
                               // and ' does not mix its ORs into the other conditions.
                               orCondition = "( " + orCondition + " )";

                               if (!TextUtils.isEmpty(filterStr)) {
                                   filterStr += " and " + orCondition;
                               } else {//首条
                                   filterStr = orCondition;
                               }
                           }
                           // filter2 gets one 'field:value' pair per written condition, using the
                           // restated '0-high' form for numbers.
                           if (TextUtils.isEmpty(filter2)) {
                               filter2 = field + ":" + fValue;
                           } else {
                               filter2 += ";" + field + ":" + fValue;
                           }
                       }
                    }

                    // Both strings are saved under per-table keys: the table name followed by the
                    // QueryConditionFragment key constants.
                    String tablesTate = tn + QueryConditionFragment.filterStrKey;
                    AppSettings.getInstance().setString(tablesTate, filterStr);
                    String tablesTate2 = tn + QueryConditionFragment.dateKey;
                    AppSettings.getInstance().setString(tablesTate2, filter2);

                    //跳转内容
                    QueryContentFragment f = QueryContentFragment
                            .newInstance(tn);
                    // The transaction comes from the fragment manager that QueryFragment resolves
                    // for the activity. commitAllowingStateLoss lets the swap run even after the
                    // activity has saved its state.
                    FragmentTransaction fragmentTransaction = QueryFragment
                            .resolveFragmentManager(activity)
                            .beginTransaction();
                    fragmentTransaction.replace(
                            R.id.query_fragment_content_fl, f);
                    fragmentTransaction.commitAllowingStateLoss();

                    //状态切换加入表名
                    QueryFragment.state = 4;
                    // QueryFragment.state is set to 4 before the listener is told of the change,
                    // together with the table name.
                    QueryFragment.stateListener.onStateChanged(4, tn);
                }
            }
        };

        public SafeViewClickListener getClickListener() {
            return clickListener;
        }

    }
}
