/*
 * Loads code dictionaries from the path given in the "zdbPath" extra, lists them for
 * multi-selection, and copies the checked ones as rows into FL_SYS_BACKUPDICTS on the default
 * connection. Both loading and importing run through ProgressTask, with the work in doingOperate
 * and the UI update in resultOperate. loadDictionaries fills selectedDictionaries from the
 * DictionaryManager, and insertBackupRecords later looks up the checked keys in that map, so
 * importing depends on a successful load. Dictionary keys carry a type after "&&&", and import
 * runs one pass per type from 0 up to the manager's maxType. Rows of a lower type are therefore
 * already in the table when a higher type's parent codes are looked up. Pressing back deletes the
 * import cache folder.
 */
package cn.dradavo.mapzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.DictionaryAdapter;
import constants.AppConstants;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.backup2.FileUtils2;
import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

import data.DataManager;
import data.RowSet;

import dictimport.DictionaryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dictionary.CodeEntry;
import dictionary.Dictionary2;

import task.ProgressTask;
import task.TaskCallback;

public class LdtImportDictionaryActivity extends MzTitleBarActivity {
    private ListView listView;
    private String dictionaryPath;
    private DictionaryAdapter dictionaryAdapter;
    private DictionaryManager dictionaryManager;
    /**
     * Replaced wholesale by the manager's map after a successful load. Its keys are the
     * "name&&&type" strings that insertBackupRecords splits.
     */
    private Map<String, List<CodeEntry>> selectedDictionaries = new HashMap<>();
    private LinearLayout allSelectLayout;
    private LinearLayout inverseSelectLayout;
    private LinearLayout importLayout;

    private void loadDictionaries(String dictionaryPath) {
        new ProgressTask(context, "加载中", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return dictionaryManager.load(dictionaryPath);
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                // On success each key becomes one Dictionary2 row. The list order follows HashMap
                // key order, so it is unspecified. On failure the manager's error message is
                // shown, and confirming closes the screen.
                if ((boolean) result) {
                    selectedDictionaries = dictionaryManager.dictionaries;
                    List<Dictionary2> dictionaryList = new ArrayList<>();
                    for (String dictionaryName : selectedDictionaries.keySet()) {
                        dictionaryList.add(new Dictionary2(dictionaryName));
                    }
                    dictionaryAdapter.setItems(dictionaryList);
                    listView.setAdapter(dictionaryAdapter);
                } else {
                    Dialogs.getInstance();
                    Dialogs.showChoiceMessage(LdtImportDictionaryActivity.this, AppConstants.appName,
                            dictionaryManager.errorMessage, true, new Dialogs.SafeClickListener() {
                                @Override
                                public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                    finish();
                                }
                            });
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    /**
     * The background step starts at type 0 and recurses through the higher types. It then
     * refreshes the data file registry so the new rows are picked up. The result step returns
     * RESULT_OK and closes.
     */
    private void importDictionaries(int type) {
        new ProgressTask(LdtImportDictionaryActivity.this, "正在导入字典...", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                insertBackupRecords(0);
                DataManager.getInstance().getDataFileRegistry().refresh();
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                setResult(Activity.RESULT_OK);
                LdtImportDictionaryActivity.this.finish();
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(Object value) {
        // Doubling single quotes keeps values inside the quoted SQL literal: a code A'1 becomes
        // 'A''1'. String.valueOf turns null into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * One pass per type. It rebuilds the checked set on every pass, inserts only dictionaries of
     * the given type, and then calls itself for the next type.
     */
    private void insertBackupRecords(int type) {
        DataProvider database = DataManager.getInstance().getDefaultConnection();
        Map<String, List<CodeEntry>> selectedItems = new HashMap<>();
        ArrayList<Dictionary2> items = dictionaryAdapter.getCheckedItems();
        for (int i = 0; i < items.size(); i++) {
            String key = items.get(i).getName();
            List<CodeEntry> codeEntries = selectedDictionaries.get(key);
            selectedItems.put(key, codeEntries);
        }
        for (String dictName : selectedItems.keySet()) {
            // Every key must have the form name&&&integer, otherwise indexing or parsing throws.
            // For example, "X&&&1" gives the dictionary name X and type 1.
            String[] dict = dictName.split("&&&");
            if (Integer.parseInt(dict[1]) != type) {
                continue;
            }
            List<CodeEntry> codeEntries = selectedItems.get(dictName);
            dictName = dict[0];
            // Maps each source parentId to the I_ID of the row that already has the parent's code
            // under the same dictionary name. The code comes from the manager's codeMap, keyed by
            // the id as text. Each parentId is queried only once. Both parentId 0 and a parent
            // that is not found map to 0.
            Map<Long, Long> newParentIds = new HashMap<>();
            for (CodeEntry codeEntry : codeEntries) {
                if (!newParentIds.containsKey(codeEntry.parentId)) {
                    if (codeEntry.parentId != 0) {
                        String parentCode = dictionaryManager.codeMap.get(codeEntry.parentId + "");
                        String query = "SELECT I_ID FROM FL_SYS_BACKUPDICTS WHERE C_CODE='" +
                                escapeSql(parentCode) + "' AND C_DOMAINNAME='" + escapeSql(dictName) + "'";
                        RowSet parentRow = database.queryAll(query);
                        if (parentRow != null && parentRow.getRowCount() > 0) {
                            // I_ID is read from the first column of the first matching row.
                            long parentId = Long.parseLong(parentRow.getRow(0).getValueAt(0));
                            newParentIds.put(codeEntry.parentId, parentId);
                        } else {
                            newParentIds.put(codeEntry.parentId, 0L);
                        }
                    } else {
                        newParentIds.put(0L, 0L);
                    }
                }
            }
            // Entries are batched into multi-row INSERT statements. The columns are: NULL id,
            // mapped parent id, code, name, level, two constant 1 values, sort order and
            // dictionary name.
            String queryFormat = "";
            int temp = 0;
            for (CodeEntry codeEntry : codeEntries) {
                if (temp == 0) {
                    queryFormat += "(NULL," + newParentIds.get(codeEntry.parentId) + ",'"
                            + escapeSql(codeEntry.code) + "','"
                            + escapeSql(codeEntry.name) + "',"
                            + codeEntry.level + ","
                            + 1 + "," + 1 + ","
                            + codeEntry.sortIndex + ",'" + escapeSql(dictName) + "'"
                            + ")";
                } else {
                    queryFormat += ",(NULL," + newParentIds.get(codeEntry.parentId) + ",'"
                            + escapeSql(codeEntry.code) + "','"
                            + escapeSql(codeEntry.name) + "',"
                            + codeEntry.level + ","
                            + 1 + "," + 1 + ","
                            + codeEntry.sortIndex + ",'" + escapeSql(dictName) + "'"
                            + ")";
                }
                temp++;
                // temp counts the rows in the current batch, and a flush happens once it passes
                // 200. Each statement therefore holds up to 201 rows: 450 entries are sent as 201,
                // 201 and 48.
                if (temp > 200) {
                    queryFormat = "INSERT INTO FL_SYS_BACKUPDICTS VALUES" + queryFormat + ";";
                    database.executeSql(queryFormat);
                    temp = 0;
                    queryFormat = "";
                }
            }
            // Flushes the remainder. Nothing is left when the entry count is zero or a multiple of
            // 201.
            if (!TextUtils.isEmpty(queryFormat)) {
                queryFormat = "INSERT INTO FL_SYS_BACKUPDICTS VALUES" + queryFormat + ";";
                database.executeSql(queryFormat);
            }
        }
        // With maxType 2, the passes run for types 0, 1 and 2, in that order.
        if (type + 1 <= dictionaryManager.maxType) {
            insertBackupRecords(type + 1);
        }
    }

    private void initView() {
        listView = findViewById(R.id.lv_dictionary_list_import_activity);
        dictionaryAdapter = new DictionaryAdapter(this);
        dictionaryAdapter.setSelectMode(2);
        // Loading is asynchronous, so the list fills only after the progress task finishes, while
        // the buttons below are wired at once.
        loadDictionaries(dictionaryPath);
        // The single import button is hidden; the bottom toolbar with select all, invert and
        // import takes its place.
        findViewById(R.id.btn_line_import_activity).setVisibility(View.GONE);
        findViewById(R.id.linear_bottom_tools).setVisibility(View.VISIBLE);
        allSelectLayout = findViewById(R.id.linear_all_select);
        inverseSelectLayout = findViewById(R.id.linear_inverse_select);
        importLayout = findViewById(R.id.linear_import);
        allSelectLayout.setOnClickListener(clickListener);
        inverseSelectLayout.setOnClickListener(clickListener);
        importLayout.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linear_all_select) {
                dictionaryAdapter.selectAll();
            } else if (id == R.id.linear_inverse_select) {
                dictionaryAdapter.invertSelection();
            } else if (id == R.id.linear_import) {
                // Import acts on whatever is checked at that moment, across all types.
                importDictionaries(0);
            }
        }
    };

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_import_dictionary);
        setTitle("选择导入的字典");
        setActionInfo("选择导入的字典");
        Logger.log("ImportDictionaryActivity，选择导入的字典");
        dictionaryManager = new DictionaryManager();
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The path is read as a Serializable extra and cast to String; a missing extra yields
        // null.
        dictionaryPath = (String) intent.getSerializableExtra("zdbPath");
    }

    // 清空导入的缓存目录
    private void clearCache() {
        // Removes the ImportDictionaryCache folder under the app root directory, the same path
        // getCachePath returns.
        FileUtils2.deleteDirectory(getCachePath());
    }

    public String getCachePath() {
        return AppSettings.getInstance().getRootDir() + "/" + "ImportDictionaryCache"
                + "/";
    }

    @Override
    protected boolean keycodeBack() {
        // 退出时清空缓存
        clearCache();
        return false;
    }
}
