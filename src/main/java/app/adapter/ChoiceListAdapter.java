/*
 * Shows templates with a checkbox marking the single selected one, and drives a second list with
 * that template's layers. bindListView builds a LayerPopAdapter from the chosen template's layers
 * and attaches it to the given ListView. Choosing another template through the action hook refills
 * that adapter and moves the check mark.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import maptemplate.LayerInfo;
import maptemplate.TemplateConfig;

import java.util.List;

/**
 * 模板选择列表，切换选中项时更新绑定的图层列表
 */

public class ChoiceListAdapter extends SelectableListAdapter<TemplateConfig> {

    /**
     * Starts at 0, so the first template counts as selected before any tap, and items must be
     * non-empty when bindListView runs.
     */
    private int selectedIndex = 0;
    private ListView listView;
    private LayerPopAdapter popAdapter;

    public ChoiceListAdapter(Context context, List<TemplateConfig> items) {
        super(context, null);
        this.items = items;
        this.showDetailButton = false;
    }

    @Override
    protected View bindItemView(int i, View view, ViewGroup viewGroup) {
        // 显示模板信息

        ChoiceViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_textview_array_adapter, viewGroup, false);


            viewHolder = new ChoiceViewHolder();
            viewHolder.iconView = view.findViewById(R.id.pop_iv);
            viewHolder.nameText = view.findViewById(R.id.pop_text);
            viewHolder.checkBox = view.findViewById(R.id.pop_item_selectedidentify);
            // Only this adapter shows the checkbox in the shared row layout; its checked state is
            // reset from selectedIndex on every bind.
            viewHolder.checkBox.setVisibility(View.VISIBLE);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceViewHolder) view.getTag();
        }

        int size = items.size();
        TemplateConfig config = items.get(i);

        viewHolder.nameText.setText(config.getName());
        viewHolder.checkBox.setChecked(this.selectedIndex == i);

        return view;
    }

    @Override
    protected void onItemClick(View view, int position) {

    }

    @Override
    protected void onItemAction(View view, int position) {
        // Tapping the already selected template does nothing. Otherwise the layer list is refilled
        // with the new template's layers, with true passed to addOrReplaceItems, and the check
        // marks are redrawn.
        if (position == selectedIndex) {
            return;
        }
        selectedIndex = position;
        // popAdapter exists only after bindListView has received a non-null ListView, and this
        // check relies on that.
        if (listView != null) {
            popAdapter.addOrReplaceItems(getChoices(selectedIndex), true);
        }
        notifyDataSetChanged();
    }

    public void bindListView(ListView listView) {
        this.listView = listView;
        if (listView != null) {
            popAdapter = new LayerPopAdapter(context, getChoices(selectedIndex));
            // The layer rows get no detail button here, overriding the default that
            // LayerPopAdapter sets in its constructor.
            popAdapter.showDetailButton = false;
            listView.setAdapter(popAdapter);
        }
    }

    /** The template whose layers the bound list shows. */
    public TemplateConfig getSelectedItem() {
        return items.get(selectedIndex);
    }

    private List<LayerInfo> getChoices(int selectedIndex) {
        TemplateConfig config = items.get(selectedIndex);
        return config.getLayers();
    }

    private class ChoiceViewHolder {

        ImageView iconView;
        TextView nameText;
        CheckBox checkBox;
    }

}
