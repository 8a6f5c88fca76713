/*
 * Handles the two-option popup shown for a dictionary row. Index 0 opens that dictionary in
 * DictionaryActivity; index 1 looks the dictionary up in the registry by the stored row position
 * and asks to confirm its deletion.
 */
package cn.dradavo.mapzone.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calvira.dradavo.listen.SafeItemClickListener;

import dictionary.Dictionary2;

class ItemMenuListener extends SafeItemClickListener {
    final DictionaryAdapter owner;
    /**
     * Row position captured when the popup opened; it indexes the registry's dictionary list.
     */
    final int position;

    @Override
    public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                owner.openDictionary(position);
                break;
            case 1:
                Dictionary2 selected = owner.activity.dictionaryManager
                        .getDictionaries()
                        .get(position);
                owner.confirmDelete(view, selected);
                break;
        }
    }

    ItemMenuListener(DictionaryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
