/*
 * Shows dictionary entries in a dropdown list built on SelectableListAdapter, which is created
 * here with no initial data. Rows are recycled through a holder stored in the view tag. Each entry
 * name may carry a level after a "&&&" separator, and the name and level are shown in separate
 * text views.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import dictionary.Dictionary2;

/**
 * 下拉词典适配器
 */
public class DictionaryAdapter extends SelectableListAdapter<Dictionary2> {

    public DictionaryAdapter(Context context) {
        super(context, null);
        setup();
    }

    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        DictViewHolder holder;
        View target;
        if (convertView == null) {
            holder = new DictViewHolder();
            target = inflater.inflate(R.layout.item_textview_downward_dic, parent, false);
            holder.nameView = target.findViewById(R.id.pop_text_dic);
            holder.levelView = target.findViewById(R.id.pop_text_dic_level);
            target.setTag(holder);
        } else {
            holder = (DictViewHolder) convertView.getTag();
            target = convertView;
        }

        // Text is bound on every call, for both new and recycled views, so a reused row always
        // shows its current entry.
        bindText(holder, position);
        return target;
    }

    // 名称中以"&&&"分隔名称与级别
    public void bindText(DictViewHolder holder, int position) {
        String name = getItem(position).getName();
        // Only names that contain the separator are split. For example, "Pine&&&2" shows "Pine" in
        // the name view and "级别:2" in the level view.
        if (!TextUtils.isEmpty(name) && name.contains("&&&")) {
            String[] array = name.split("&&&", -1);
            holder.nameView.setText(array[0]);
            holder.levelView.setText("级别:" + array[1]);
        } else {
            holder.nameView.setText(getItem(position).getName());
            holder.levelView.setText("");
        }
    }

    /**
     * Called once from the constructor; its body is empty.
     */
    public void setup() {
    }

    class DictViewHolder {
        TextView nameView;
        TextView levelView;
    }

    @Override
    public void deleteSelected() {
        super.deleteSelected();
    }

    @Override
    protected void onItemClick(View view, int position) {

    }

    @Override
    protected void onItemAction(View view, int position) {

    }
}
