/*
 * Lists the dictionaries held by the shared DataFileRegistry and lets the user add, open, import
 * or delete them. The registry is fetched in initData and reached by DictionaryAdapter,
 * ItemMenuListener and DeleteConfirmListener through package-private fields. onCreate_try has to
 * run initData before setupButtonBar, which finds the list view and then creates the adapter.
 * onResume_try refills the list each time the screen returns, so changes made in
 * DictionaryActivity show up. Adding a dictionary only updates the registry; deleting one removes
 * its rows from FL_SYS_BACKUPDICTS.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.SelectableListAdapter;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.wiget.ButtonBar;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.RowSet;

import app.data.DataProvider;

import java.util.ArrayList;

import dictionary.DataFileRegistry;
import dictionary.Dictionary2;

public class DictionaryManagerActivity extends MzTitleBarActivity {
    final private int itemLimit = 15;
    final private int pageLimit = 16;

    private ListView listView;
    private ButtonBar buttonBar;
    /**
     * Null until initData runs, or if DataManager has no registry; showMorePop checks for null
     * before offering add or import.
     */
    DataFileRegistry dictionaryManager;
    /**
     * Package-private so DeleteConfirmListener can refill it after a delete.
     */
    SelectableListAdapter adapter;

    private Dictionary2 newDictionary(String name) {

        Logger.log("");
        return new Dictionary2(name);
    }

    /**
     * Deletes every FL_SYS_BACKUPDICTS row matching the dictionary's filter clause. The registry
     * list is left alone, so callers remove the Dictionary2 themselves.
     */
    final void deleteDictionary(Dictionary2 oldDic) {
        Logger.log("");
        DataProvider connection = DataManager.getInstance().getDefaultConnection();
        String sql = "DELETE FROM FL_SYS_BACKUPDICTS where " + oldDic.getWhereClause();
        connection.executeSql(sql);
    }

    private void setupAdapter() {

        // The activity is passed as both owner and Context; listView must already be found, which
        // setupButtonBar does before calling this.
        adapter = new DictionaryAdapter(this, this);
        listView.setAdapter(adapter);
    }

    /**
     * 多选删除
     */
    private void setupButtonBar() {

        listView = (ListView) findViewById(R.id.aty_showlistd_main_lv);
        buttonBar = (ButtonBar) findViewById(R.id.list_delete_bar);
        ArrayList<ButtonBar.ButtonItem> buttonInfo = new ArrayList<ButtonBar.ButtonItem>();
        // The order of these buttons sets the indices in onItemClick: 0 selects all, 1 inverts the
        // selection, 2 deletes the selected rows, and 3 leaves select mode and hides the bar.
        buttonInfo.add(new ButtonBar.ButtonItem(1, "全选", R.drawable.ic_all_select_pressed + ""));
        buttonInfo.add(new ButtonBar.ButtonItem(1, "反选", R.drawable.ic_inverse_pressed + ""));
        buttonInfo.add(new ButtonBar.ButtonItem(1, "删除", R.drawable.ic_sketch_delete + ""));
        buttonInfo.add(new ButtonBar.ButtonItem(1, "取消", R.drawable.ic_sketch_giveup + ""));

        buttonBar.setContent(buttonInfo);
        buttonBar.setOnBarClickListener(new ButtonBar.ButtonBarListener() {

            @Override
            public void onTitleClose() {

            }

            @Override
            public void onItemClick(View v, int index) {

                switch (index) {
                    case 0:

                        adapter.selectAll();
                        break;
                    case 1:

                        adapter.invertSelection();
                        break;
                    case 2:

                        adapter.deleteSelected();
                        break;
                    case 3:

                        adapter.setSelectMode(0);
                        buttonBar.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Kept last because it uses the listView found above.
        setupAdapter();
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Same quote doubling as in DictionaryActivity: it's becomes it''s, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * True when the registry already holds a dictionary of this name (one added in this session
     * has no rows yet), or at least one table row has name as its domain name; limit 1 keeps the
     * result to a single row.
     */
    private boolean dictionaryNameExists(String name) {
        setActionInfo("字典管理是否存在字典域");
        Logger.log("");
        for (Dictionary2 dictionary : dictionaryManager.getDictionaries()) {
            if (TextUtils.equals(dictionary.getName(), name)) {
                return true;
            }
        }
        DataProvider baseProvider = DataManager.getInstance().getDefaultConnection();
        String sql = "SELECT *  FROM FL_SYS_BACKUPDICTS  WHERE C_DOMAINNAME='" + escapeSql(name) + "' limit 1";
        RowSet rSet = baseProvider.queryAll(sql);
        return rSet != null && rSet.getRowCount() > 0;

    }

    /**
     * Option indices: 0 leaves select mode, hides the bar and opens the add dialog; 1 starts
     * OpenZdbActivity with openWith 2.
     */
    private void showMorePop(View v) {
        // 如果dictionaryManager为空，请先进行数据打开操作
        if (dictionaryManager == null) {
            Dialogs.getInstance().showShortToast(this, "请打开数据后，在进行操作");
            return;
        }

        ArrayList<Integer> icons = new ArrayList<Integer>();
        icons.add(R.drawable.ic_add_menu);
        icons.add(R.drawable.ic_import_data_normal);

        ArrayList<String> options = new ArrayList<String>();
        options.add("添加字典");
        options.add("导入字典");

        new ListAdapterPopup(this, v, icons, options, false,
                new SafeItemClickListener() {

                    @Override
                    public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0:
                                adapter.setSelectMode(0);
                                buttonBar.setVisibility(View.GONE);
                                showAddDialog();
                                break;
                            case 1:
                                Intent mainIntent = new Intent(DictionaryManagerActivity.this,
                                        OpenZdbActivity.class);
                                mainIntent.putExtra("openWith", 2);
                                startActivity(mainIntent);
                                break;
                        }
                    }
                });

    }

    /**
     * Empty names, and names already in the registry or used as a domain in the table, are
     * rejected with a toast and the dialog stays open. A valid name adds a new Dictionary2 to the
     * registry, refills the adapter from it and closes the dialog. Nothing is written to the
     * database here.
     */
    public void showAddDialog() {

        Logger.log("");
        View view = LayoutInflater.from(this).inflate(R.layout.singleline_edittext_layout, null);
        TextView tv_name_lable = (TextView) view.findViewById(R.id.tv_name_lable);
        tv_name_lable.setText("字典名称");
        final EditText et_name = (EditText) view.findViewById(R.id.singleline_edittext_et);
        et_name.setHint("请输入字典名称");
        Dialogs.getInstance().showViewWithDefaultButtons(this, view, AppConstants.appName,
                new Dialogs.SafeClickListener() {

            @Override
            public void onClickListener_try(View view, Dialog dialog) {
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Dialogs.getInstance().showShortToast(DictionaryManagerActivity.this, "填写名称不可以为空");
                    return;
                }

                if (dictionaryNameExists(name)) {
                    Toast.makeText(DictionaryManagerActivity.this.getBaseContext(), "字典名已存在，请重新填写",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                Dictionary2 newDic = newDictionary(name);
                dictionaryManager.addDictionary(newDic);

                adapter.setItems(dictionaryManager.getDictionaries());
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        // initData must come before setupButtonBar, and both must run before onResume_try, which
        // uses the adapter and the registry.
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_templatedictionary_main);
        setActionInfo("字典管理");
        setTitle("字典管理");
        initData();
        addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {

            @Override
            public void onClick_try(View view) throws Exception {
                showMorePop(view);
            }
        });
        setupButtonBar();
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Refills from the registry each time, picking up dictionaries changed elsewhere.
        if (dictionaryManager != null) {
            adapter.setItems(dictionaryManager.getDictionaries());
        }
    }

    private void initData() {
        dictionaryManager = DataManager.getInstance().getDataFileRegistry();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }
}
