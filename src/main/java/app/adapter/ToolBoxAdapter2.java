/*
 * Fills a toolbox grid with action items, each cell showing a name and an icon background. A name
 * of "0" renders as an empty label, and an icon id of 0 renders as a plain white background. The
 * no-compass icon is replaced by the compass icon while app settings report the compass view as
 * shown. The cell therefore follows the current setting every time the grid is redrawn.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ActionItem;

import app.util.AppSettings;

import app.checkrule.fragment.ViewHolder;

import java.util.List;

public class ToolBoxAdapter2 extends BaseAdapter {
    private Context context;
    private List<ActionItem> items;
    private LayoutInflater inflater;
    private boolean compassOn = false;
    /**
     * Only index 0 is read. It is used in place of ic_no_compass while the compass view is shown.
     */
    private int[] compassIcons = {
            R.drawable.ic_my_compass};
    private AppSettings settings;

    public ToolBoxAdapter2(Context context, List<ActionItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // The settings instance is kept for the compass check that getView runs on every bind.
        settings = AppSettings.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_tool_box_mapproperty, parent, false);
        }

        // Views are looked up through the row's tag cache on every bind.
        ImageView itemIcon = (ImageView) ViewHolder.findViewCached(convertView, R.id.im_item_tool_box);
        TextView itemName = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_item_tool_box);

        ActionItem actionItem = items.get(position);
        String actionName = actionItem.getName();
        // Calling equals on actionName throws if an item's name is null.
        if (!actionName.equals("0")) {
            itemName.setText(actionName);
        } else {
            itemName.setText("");
        }

        int actionIcon = actionItem.getImg();
        // For example, an item whose image is ic_no_compass gets ic_my_compass while the compass
        // is shown and keeps ic_no_compass otherwise. Any other non-zero image is used as-is.
        if (actionIcon != 0) {
            if (actionIcon == R.drawable.ic_no_compass) {
                if (settings.isCompassViewShow()){
                    itemIcon.setBackgroundResource(compassIcons[0]);
                }else {
                    itemIcon.setBackgroundResource(actionIcon);
                }
            }else {itemIcon.setBackgroundResource(actionIcon);}
        } else {
            // A recycled cell that showed an icon gets a white background here instead.
            itemIcon.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
