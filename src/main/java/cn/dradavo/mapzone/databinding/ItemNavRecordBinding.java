/*
 * Inflates the item_nav_record layout, or wraps a given view, and exposes three text views:
 * end_point_x_tv, end_point_y_tv and time_tv. bind checks them in a fixed order and stops at the
 * first one that is missing, so a returned binding always has every field non-null.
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

public final class ItemNavRecordBinding implements ViewBinding {
    public final TextView endPointXTv;
    public final TextView endPointYTv;
    private final LinearLayout rootView;
    public final TextView timeTv;

    private ItemNavRecordBinding(LinearLayout rootView, TextView endPointXTv, TextView endPointYTv, TextView timeTv) {
        this.rootView = rootView;
        this.endPointXTv = endPointXTv;
        this.endPointYTv = endPointYTv;
        this.timeTv = timeTv;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemNavRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView. With false, the parent may be null
     * and the root stays detached.
     */
    public static ItemNavRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_nav_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order end_point_x_tv, end_point_y_tv, time_tv. Each null branch
     * overwrites id, so only the first missing view is reported even when later ones are also
     * absent.
     */
    public static ItemNavRecordBinding bind(View rootView) {
        int id = R.id.end_point_x_tv;
        TextView endPointXTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (endPointXTv != null) {
            int endPointYTvId = R.id.end_point_y_tv;
            TextView endPointYTv = (TextView) ViewBindings.findChildViewById(rootView, endPointYTvId);
            if (endPointYTv != null) {
                int timeTvId = R.id.time_tv;
                TextView timeTv = (TextView) ViewBindings.findChildViewById(rootView, timeTvId);
                if (timeTv != null) {
                    return new ItemNavRecordBinding((LinearLayout) rootView, endPointXTv, endPointYTv, timeTv);
                }
                // For example, if both end point views are found but time_tv is missing, id
                // becomes time_tv and the message is the fixed prefix followed by time_tv's
                // resource name.
                id = timeTvId;
            } else {
                id = endPointYTvId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
