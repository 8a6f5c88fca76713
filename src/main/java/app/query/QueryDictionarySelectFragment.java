/*
 * Fragment for picking one or more dictionary codes for one field of a query condition. Candidates
 * arrive as "code-name" strings; they are sorted by the weights in the field's code table, a
 * "0000" entry is put first, and a search box narrows what is shown. Each tap toggles a code in a
 * comma-separated string saved in AppSettings under table name, dictionarySelectedKey and field
 * name. Confirming copies that string into QuerySelectionStore, rebuilds a combined condition text
 * for the table and signals QueryFragment; clearing drops the field's selection. selectedIds
 * records, also in AppSettings, which field positions hold a selection.
 */
package app.query;

import adapter.QuerySelectionStore;
import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;

import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

@SuppressLint("ValidFragment")
public class QueryDictionarySelectFragment extends BaseFragment2 {
    /**
     * Static, so shared by all instances: the four-argument constructor and onPause_try reset it
     * to 0, while the five-argument constructor sets the given mode.
     */
    public static int selectionMode = 0;
    private EditText searchEdit;
    private Activity activity;
    private DictionaryAdapter adapter;
    /**
     * Field positions that currently have a selection, loaded from the comma-separated string
     * under keyPrefix plus clickPointKey; initData skips duplicates.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private FieldDef tableInfo;
    private int position;// 选择的字段排名
    private String keyPrefix;// 图层名字
    private CodeTable dictionaryInfo;
    private ArrayList<CodeEntry> itemList;
    private View rootView;
    private boolean isOk = false;

    /**
     * Both lists start as copies of the given entries, and the code table's entries are fetched
     * only to sort by weight in onCreateView_try. The list fields are set up before this body runs
     * even though they are declared further down.
     */
    public QueryDictionarySelectFragment(Activity activity, FieldDef fieldMetadata, int position, ArrayList<String> lstLocalIds) {
        this.activity = activity;
        this.tableInfo = fieldMetadata;
        this.position = position;
        selectionMode = 0;
        filteredItems.addAll(lstLocalIds);
        allItems.addAll(lstLocalIds);

        this.dictionaryInfo = DataManager.getInstance().getFileSource(fieldMetadata);
        this.itemList = dictionaryInfo.getEntries();

    }

    /**
     * Same as the other constructor, except the given mode goes into the static selectionMode.
     */
    public QueryDictionarySelectFragment(Activity activity, FieldDef fieldMetadata, int position, int mode, ArrayList<String> lstLocalIds) {
        this.activity = activity;
        this.tableInfo = fieldMetadata;
        this.position = position;
        selectionMode = mode;
        filteredItems.addAll(lstLocalIds);
        allItems.addAll(lstLocalIds);

        this.dictionaryInfo = DataManager.getInstance().getFileSource(fieldMetadata);
        this.itemList = dictionaryInfo.getEntries();
    }

    /**
     * Joins ids in list order: [2, 5] is saved as "2,5", and an empty list saves an empty string.
     */
    private void saveSelectedIds(ArrayList<Integer> selectedIdsValue) {
        // 保存选择的值
        int count = selectedIdsValue.size();
        if (count > 0) {
            String value = "";
            for (int i = 0; i < count; i++) {
                Integer id = selectedIdsValue.get(i);
                value = TextUtils.isEmpty(value) ? id + "" : value + "," + id;
            }
            AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.clickPointKey, value);
        } else
            AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.clickPointKey, "");
    }

    /**
     * Sets keyPrefix, which every settings key in this class depends on, so it must run before any
     * listener fires; onCreateView_try calls it first. Parsing only adds: existing entries stay
     * and repeats are skipped.
     */
    private void initData() {
        keyPrefix = tableInfo.tableName;
        // 初始化已经选中的记录
        String selectedValue = AppSettings.getInstance().getString3(keyPrefix + QueryConditionFragment.clickPointKey);
        if (!TextUtils.isEmpty(selectedValue)) {
            String[] selectedIdsValue = selectedValue.split(",");
            int selectedIdsValueCount = selectedIdsValue.length;
            for (int i = 0; i < selectedIdsValueCount; i++) {
                if (!TextUtils.isEmpty(selectedIdsValue[i])) {
                    if (!selectedIds.contains(Integer.parseInt(selectedIdsValue[i])))
                        selectedIds.add(Integer.parseInt(selectedIdsValue[i]));
                }
            }
        }

    }

    /**
     * Handles the clear, confirm and search views, told apart by id.
     */
    SafeViewClickListener als = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.query_dictionary_select_fragment_clear) {
                // Clearing empties the field's saved codes, so after the refresh every row's icon
                // shows unselected.
                AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, "");
                QuerySelectionStore.selections.remove(tableInfo.fieldName + "");
                // Boxing position makes this remove(Object), which drops that value instead of the
                // element at that index.
                selectedIds.remove(new Integer(position));
                saveSelectedIds(selectedIds);
                adapter.notifyDataSetChanged();

            } else if (id == R.id.query_dictionary_select_fragment_sure) {
                isOk = true;
                // Confirm uses the codes that item taps have already saved; an empty string means
                // nothing is chosen for this field.
                String value = AppSettings.getInstance().getString2(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, "");
                String result = "";
                if (!TextUtils.isEmpty(value)) {
                    QuerySelectionStore.selections.put(tableInfo.fieldName, value);
                } else {
                    // With no codes saved, the field leaves the store and its position leaves
                    // selectedIds, and the shorter list is saved.
                    QuerySelectionStore.selections.remove(tableInfo.fieldName);
                    selectedIds.remove(new Integer(position));
                    // 保存选择的值
                    saveSelectedIds(selectedIds);
                }
                // Rebuilds the table's condition text from every field in the store:
                // {A="01,02", B="3"} becomes "A:01,02;B:3" in the map's iteration order, and
                // pairs with an empty key or text are skipped.
                Iterator<String> iter = QuerySelectionStore.selections.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String text = QuerySelectionStore.selections.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(text))
                        result = TextUtils.isEmpty(result) ? key + ":" + text : result + ";" + key + ":" + text;
                }

                AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.dateKey, result);
                // These steps run in both branches, so confirming with nothing selected still
                // notifies the listener.
                QueryFragment.state = 1;
                QueryFragment.refreshPending = true;
                QueryFragment.stateListener.onStateChanged(1, keyPrefix);

            } else if (id == R.id.query_dic_select_iv) {
                // Reloads saved positions and sets keyPrefix again before filtering.
                initData();
                String key = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    // Filters the current list in place without refilling it from allItems, so a
                    // second search only narrows the earlier result; walking backwards keeps the
                    // indexes valid while removing.
                    for (int i = filteredItems.size() - 1; i >= 0; i--) {
                        String content = filteredItems.get(i);
                        if (!content.contains(key))
                            filteredItems.remove(content);
                    }

                    adapter.notifyDataSetChanged();
                } else
                    adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
    }

    class DictionaryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows come straight from filteredItems; the item click handler reads that list itself
            // instead of using getItem or getItemId.
            return filteredItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.query_dictionary_select_lv_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.query_dic_select_lv_item_tv1);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.query_dic_select_lv_item_tv2);
                holder.iconView = (ImageView) convertView.findViewById(R.id.query_dic_select_lv_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String u = filteredItems.get(position);
            String uu = null;
            // Entries are "code-name": "0101-Pine" gives title "0101" and subtitle "Pine", and
            // everything after the first dash stays in the subtitle. An entry without a dash
            // leaves both texts and uu unchanged.
            if (u.contains("-")) {
                String name = u.substring(u.indexOf("-") + 1);
                uu = u.split("-")[0];
                holder.titleView.setText(uu);
                holder.subtitleView.setText(name);
            }

            String selectedValue = AppSettings.getInstance().getString2(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, "");
            // With nothing saved, every icon is unselected; otherwise only entries with a code get
            // their icon set, by whether the saved string contains that code.
            if (TextUtils.isEmpty(selectedValue)) {
                setItemSelected(holder.iconView, false);
            } else if (uu != null) {
                if (("," + selectedValue + ",").contains("," + uu + ",")) {
                    setItemSelected(holder.iconView, true);
                } else
                    setItemSelected(holder.iconView, false);
            }
            return convertView;
        }
    }

    /**
     * Only the icon image changes, to one of two drawables for selected and normal rows.
     */
    private void setItemSelected(ImageView view, boolean isSelected) {
        view.setImageResource(isSelected ? R.drawable.btn_shortcut_item_selected : R.drawable.btn_shortcut_item_normal);
    }

    /**
     * 构建数据
     */
    private ArrayList<String> filteredItems = new ArrayList<String>();
    /**
     * Full candidate list; the text watcher refills filteredItems from it before each filter.
     */
    private ArrayList<String> allItems = new ArrayList<String>();

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView() {
        searchEdit = (EditText) rootView.findViewById(R.id.query_dic_select_et);
        LinearLayout searchLayout = (LinearLayout) rootView.findViewById(R.id.query_dic_select_iv);
        ListView listView = (ListView) rootView.findViewById(R.id.query_dictionary_select_lv);
        View clearView = rootView.findViewById(R.id.query_dictionary_select_fragment_clear);
        View sureView = rootView.findViewById(R.id.query_dictionary_select_fragment_sure);

        searchLayout.setOnClickListener(als);
        sureView.setOnClickListener(als);
        clearView.setOnClickListener(als);

        adapter = new DictionaryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> arg0, View view, int position, long arg3) {
                hideKeyboard();
                String u = filteredItems.get(position);
                // Taps toggle the code: with "01,03" saved, tapping "03-x" saves "01" and tapping
                // "05-y" saves "01,03,05"; an empty saved string simply becomes the code.
                String[] uu = u.split("-");
                String value = uu[0];

                AppSettings settings = AppSettings.getInstance();
                String selectedValue = settings.getString2(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, "");
                String result = "";
                if (("," + selectedValue + ",").contains("," + value + ",")) {
                    String[] valuess = selectedValue.split(",");
                    for (String id : valuess) {
                        if (value.equals(id)) {
                        } else {
                            result = TextUtils.isEmpty(result) ? id : result + "," + id;
                        }
                    }
                    AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, result);
                } else if (TextUtils.isEmpty(selectedValue)) {
                    AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, value);
                } else {
                    AppSettings.getInstance().setString(keyPrefix + QueryConditionFragment.dictionarySelectedKey + tableInfo.fieldName, selectedValue + "," + value);
                }

                adapter.notifyDataSetChanged();

            }
        });
        // Unlike the search button, each edit restarts from allItems, so deleting characters
        // widens the list again.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                initData();
                String key = searchEdit.getText().toString().trim();
                filteredItems.clear();
                filteredItems.addAll(allItems);
                if (!TextUtils.isEmpty(key)) {
                    for (int i = filteredItems.size() - 1; i >= 0; i--) {
                        String content = filteredItems.get(i);
                        if (!content.contains(key))
                            filteredItems.remove(content);
                    }
                    adapter.notifyDataSetChanged();
                } else
                    adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initView, so keyPrefix and selectedIds are ready when the list
        // first draws.
        rootView = inflater.inflate(R.layout.liebiao_query__dictionary_select_fg, container, false);
        Logger.log("QueryDictionarySelectFragment，执行QueryDictionarySelectFragment");

        initData();
        if (allItems.size() > 0) {
            // Sorts by ascending weight, looked up in the code table by the part before the dash;
            // codes missing from the table count as 0. Each comparison scans the entries linearly.
            Collections.sort(allItems, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    String idA = a.split("-")[0];
                    double weightA = 0;
                    for (CodeEntry entry : itemList) {
                        if (entry.code.equals(idA)) {
                            weightA = entry.weight;
                            break;
                        }
                    }

                    String idB = b.split("-")[0];
                    double weightB = 0;
                    for (CodeEntry entry : itemList) {
                        if (entry.code.equals(idB)) {
                            weightB = entry.weight;
                            break;
                        }
                    }

                    if (weightA > weightB) {
                        return 1;
                    } else if (weightA < weightB) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        // 添加一个未填写选项
        String valuess = "0000-未填写";
        // Added after sorting so the unfilled option is always first; the contains check stops it
        // from being added twice.
        if (!allItems.contains(valuess))
            allItems.add(0, valuess);
        filteredItems.clear();
        filteredItems.addAll(allItems);
        initView();
        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

    }

    @Override
    public void onPause_try() throws Exception {
        // Resets the shared static mode whenever this fragment pauses.
        selectionMode = 0;
        super.onPause_try();
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
    }

    protected void hideKeyboard() {
        final InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and in that case there is
        // no keyboard to hide.
        final View v = activity.getWindow().peekDecorView();
        if (v != null) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
