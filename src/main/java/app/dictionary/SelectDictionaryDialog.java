/*
 * Builds and shows a modal dialog for choosing a dictionary, with an optional level filter. show
 * loads the registered dictionaries and then builds the view, which preselects the requested
 * dictionary. Selecting a dictionary queries its distinct I_JB levels into groupLevels and the
 * level spinner, then rebuilds the tree from FL_SYS_BACKUPDICTS. A tree click moves the relation
 * and level spinners to match the clicked entry. On confirm the listener receives the selected
 * dictionary and the relation and level strings. The relation and level are "空" unless the custom
 * checkbox is checked.
 */
package app.dictionary;

import app.util.Logger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.DownPopup;

import com.draderio.mapzone.mzform.panel.TreeDicListAdapter;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeItemClickListener;

import app.adapter.DictionaryListAdapter;
import app.data.DataProvider;
import app.dialog.Dialogs;

import java.util.ArrayList;
import java.util.List;

import data.DataManager;
import data.DataRow;
import data.RowSet;

import dictionary.CodeEntry;
import dictionary.Dictionary2;

/**
 * 选择字典弹窗
 */
public class SelectDictionaryDialog {
    private List<Dictionary2> dictionaries;
    private Spinner relationSpinner;
    private Spinner groupIndexSpinner;
    private String[] relationNames;
    private LinearLayout customLayout;
    private TreeDicListAdapter panelAdapter;
    private DictionaryListAdapter dictionaryListAdapter;
    private ConfirmListener listener;
    private Dictionary2 selectedDictionary;
    /**
     * Index 0 is always the "空" placeholder, followed by the I_JB values in ascending order. This
     * keeps list positions equal to groupIndexSpinner positions, so confirm can map a spinner
     * index back to a level string.
     */
    private ArrayList<String> groupLevels = new ArrayList<>();

    /**
     * A tree click returns true. If the relation is still at position 0 ("空"), it switches to
     * position 3 ("等于"). It then selects the clicked entry's level.
     */
    private TreeDicListAdapter.TreeDicListener itemCallback = new TreeDicListAdapter.TreeDicListener() {
        @Override
        public boolean onItemClick(CodeEntry codeEntry) {
            if (relationSpinner.getSelectedItemPosition() == 0) {
                relationSpinner.setSelection(3, true);
            }
            // The level is turned into a decimal string so it can be compared with the strings
            // read from I_JB. For example, level 2 becomes "2". A level that is not listed maps to
            // position 0.
            int index = indexOfGroup(Integer.toString(codeEntry.level, 10));
            groupIndexSpinner.setSelection(index, true);
            return true;
        }

        @Override
        public boolean onMenuClick(View view, CodeEntry codeEntry) {
            return false;
        }
    };

    private ListView itemList, dictionaryList;

    /**
     * Shows an alternative popup list with one icon per dictionary. Choosing a different
     * dictionary only reloads the tree. The level spinner and the list highlight are left as they
     * were, unlike selectDictionaryAt.
     */
    private void chooseDictionary(View anchor) {
        if (dictionaries == null || dictionaries.size() == 0) {
            Dialogs.getInstance().showShortToast(anchor.getContext(), "暂无字典，请前往字典库管理界面添加");
            return;
        }
        ArrayList<String> dictionaryTexts = new ArrayList<>();
        ArrayList<Integer> iconList = new ArrayList<>();
        for (Dictionary2 dictionary : dictionaries) {
            dictionaryTexts.add(dictionary.toString());
            iconList.add(R.drawable.ic_my_dictionarys);
        }
        DownPopup downPopup = new DownPopup(anchor.getContext(), 5, anchor, dictionaryTexts, iconList, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
                Dictionary2 dictionary = dictionaries.get(i);
                if (selectedDictionary != dictionary) {
                    selectedDictionary = dictionary;
                    refreshItems(selectedDictionary);
                }
            }
        });
        downPopup.showAtTopRight();
    }

    /**
     * dictionaries must already be assigned, because the list adapter and the preselection read
     * it. The views stored in fields here are used later by the callbacks and by confirm.
     */
    private View createView(Context context, String curDictionary) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_dictionary, null);
        itemList = view.findViewById(R.id.lv_dictionary_items);
        dictionaryList = view.findViewById(R.id.lv_dictionary_list);
        CheckBox combo = view.findViewById(R.id.cb_select_jb_custom);
        customLayout = view.findViewById(R.id.ll_custom_jb_layout);
        relationSpinner = view.findViewById(R.id.sp_relation_choose_dictionary);
        groupIndexSpinner = view.findViewById(R.id.sp_group_index_choose_dictionary);
        combo.setOnCheckedChangeListener(new SafeCheckedChangeListener() {
            @Override
            public void onCheckedChanged_try(CompoundButton compoundButton, boolean isChecked) {
                customLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        panelAdapter = new TreeDicListAdapter(context, itemCallback, 48, false, 24);
        itemList.setAdapter(panelAdapter);

        // Order matters: itemCallback relies on position 0 meaning no relation and position 3
        // meaning "等于".
        relationNames = new String[]{"空", "大于", "大于等于", "等于"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, relationNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationSpinner.setAdapter(adapter);
        dictionaryListAdapter = new DictionaryListAdapter(context, dictionaries);
        dictionaryList.setAdapter(dictionaryListAdapter);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = dictionaryList.getLayoutParams();
        // Sets the list height to 65% of the screen height; for example, 2000 px gives 1300.
        layoutParams.height = (int) (screenHeight * 0.65);
        dictionaryList.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
                selectDictionaryAt(view.getContext(), i);
            }
        });
        // If curDictionary is not found, the index is -1, which clears the highlight and selects
        // nothing.
        int index = indexOfDictionary(curDictionary);
        selectDictionaryAt(context, index);
        return view;
    }

    /**
     * Builds a single-branch tree. It starts from the row with the highest I_JB, taking the
     * smallest I_PARID on ties. It then repeatedly fetches the row whose I_ID equals the current
     * parent id and attaches the previous node as its child. It stops at the first missing parent.
     * Example: deepest row 7 has parent 3, row 3 has parent 0, and no row 0 exists, so the result
     * is [3 → 7]. A domain with no rows gives an empty list.
     */
    private ArrayList<CodeEntry> loadDictionaryChain(Dictionary2 dictionary2) {
        ArrayList<CodeEntry> rootItems = new ArrayList<>();
        DataProvider dataProvider = DataManager.getInstance().getDefaultConnection();
        String where = "SELECT * FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME='" + dictionary2.getName() + "'";
        CodeEntry first = queryDictionary(dataProvider, where + " ORDER BY I_JB DESC,I_PARID ASC LIMIT 1");
        if (first != null) {
            CodeEntry curItem = first;
            int parId = (int) first.parentId;
            while (true) {
                CodeEntry child = queryDictionary(dataProvider, where + " AND I_ID=" + parId);
                if (child == null) {
                    break;
                }
                child.addChild(curItem);
                parId = (int) child.parentId;
                curItem = child;
            }
            rootItems.add(curItem);
        }
        return rootItems;
    }

    /**
     * Matches domain names case-insensitively. Returns -1 for an empty name, a null list or no
     * match.
     */
    private int indexOfDictionary(String curDictionary) {
        if (TextUtils.isEmpty(curDictionary) || dictionaries == null) {
            return -1;
        }
        curDictionary = curDictionary.toUpperCase();
        int index = 0;
        for (Dictionary2 dictionary : dictionaries) {
            if (dictionary.getName().toUpperCase().equals(curDictionary)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Only the first row of the result is mapped into a CodeEntry. A null or empty result set
     * gives null, which ends the parent walk in loadDictionaryChain.
     */
    private CodeEntry queryDictionary(DataProvider dataProvider, String sql) {
        Logger.log("SelectDictionaryDialog，执行查询语句" + sql);
        RowSet rs = dataProvider.queryAll(sql);
        if (rs != null && rs.getRowCount() > 0) {
            DataRow row = rs.getRow(0);
            return new CodeEntry(row.getValue("C_DESCRIBE"), row.getValue("C_CODE"), "", false, row.getInt("I_ID"), row.getInt("I_PARID"), row.getInt("I_JB"), row.getInt("I_BH"));
        }
        return null;
    }

    /**
     * A level that is not found returns 0, the "空" placeholder, so the spinner is reset instead of
     * failing.
     */
    private int indexOfGroup(String group) {
        int index = 0;
        for (String curGroup : groupLevels) {
            if (curGroup.equals(group)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * The highlight is set before the -1 check, so -1 still clears it. Reselecting the current
     * dictionary does nothing further. Otherwise the level list and the tree are rebuilt. The
     * level query filters with getWhereClause, while loadDictionaryChain filters by domain name.
     */
    private void selectDictionaryAt(Context context, int index) {
        dictionaryListAdapter.setSelectedPosition(index);
        if (-1 == index) {
            return;
        }
        Dictionary2 dictionary2 = dictionaries.get(index);
        if (selectedDictionary != dictionary2) {
            selectedDictionary = dictionary2;
            DataProvider dataProvider = DataManager.getInstance().getDefaultConnection();
            String where = "SELECT DISTINCT I_JB FROM FL_SYS_BACKUPDICTS WHERE " + dictionary2.getWhereClause() + " ORDER BY I_JB";
            Logger.log("SelectDictionaryDialog，执行查询语句" + where);
            RowSet rs = dataProvider.queryAll(where);
            ArrayList<String> groupIndexs = new ArrayList<>();
            groupIndexs.add("空");
            if (rs != null && rs.getRowCount() > 0) {
                for (DataRow row : rs.getRows()) {
                    groupIndexs.add(row.getValueAt(0));
                }
            }
            // The field is replaced before the spinner gets its new adapter, so positions used by
            // itemCallback and confirm match the displayed items.
            this.groupLevels = groupIndexs;
            ArrayAdapter<String> groupIndexAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, groupIndexs);
            groupIndexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            groupIndexSpinner.setAdapter(groupIndexAdapter);

            refreshItems(selectedDictionary);
        }
    }

    public void show(Activity activity, String curDictionary) {
        Logger.log("SelectDictionaryDialog，执行选择字典show");
        // The dictionary list is reloaded on every show, before createView, which depends on it.
        dictionaries = DataManager.getInstance().getDataFileRegistry().getDictionaries();
        View view = createView(activity, curDictionary);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 自定义标题内容
        TextView customTitle = new TextView(activity);
        customTitle.setText("选择字典");
        customTitle.setTextColor(activity.getResources().getColor(R.color.black));
        customTitle.setTextSize(16);
        customTitle.setTypeface(null, Typeface.BOLD);
        customTitle.setGravity(Gravity.CENTER_VERTICAL);
        customTitle.setPadding(30,30,0,30);
        builder.setCustomTitle(customTitle);
        builder.setCancelable(false)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            String relation = "空", group = "空";
                            // Relation and level are read only when the custom layout is visible.
                            // selectedDictionary can still be null if nothing was preselected or
                            // chosen.
                            if (isCustomEnabled() && groupIndexSpinner.getSelectedItemPosition() != -1) {
                                relation = relationNames[relationSpinner.getSelectedItemPosition()];
                                group = groupLevels.get(groupIndexSpinner.getSelectedItemPosition());
                            }
                            listener.onConfirm(dialog, selectedDictionary, relation, group);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss(); // 关闭弹窗
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons during show, so they can be styled only after that call.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.theme_color));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.theme_color));
    }

    public static interface ConfirmListener {
        void onConfirm(DialogInterface dialog, Dictionary2 dictionary2, String relation, String group);
    }

    /**
     * The layout's visibility follows the checkbox through its change listener, so this reflects
     * whether the box is checked.
     */
    private boolean isCustomEnabled() {
        return customLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * A null dictionary leaves the current tree unchanged. Otherwise the adapter's items are
     * replaced by the freshly loaded chain.
     */
    private void refreshItems(Dictionary2 curDictionary) {
        if (curDictionary == null) {
            return;
        }
        ArrayList<CodeEntry> rootItems = loadDictionaryChain(curDictionary);
        panelAdapter.setItemsOptionalExpand(rootItems, true);
    }

    /**
     * Without a listener, the positive button still closes the dialog but reports nothing.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
