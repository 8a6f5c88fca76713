/*
 * Shows export configurations as a multi-select list in which only entries whose file exists can
 * be toggled. SelectableListAdapter supplies the item list, the checkedStates map and click
 * dispatch. The constructor sets select mode 2, turns off checkboxes and sets clickCallsAction.
 * onItemClick does nothing, so selection changes only through onItemAction, which flips the row's
 * entry in checkedStates and redraws.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.ExportDataConfigBean;

import java.util.ArrayList;

public class ExportConfigAdapter extends SelectableListAdapter {

    public ExportConfigAdapter(Context context, ArrayList<ExportDataConfigBean> list) {
        super(context, list);
        setSelectMode(2);
        checkboxEnabled = false;
        clickCallsAction = true;
    }

    @Override
    protected View bindItemView(int position, View view, ViewGroup parent) {
        ExportConfigHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_export_data_config, parent, false);
            holder = new ExportConfigHolder();
            holder.nameView = (TextView) view.findViewById(R.id.export_config_name_tv);
            holder.defaultColors = holder.nameView.getTextColors();
            // The 10 pixels of left padding are applied only when the row is first inflated;
            // recycled rows already have them.
            holder.nameView.setPadding(10, 0, 0, 0);
            view.setTag(holder);
        } else {
            holder = (ExportConfigHolder) view.getTag();
        }
        ExportDataConfigBean config = (ExportDataConfigBean) items.get(position);
        holder.nameView.setText(config.getExportName());
        // Greys out entries whose file is missing, matching onItemAction's refusal to select them.
        if (!config.isFileExist())
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        else
            holder.nameView.setTextColor(holder.defaultColors);

        return view;
    }

    @Override
    protected void onItemClick(View view, int position) {
        // 不做操作
    }

    @Override
    protected void onItemAction(View view, int position) {
        ExportDataConfigBean config = (ExportDataConfigBean) items.get(position);
        // Returns before touching checkedStates or redrawing, so tapping a missing-file row has no
        // visible effect.
        if (!config.isFileExist()) {
            return;
        }
        // An absent or false entry becomes true. A true entry is deleted rather than set to false,
        // so only checked positions stay in the map.
        if (!checkedStates.get(position)) {
            checkedStates.put(position, true);
        } else {
            checkedStates.delete(position);
        }
        notifyDataSetChanged();
    }

    class ExportConfigHolder {
        private TextView nameView;
        private ColorStateList defaultColors;
    }
}
