/*
 * Wraps the gps_param_item layout, keeping its LinearLayout root and three TextViews so callers
 * reach them without repeated lookups. The inflate overloads build the view tree and hand it to
 * bind. bind resolves each child by ID and only then calls the private constructor, so every
 * instance has all fields non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * GPS参数信息item绑定
 */
public final class GpsParamItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView itemGpsName;

    public final TextView itemGpsParam;

    public final TextView itemGpsType;

    private GpsParamItemBinding(LinearLayout rootView, TextView itemGpsName, TextView itemGpsParam, TextView
            itemGpsType) {
        this.rootView = rootView;
        this.itemGpsName = itemGpsName;
        this.itemGpsParam = itemGpsParam;
        this.itemGpsType = itemGpsType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GpsParamItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach, so parent only supplies layout parameters and
     * attaching happens afterwards through addView. When attachToParent is true, parent must not
     * be null or addView throws.
     */
    public static GpsParamItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gps_param_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GpsParamItemBinding bind(View view) {
        int id;
        // id always holds the last ID tried, so a break out of this block leaves it naming the
        // first child that came back null.
        missingId:
        {
            id = R.id.item_gps_name;
            TextView itemGpsName = (TextView) ViewBindings.findChildViewById(view, id);
            if (itemGpsName != null) {
                id = R.id.item_gps_param;
                TextView itemGpsParam = (TextView) ViewBindings.findChildViewById(view, id);
                if (itemGpsParam != null) {
                    id = R.id.item_gps_type;
                    TextView itemGpsType = (TextView) ViewBindings.findChildViewById(view, id);
                    if (itemGpsType != null) {
                        return new GpsParamItemBinding((LinearLayout) view, itemGpsName, itemGpsParam, itemGpsType);
                    }
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
