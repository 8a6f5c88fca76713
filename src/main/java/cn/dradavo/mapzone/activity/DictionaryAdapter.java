/*
 * Shows the registry's dictionary list in DictionaryManagerActivity and routes row actions. A row
 * action opens DictionaryActivity with the row position, which that screen uses to fetch the
 * dictionary from the registry again, so both sides must index the same list. A row click, after
 * the base class handles it, shows an edit/delete popup handled by ItemMenuListener. confirmDelete
 * hands the answer to DeleteConfirmListener.
 */
package cn.dradavo.mapzone.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import app.dialog.Dialogs;
import constants.AppConstants;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import dictionary.Dictionary2;

import java.util.ArrayList;

class DictionaryAdapter extends app.adapter.DictionaryAdapter {
    final DictionaryManagerActivity activity;

    DictionaryAdapter(DictionaryManagerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemAction(View view, int position) {
        openDictionary(position);
    }

    final void openDictionary(int position) {
        Intent intent = new Intent(context, DictionaryActivity.class);
        intent.putExtra("dicPosition", position);
        activity.startActivity(intent);
    }

    @Override
    public void setup() {
        // Runs from the base constructor, before activity is assigned; context is that activity.
        DictionaryManagerActivity owner = (DictionaryManagerActivity) context;
        if (owner.dictionaryManager == null) {
            items = new ArrayList<>();
        } else {
            items = owner.dictionaryManager.getDictionaries();
        }
        showDetailButton = true;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        ArrayList<Integer> icons = new ArrayList<Integer>();
        icons.add(R.drawable.ic_add_menu);
        icons.add(R.drawable.ic_sketch_delete_pressed);

        ArrayList<String> options = new ArrayList<String>();
        options.add("编辑字典");
        options.add("删 除");

        // Menu order matches ItemMenuListener: 0 edit, 1 delete.
        new ListAdapterPopup(view.getContext(), view, icons, options, true,
                new ItemMenuListener(this, position));
    }

    public void confirmDelete(View anchor, final Dictionary2 item) {
        String prompt = "确定删除" + item.toString() + "字典？";
        Dialogs.getInstance()
                .showChoiceMessage(anchor.getContext(), AppConstants.appName, prompt, false,
                        new DeleteConfirmListener(this, item))
                .show();
    }

    /**
     * Snapshots items by index, clears the list, and deletes from the database each dictionary
     * whose index is a key in checkedStates. It then re-adds the rest in order: with items A, B, C
     * and index 1 checked, B's rows are deleted and items becomes A, C. checkedStates is cleared
     * at the end so old indices don't carry over.
     */
    @Override
    public void removeCheckedItems() {
        SparseArray<Dictionary2> removeList = new SparseArray<Dictionary2>();

        for (int i = 0; i < items.size(); i++) {// 获取待删除项目
            removeList.put(i, items.get(i));
        }

        items.clear();

        for (int i = 0; i < checkedStates.size(); i++) {
            int index = checkedStates.keyAt(i);
            Dictionary2 item = removeList.get(index);
            activity.deleteDictionary(item);
            removeList.delete(index);
        }

        for (int i = 0; i < removeList.size(); i++) {// 恢复未被删除的项目
            Dictionary2 item = removeList.valueAt(i);
            items.add(item);
        }

        checkedStates.clear();
    }
}
