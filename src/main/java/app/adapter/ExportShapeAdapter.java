/*
 * Lists saved layer states for export as a multi-select list, each row showing a name and a
 * geometry icon. SelectableListAdapter supplies the items, the checkedStates map and click
 * dispatch. The constructor sets select mode 2 and disables checkboxes, each row hides its own
 * check button, and onItemClick does nothing. A row's checked state therefore changes only through
 * onItemAction toggling checkedStates, while selectAll2 marks every row in one pass.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.SavedItemState;

import app.backup2.DialogWindowUtils;

import java.util.ArrayList;

public class ExportShapeAdapter extends SelectableListAdapter {
    public ExportShapeAdapter(Context context, ArrayList<SavedItemState> list) {
        super(context, list);
        setSelectMode(2);
        checkboxEnabled = false;
    }

    @Override
    protected View bindItemView(final int position, View view, ViewGroup parent) {
        ExportShapeHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.export_shape_item, parent, false);
            holder = new ExportShapeHolder();
            holder.typeView = (ImageView) view.findViewById(R.id.layer_type);
            holder.nameView = (TextView) view.findViewById(R.id.layer_name);
            holder.checkButton = (ImageButton) view.findViewById(R.id.layer_item_cbshow);
            view.setTag(holder);
        } else {
            holder = (ExportShapeHolder) view.getTag();
        }

        // Hidden on every bind because recycled rows keep whatever visibility they had.
        holder.checkButton.setVisibility(View.GONE);

        SavedItemState item = (SavedItemState) items.get(position);
        holder.nameView.setText(item.getName());
        // The icon is chosen from the item's target by DialogWindowUtils.getGeometryIcon.
        holder.typeView.setImageResource(DialogWindowUtils.getGeometryIcon(item.getTarget()));

        return view;
    }

    @Override
    protected void onItemAction(View view, int position) {
        // Unlike the file check in the export-config list, any row can be toggled here. A true
        // entry is deleted rather than set to false, so only checked positions stay.
        if (!checkedStates.get(position)) {
            checkedStates.put(position, true);
        } else {
            checkedStates.delete(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts true for each index from 0 to size minus 1, then redraws once. Existing entries are
     * overwritten, not duplicated, and an empty list adds nothing.
     */
    public void selectAll2() {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();

    }

    class ExportShapeHolder {
        private ImageButton checkButton;
        private ImageView typeView;
        private TextView nameView;
    }

    @Override
    protected void onItemClick(View view, int position) {
        // 不做操作
    }
}
