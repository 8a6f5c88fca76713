/*
 * Shows one dictionary's code entries as a tree and lets the user add entries under or beside a
 * node, or delete a node. The dictionary is taken from the registry by the dicPosition intent
 * extra. selectionListener keeps the tapped node in selectedItem, and both add buttons and the
 * item menu reach showEditDialog, which validates input and calls addItem. Each change is written
 * to FL_SYS_BACKUPDICTS first; then the registry reloads the dictionary's domain, the in-memory
 * Dictionary2 is updated and the adapter is refilled.
 */
package cn.dradavo.mapzone.activity;

import constants.AppConstants;
import app.dialog.Dialogs;
import app.util.Logger;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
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

import com.draderio.mapzone.mzform.panel.TreeDicListAdapter;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.RowSet;

import app.data.DataProvider;

import java.util.ArrayList;

import dictionary.CodeEntry;
import dictionary.Dictionary2;

public class DictionaryActivity extends MzTitleBarActivity {

    private Dictionary2 dictionary;
    private TreeDicListAdapter adapter;
    /**
     * Last node reported by the adapter; deleteItemFromDb clears it when that node is removed, so
     * the add buttons don't act on a deleted entry.
     */
    private CodeEntry selectedItem;

    private TreeDicListAdapter.TreeDicListener selectionListener = new TreeDicListAdapter.TreeDicListener() {

        @Override
        public boolean onItemClick(CodeEntry selectedNode) {
            // Stored for the add buttons, which read it when clicked.
            selectedItem = selectedNode;
            return false;
        }

        @Override
        public boolean onMenuClick(View anchor, CodeEntry node) {
            if (node != null) {
                showItemMenu(anchor, node);
            }

            return false;
        }
    };

    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            // Local copy so the placeholder below doesn't overwrite the selection field.
            CodeEntry selected = selectedItem;

            // A non-empty list needs a selection first. An empty list has nothing to pick, so a
            // placeholder entry is built and the new item is placed relative to it. Because the
            // peer button is hidden while the list is empty, that first item comes from the child
            // button.
            if (selected == null) {
                if (adapter.getCount() > 0) {
                    Toast.makeText(view.getContext(), "请先选择一个字典项!", Toast.LENGTH_SHORT).show();
                    return;
                }
                selected = new CodeEntry("", "0", "", 0, -1, 0);
            }

            // 1 添加同级节点，2 添加子节点
            int mode = view.getId() == R.id.btn_add_peer_dictionary ? 1 : 2;

            showEditDialog(selected, mode);
        }
    };

    /**
     * A position of 2 makes the new entry a child of selected; any other value makes it a sibling.
     * Its sortIndex is one more than that of the last node in the target list: siblings with
     * sortIndex 1, 2, 5 give 6, and an empty or null list gives 1.
     */
    private void addItem(String name, String code, CodeEntry selected, int position) {
        Logger.log("");
        ArrayList<CodeEntry> nodes;
        long pid;
        int level;

        if (position == 2) {// 插入子节点
            pid = (int) selected.id;// 将选中项作为父节点
            level = selected.level + 1;
            nodes = selected.getChildren();
        } else {// 插入同级节点
            pid = (int) selected.parentId;
            level = selected.level;
            // Top-level nodes have no parent object, so the dictionary's top-level entries are the
            // list used for ordering.
            CodeEntry parent = selected.getParent();
            if (parent != null) {
                nodes = parent.getChildren();
            } else {
                nodes = dictionary.getEntries(false);
            }
        }
        int order = 1;
        if (nodes != null && nodes.size() > 0) {
            CodeEntry last = nodes.get(nodes.size() - 1);
            order = last.sortIndex + 1;
        }

        CodeEntry entry = new CodeEntry(name, code, name, 0, pid, level, order);
        // Runs before the reload and addEntry so insertItemToDb has already set entry.id from the
        // database.
        insertItemToDb(entry);
        DataManager.getInstance().getDataFileRegistry().reloadDomain(dictionary.getName());

        dictionary.addEntry(entry, true);
        // Expands the parent so the new node is visible after the adapter refill.
        if (entry.getParent() != null) {
            entry.getParent().setExpanded(true);
        }
        adapter.setItems(dictionary.getEntries(false));
        updateAddButtonVisibility();
    }

    /**
     * Clears selectedItem when it is the node being removed, then deletes the node's row by I_ID.
     * For a node with children, it first does the same for each child, then also deletes the rows
     * within this dictionary's filter clause whose I_PARID is the node's id. Callers update the
     * in-memory dictionary themselves.
     */
    private void deleteItemFromDb(final CodeEntry selected) {

        Logger.log("");
        if (selectedItem == selected) {
            selectedItem = null;
        }
        DataProvider connection = DataManager.getInstance().getDefaultConnection();
        String sql = "DELETE FROM FL_SYS_BACKUPDICTS where I_ID='" + selected.id + "'";
        connection.executeSql(sql);
        if (selected.hasChildren()) {
            for (CodeEntry child : selected.getChildren()) {
                deleteItemFromDb(child);
            }
            sql = "DELETE FROM FL_SYS_BACKUPDICTS where " + dictionary.getWhereClause()
                    + " AND I_PARID='" + selected.id + "'";
            connection.executeSql(sql);
        }
    }

    /**
     * The peer button needs an existing node, so it is INVISIBLE, keeping its layout space, while
     * the list is empty; the child button is not changed here.
     */
    private void updateAddButtonVisibility() {
        if (adapter.getCount() > 0) {
            findViewById(R.id.btn_add_peer_dictionary).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_add_peer_dictionary).setVisibility(View.INVISIBLE);
        }
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value fits in a single-quoted SQL literal, e.g. it's
        // becomes it''s; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Inserts the row, then reads back I_ID by code and domain name to give the entry its database
     * id. The first matching row is used, so this depends on the code being unique in the domain,
     * which showEditDialog checks for codes without '*'. An id that is not an integer becomes 0;
     * when no row comes back, entry.id is left as it was.
     */
    private void insertItemToDb(CodeEntry entry) {
        Logger.log("");
        DataProvider connection = DataManager.getInstance().getDefaultConnection();

        String domainName = dictionary.getName();
        long pid = entry.parentId;
        String code = entry.code;
        String name = entry.name;
        int level = entry.level;
        int order = entry.sortIndex;
        int status = 1;

        String sql = "INSERT INTO FL_SYS_BACKUPDICTS " +
                "VALUES(NULL," + pid + ",'" + escapeSql(code) + "'," +
                "'" + escapeSql(name) + "'," + level + "," + status + ",1," + order + ",'"
                + escapeSql(domainName) + "')";
        connection.executeSql(sql);

        sql = "SELECT I_ID FROM FL_SYS_BACKUPDICTS " +
                "WHERE C_CODE='" + escapeSql(code) + "' AND C_DOMAINNAME='" + escapeSql(domainName) + "'";
        RowSet rSet = connection.queryAll(sql);
        if (rSet != null && rSet.getRowCount() > 0) {
            String value = rSet.getRow(0).getValueAt(0);
            int id = 0;
            try {
                id = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            entry.id = id;
        }
    }

    /**
     * Option order must match the switch indices: 0 opens the edit dialog in child mode for this
     * entry, 1 asks to confirm deletion.
     */
    private void showItemMenu(final View anchor, final CodeEntry entry) {

        ArrayList<Integer> icons = new ArrayList<Integer>();

        icons.add(R.drawable.ic_add_dic);
        icons.add(R.drawable.ic_delete_dic);

        ArrayList<String> options = new ArrayList<String>();

        options.add("添 加 子类");
        options.add("删 除");

        new ListAdapterPopup(DictionaryActivity.this, anchor, icons, options, true,
                new SafeItemClickListener() {

                    @Override
                    public void onItemClick_try(AdapterView<?> adapterView, View view, int index, long l) {
                        switch (index) {
                            case 0:
                                // 打开编辑窗口
                                showEditDialog(entry, 2);
                                break;
                            case 1:
                                // 删除
                                confirmDelete(anchor, entry);
                                break;
                        }
                    }
                });
    }

    /**
     * A USE_TYPE of "create" selects the create title; any other value, or none, selects the edit
     * title.
     */
    private void initData() {
        Logger.log("");
        int dicPosition = getIntent().getIntExtra("dicPosition", 0);
        String usetype = getIntent().getStringExtra("USE_TYPE");
        if (usetype != null && usetype.equals("create")) {
            setTitle("创建字典");
        } else {
            setTitle("修改字典");
        }
        dictionary = DataManager.getInstance().getDataFileRegistry().getDictionaries()
                .get(dicPosition);

        if (dictionary != null) {
            ListView listView = (ListView) findViewById(R.id.lv_dictionary_items_dic);
            adapter = new TreeDicListAdapter(this.getBaseContext(),
                    selectionListener, 48, true, 24);
            adapter.setDisplayMode(1);

            ArrayList<CodeEntry> nodes = dictionary.getEntries(true);
            adapter.setItemsOptionalExpand(nodes, true);

            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.split_line_color)));
            listView.setDividerHeight(1);
            updateAddButtonVisibility();
            // A single row is pre-selected so the add buttons work without a tap.
            if (adapter.getCount() == 1) {
                selectedItem = nodes.get(0);
                adapter.setSelectedItem(selectedItem);
            }

            listView.setAdapter(adapter);

            TextView tv = (TextView) findViewById(R.id.tv_dic_name);
            tv.setText(dictionary.toString());
            findViewById(R.id.btn_add_child_dictionary).setOnClickListener(clickListener);
            findViewById(R.id.btn_add_peer_dictionary).setOnClickListener(clickListener);
        }
    }

    /**
     * position is passed to addItem unchanged. Name and code are trimmed and must be non-empty,
     * and a code without '*' must not already be found in the dictionary; codes containing '*'
     * skip that check. A failed check shows a toast and keeps the dialog open, so only a valid
     * entry dismisses it.
     */
    public void showEditDialog(final CodeEntry item, final int position) {
        Logger.log("");
        View view = LayoutInflater.from(this).inflate(R.layout.edit_dictionaryitem_layout, null);
        EditText tv_name_value = (EditText) view.findViewById(R.id.et_name_value);
        final EditText tv_code_value = (EditText) view.findViewById(R.id.et_code_value);

        Dialogs.getInstance().showViewWithDefaultButtons(this, view, AppConstants.appName,
                new Dialogs.SafeClickListener() {

            @Override
            public void onClickListener_try(View view, Dialog dialog) {
                String name = tv_name_value.getText().toString().trim();
                String code = tv_code_value.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    Dialogs.getInstance().showShortToast(DictionaryActivity.this, "名称不可以为空");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    Dialogs.getInstance().showShortToast(DictionaryActivity.this, "code不可以为空");
                    return;
                }

                if (!code.contains("*") && dictionary.findByCode(code) != null) {
                    Dialogs.getInstance().showShortToast(DictionaryActivity.this, "字典code不可以重复");
                    return;
                }

                addItem(name, code, item, position);
                dialog.dismiss();
            }
        });
    }

    /**
     * The prompt warns when the node has children. On confirm, the row is deleted from the
     * database, the entry is removed from the dictionary by id, the adapter is refilled and the
     * domain is reloaded. Every button dismisses the dialog.
     */
    public void confirmDelete(View anchor, final CodeEntry entry) {
        String prompt = "确定删除 " + entry.getDisplayName() + " 字典项？";

        if (entry.hasChildren()) {
            prompt = entry.getDisplayName() + "是父节点，删除的同时会删除所有的子节点。确定执行删除操作？";
        }

        Dialogs.getInstance().showChoiceMessage(anchor.getContext(), AppConstants.appName, prompt, false,
                new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        int viewId = view.getId();
                        if (viewId == R.id.dialog_sure) {
                            deleteItemFromDb(entry);
                            dictionary.removeItem(entry.id);
                            adapter.setItemsOptionalExpand(dictionary.getEntries(true), false);
                            updateAddButtonVisibility();

                            DataManager.getInstance().getDataFileRegistry()
                                    .reloadDomain(dictionary.getName());
                        }

                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // Layout must be set before initData, which looks up views by id.
        setContentView(R.layout.activity_dictionary);
        setActionInfo("添加字典项");
        initData();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }
}
