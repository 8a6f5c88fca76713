/*
 * Turns a list of drawable resource names into image views for a list or grid, looking each name
 * up among the app's drawables when the row is bound. A new ImageView is built on every call
 * instead of reusing the recycled view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.AppSettings;
import cn.dradavo.mapzone.R;

import java.util.List;

/**
 * 显示图标的adapter
 */
public class ImageIconAdapter extends BaseAdapter
{

    private List<String> iconNames;

    private Context context;

    public ImageIconAdapter(Context context, List<String> iconNames)
    {
        super();
        this.context = context;
        this.iconNames = iconNames;
        AppSettings.getInstance().getContext().getAssets();
    }

    @Override
    public int getCount()
    {
        return iconNames.size();
    }

    @Override
    public Object getItem(int position)
    {
        return iconNames.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Because each call builds a fresh view, there is no recycled state to reset; horizontal
        // padding is a fixed 2 px, and vertical padding comes from the padding_8 dimension.
        ImageView iv = new ImageView(context);
        // 当前图片四周的间距
        iv.setPadding(2, (int) context.getResources().getDimension(R.dimen.padding_8), 2,
                (int) context.getResources().getDimension(R.dimen.padding_8));
        // getIdentifier returns 0 for a name with no matching drawable, and getDrawable then
        // throws Resources.NotFoundException, so every name must match a drawable in this package.
        int resId = context.getResources().getIdentifier(iconNames.get(position), "drawable",
                context.getPackageName());
        iv.setImageDrawable(context.getResources().getDrawable(resId));
        return iv;
    }

}
