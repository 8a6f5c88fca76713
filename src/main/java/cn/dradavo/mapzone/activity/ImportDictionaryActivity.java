/*
 * Imports chosen dictionaries from a backup database file into the app's default data connection.
 * initData takes the file path from the intent, initView lists the distinct domain names in that
 * file as checkable items, and the button bar offers select all, invert and import. The import
 * runs in a ProgressTask that attaches the file as DIC, copies the rows of each chosen domain the
 * registry lacks, and detaches. On completion it reloads the registry, reports the result and
 * deletes the import cache folder.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;
import app.util.AppSettings;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.DictionaryAdapter;
import app.backup2.FileUtils2;
import app.data.DataProvider;
import app.data.EncryptedDatabase;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;

import com.calvira.dradavo.base.MzTitleBarActivity;

import data.DataManager;

import dictionary.Dictionary2;

import task.ProgressTask;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class ImportDictionaryActivity extends MzTitleBarActivity {

    /**
     * Path of the source file. It is set from the intent before initView reads it, and it is read
     * again when the import attaches the file.
     */
    private String zdbPath;

    /**
     * Opens the file separately from the default connection and reads each distinct C_DOMAINNAME
     * into a Dictionary2. It closes both the cursor and the database before returning, and an
     * empty table yields an empty list.
     */
    private ArrayList<Dictionary2> queryDomainNames(String zdbPath) {
        EncryptedDatabase database =
                new EncryptedDatabase(zdbPath, null, null, 0);

        Cursor cursor_surveyWorld =
                database.rawQuery("SELECT DISTINCT C_DOMAINNAME FROM FL_SYS_BACKUPDICTS", null);

        ArrayList<Dictionary2> dictionaries = new ArrayList<>();
        while (cursor_surveyWorld.moveToNext()) {
            dictionaries.add(new Dictionary2(cursor_surveyWorld.getString(0)));
        }
        cursor_surveyWorld.close();
        database.closeDatabase();

        return dictionaries;
    }

    /**
     * Matches against the registry's current dictionaries without regard to case, so "Tree" and
     * "TREE" count as the same domain. An empty registry always gives false.
     */
    private boolean isDomainExists(String domainName) {
        List<Dictionary2> dictionarys =
                DataManager.getInstance().getDataFileRegistry().getDictionaries();

        boolean bResult = false;

        for (Dictionary2 dictionary2 : dictionarys) {
            if (dictionary2.getName().equalsIgnoreCase(domainName)) {
                bResult = true;
                break;
            }
        }

        return bResult;
    }

    private void importDictionaries() {

        ProgressTask task =
                new ProgressTask(context, R.string.load_data, false, new TaskCallback() {
                    @Override
                    public Boolean doingOperate() {
                        setActionInfo("开始导入字典项");
                        // Only the checked items are imported. With none checked, the task still
                        // attaches and detaches and reports success.
                        ArrayList<Dictionary2> mChooseList = dictAdapter.getCheckedItems();
                        boolean bResult = false;
                        DataProvider connection = DataManager.getInstance().getDefaultConnection();

                        try {
                            // Doubles every single quote so the path stays one SQL string literal;
                            // a path containing it's becomes it''s.
                            String sqlString = "ATTACH DATABASE '" + String.valueOf(zdbPath).replace("'", "''") + "' AS 'DIC'";
                            connection.queryAll(sqlString);

                            // 跳过已存在的字典
                            for (Dictionary2 item : mChooseList) {
                                String domainName = item.getName();

                                // A domain that already exists is skipped entirely rather than
                                // merged, so its existing rows are never changed.
                                if (isDomainExists(domainName)) {
                                    continue;
                                }

                                // SELECT * copies whole rows, so both FL_SYS_BACKUPDICTS tables
                                // must have the same columns in the same order.
                                String insertSql =
                                        "INSERT INTO FL_SYS_BACKUPDICTS SELECT * FROM DIC.FL_SYS_BACKUPDICTS "
                                                + "WHERE C_DOMAINNAME='" + String.valueOf(item.getName()).replace("'", "''") + "'";
                                connection.executeSql(insertSql);
                            }

                            // Reached only when every insert succeeds. Any exception jumps to the
                            // catch and leaves bResult false.
                            sqlString = "DETACH DATABASE 'DIC'";
                            connection.queryAll(sqlString);

                            bResult = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                connection.queryAll("DETACH DATABASE 'DIC'");
                            } catch (Exception detachError) {
                                detachError.printStackTrace();
                            }
                        }
                        return bResult;
                    }

                    @Override
                    public boolean resultOperate(Context context, Object result) {

                        // The reload runs even on failure, so rows inserted before an error still
                        // show in the registry.
                        DataManager.getInstance().getDataFileRegistry().reload();

                        boolean bResult_surface = (Boolean) result;
                        Toast.makeText(getBaseContext(), bResult_surface ? "字典导入成功" : "字典导入失败", Toast.LENGTH_LONG)
                                .show();
                        clearCache();

                        // After a failure the screen stays open so the user can try again.
                        if (bResult_surface) {
                            finish();
                        }
                        return false;
                    }

                    @Override
                    public void resultCancel(Context context) {

                    }
                });
        task.execute();

    }

    private DictionaryAdapter dictAdapter;

    private void initButtonBar() {
        ButtonBar btnLineImport = (ButtonBar) findViewById(R.id.btn_line_import_activity);
        ArrayList<ButtonBar.ButtonItem> list = new ArrayList<ButtonBar.ButtonItem>();
        // All three items get the same first argument. The listener tells them apart only by their
        // index 0, 1 and 2, which follows this add order.
        list.add(new ButtonBar.ButtonItem(1, "全选", R.drawable.ic_all_select_pressed + ""));
        list.add(new ButtonBar.ButtonItem(1, "反选", R.drawable.ic_inverse_pressed + ""));
        list.add(new ButtonBar.ButtonItem(1, "导入", R.drawable.ic_import_data_normal + ""));
        btnLineImport.setContent(list);
        btnLineImport.setOnBarClickListener(new ButtonBar.ButtonBarListener() {
            @Override
            public void onItemClick(View view, int index) {
                switch (index) {

                    case 0:
                        dictAdapter.selectAll();
                        break;
                    case 1:
                        dictAdapter.invertSelection();
                        break;
                    case 2:
                        importDictionaries();
                        break;
                }

            }

            @Override
            public void onTitleClose() {

            }
        });
    }

    private void initView() {

        ListView listView =
                findViewById(R.id.lv_dictionary_list_import_activity);
        dictAdapter = new DictionaryAdapter(this);
        dictAdapter.setSelectMode(2);
        ArrayList<Dictionary2> dictionaries = queryDomainNames(zdbPath);
        dictAdapter.setItems(dictionaries);

        listView.setAdapter(dictAdapter);
        initButtonBar();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setContentView(R.layout.activity_import_dictionary);
        setTitle("选择导入的字典");
        setActionInfo("选择导入的字典");
        Logger.log("ImportDictionaryActivity，选择导入的字典");
        initData();
        initView();
    }

    /**
     * Runs after every import attempt and on back, so the cache folder under the root path does
     * not outlive this screen.
     */
    private void clearCache() {
        // 删除缓存文件夹
        String path = getCachePath();
        FileUtils2.deleteDirectory(path);
    }

    private void initData() {
        // Read as a serializable extra and cast to String. onCreate_try calls this before
        // initView, which needs zdbPath to query the file.
        zdbPath = (String) getIntent().getSerializableExtra("zdbPath");
    }

    public String getCachePath() {
        return AppSettings.getInstance().getRootDir() + "/ImportDictionaryCache/";
    }
  
    /**
     * Deletes the cache, then returns false so the base activity still handles the back key.
     */
    @Override
    protected boolean keycodeBack() {
        clearCache();
        return false;
    }
}
