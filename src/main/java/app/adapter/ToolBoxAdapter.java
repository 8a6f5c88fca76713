/*
 * Builds a list of tool buttons from ShortcutToolBoxBean items, each with an icon and a name, and
 * wires all of them to one shared click listener. Each row is tagged with its item's name, so the
 * listener set through setClickListener tells the tools apart by that tag. A null item list gives
 * an empty adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.wiget.ActionItem;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

public class ToolBoxAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ShortcutToolBoxBean> items;
    private int barHeight;
    private int textSize;
    private SafeViewClickListener clickListener;

    public ToolBoxAdapter(Context context, ArrayList<ShortcutToolBoxBean> items) {
        this.items = items;
        this.context = context;

        inflater = LayoutInflater.from(context);
        // Both dimensions are read once, in pixels, here.
        barHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_normal);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ShortcutToolBoxBean getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.item_layer_setting, null);

        // The item is used through its getters for its icon resource and its name.
        ShortcutToolBoxBean item = items.get(position);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_tool);
        iconView.setBackground(context.getResources().getDrawable(item.getImg()));

        TextView titleView = (TextView) convertView.findViewById(R.id.tv_tool_name);
        titleView.setText(item.getName());

        convertView.setTag(item.getName());
        // Each row takes whichever listener is set when it is built, so setClickListener must come
        // before rows are drawn to reach them.
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public void setClickListener(SafeViewClickListener clickListener) {

        this.clickListener = clickListener;

    }
}
