/*
 * Handles the delete-confirmation dialog for one dictionary. On the confirm button it removes the
 * dictionary's rows from the database, removes it from the registry list and refills the adapter
 * from that list. Every button closes the dialog.
 */
package cn.dradavo.mapzone.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;

import dictionary.Dictionary2;

class DeleteConfirmListener extends Dialogs.SafeClickListener {
    final DictionaryAdapter owner;
    final Dictionary2 item;

    @Override
    public void onClickListener_try(View view, Dialog dialog) {
        int viewId = view.getId();
        if (viewId == R.id.dialog_sure) {
            owner.activity.deleteDictionary(item);
            owner.activity.dictionaryManager.getDictionaries().remove(item);

            owner.activity.adapter.setItems(owner.activity.dictionaryManager.getDictionaries());
        }

        dialog.dismiss();
    }

    DeleteConfirmListener(DictionaryAdapter owner, Dictionary2 item) {
        this.owner = owner;
        this.item = item;
    }
}
