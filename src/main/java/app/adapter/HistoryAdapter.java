/*
 * Lists coordinate history entries as single text rows, each showing its CoordinatePair's
 * toString. A row tap shows a delete popup followed by a confirmation dialog. Opening and removing
 * entries are both handed to the AdvancedQueryFragment given at construction, so this adapter
 * never edits the list itself.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import constants.AppConstants;
import app.dialog.Dialogs;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import com.calvira.dradavo.listen.SafeItemClickListener;
import geo.coordinate.CoordinatePair;
import query.advanced.AdvancedQueryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录Adapter
 */
public class HistoryAdapter extends SelectableListAdapter<CoordinatePair> {


    /**
     * Receives both the open and the remove requests raised by the rows.
     */
    private AdvancedQueryFragment presenter;

    public HistoryAdapter(Context context, List<CoordinatePair> history, AdvancedQueryFragment presenter) {

        super(context, history);
        setShowDetailButton(true);
        this.presenter = presenter;
    }

    @Override
    protected View bindItemView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The inflated root is cast straight to TextView, so item_history_listview must have a
            // TextView as its root.
            convertView = inflater.inflate(R.layout.item_history_listview,
                    parent, false);
        }
        ((TextView) convertView).setText(getItem(position).toString());
        return convertView;
    }

    @Override
    protected void onItemClick(View view, int position) {
        ArrayList<Integer> listIcon = new ArrayList<Integer>();
        listIcon.add(R.drawable.ic_mlist_popup_delete);
        ArrayList<String> listName = new ArrayList<String>();
        listName.add("删除");
        new ListAdapterPopup(context, view, listIcon, listName, true, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    // position is the list row captured by the enclosing onItemClick; index is the
                    // popup entry, and 0 is delete.
                    deleteHistory(context, position);
                }
            }
        });
    }

    private void deleteHistory(Context context, final int position) {
        String content = "确定删除本条历史数据?";
        Dialogs.getInstance().showChoiceMessage(
                context, AppConstants.appName, content, false, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // Reached only after confirmation. Removing the entry and any refresh are
                        // left to the presenter.
                        presenter.removeHistoryItem(position);
                    }
                });
    }


    @Override
    protected void onItemAction(View view, int position) {
        presenter.openHistoryItem(items.get(position));
    }

    @Override
    public void setItems(List<CoordinatePair> historyList) {
        // Swaps the list reference without calling notifyDataSetChanged, so the caller must
        // refresh the view.
        this.items = historyList;
    }

}
