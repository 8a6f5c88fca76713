/*
 * Gives typed access to the mlist_item_with_splitline_new layout, which has the same child IDs and
 * view types as mlist_item_with_splitline: a LinearLayout root with two TextViews, an ImageView
 * and another TextView. Both inflate overloads create the root and hand it to bind. bind reuses
 * the root as dtsxDroplistview, then fetches the four children through ViewBindings.findChildViewById in a fixed order,
 * throwing on the first null. Only the layout resource inflated differs from the non-new binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MlistItemWithSplitlineNewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Holds the root view itself, so it always refers to the same LinearLayout as rootView.
     */
    public final LinearLayout dtsxDroplistview;

    public final TextView kjtcLayerName;

    public final ImageView kjtcLayerType;

    public final TextView tvTucengXinxi;

    public final TextView tvTucengZuobiaoxinxi;

    private MlistItemWithSplitlineNewBinding(LinearLayout rootView, LinearLayout dtsxDroplistview,
            TextView kjtcLayerName, ImageView kjtcLayerType, TextView tvTucengXinxi,
            TextView tvTucengZuobiaoxinxi) {
        this.rootView = rootView;
        this.dtsxDroplistview = dtsxDroplistview;
        this.kjtcLayerName = kjtcLayerName;
        this.kjtcLayerType = kjtcLayerType;
        this.tvTucengXinxi = tvTucengXinxi;
        this.tvTucengZuobiaoxinxi = tvTucengZuobiaoxinxi;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MlistItemWithSplitlineNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistItemWithSplitlineNewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root returned here is the layout's own view, since attaching is deferred to the
        // check below; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.mlist_item_with_splitline_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistItemWithSplitlineNewBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        missingId: {
            // The root is taken as dtsxDroplistview without a lookup, so this line cannot trigger
            // the missing-view path; a non-LinearLayout root fails here with ClassCastException.
            LinearLayout dtsxDroplistview = (LinearLayout) rootView;

            id = R.id.kjtc_layer_name;
            TextView kjtcLayerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (kjtcLayerName == null) {
                break missingId;
            }

            id = R.id.kjtc_layer_type;
            ImageView kjtcLayerType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (kjtcLayerType == null) {
                break missingId;
            }

            // Lookups run in this order, so when both tv_tuceng_xinxi and tv_tuceng_zuobiaoxinxi
            // are absent, only tv_tuceng_xinxi is named.
            id = R.id.tv_tuceng_xinxi;
            TextView tvTucengXinxi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTucengXinxi == null) {
                break missingId;
            }

            id = R.id.tv_tuceng_zuobiaoxinxi;
            TextView tvTucengZuobiaoxinxi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTucengZuobiaoxinxi == null) {
                break missingId;
            }

            return new MlistItemWithSplitlineNewBinding((LinearLayout) rootView, dtsxDroplistview,
                    kjtcLayerName, kjtcLayerType, tvTucengXinxi, tvTucengZuobiaoxinxi);
        }
        // id still holds the ID of the lookup that returned null, and getResourceName turns it
        // into the name shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
