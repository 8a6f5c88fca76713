/*
 * Feeds a grid of tool menu entries from a caller-supplied list of DetailsMenusBean, which the
 * adapter holds by reference rather than copying. Each cell is inflated once and then reused.
 * Every getView call resets the text colour, icon and label, so a recycled cell never keeps the
 * look of the entry it showed before.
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
import cn.dradavo.mapzone.bean.DetailsMenusBean;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuAdapter extends BaseAdapter {

    private final Context context;
    private List<DetailsMenusBean> menuItems;
    public ToolMenuAdapter(Context context, List<DetailsMenusBean> menuItems) {
        new ArrayList<DetailsMenusBean>();
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public DetailsMenusBean getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to an entry only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_layout_gridview_tool, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.im_menu_icon_sidebar_tool);
        TextView textView = (TextView) convertView.findViewById(R.id.im_menu_text_sidebar_tool);

        DetailsMenusBean menuItem = getItem(position);
        // Both branches set a colour because a reused cell may still carry the disabled grey from
        // an earlier row.
        if (!menuItem.isEnabled()) {
            textView.setTextColor(context.getResources().getColor(R.color.tool_view_disabled));
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }
        imageView.setImageResource(menuItem.getMenuImgResourceId());
        textView.setText(menuItem.getMenuName());

        return convertView;
    }
}
