/*
 * Gives typed access to the mlist_item_with_splitline layout: a LinearLayout root with a TextView,
 * an ImageView and two more TextViews. The inflate overloads build the root and pass it to bind,
 * which takes the root itself as dtsxDroplistview and then fetches kjtc_layer_name,
 * kjtc_layer_type, tv_tuceng_xinxi and tv_tuceng_zuobiaoxinxi through ViewBindings.findChildViewById. The first null stops
 * the chain and raises a NullPointerException naming that ID; otherwise all five views go to the
 * private constructor.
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

public final class MlistItemWithSplitlineBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind assigns the root to this field instead of looking up a child.
     */
    public final LinearLayout dtsxDroplistview;

    public final TextView kjtcLayerName;

    public final ImageView kjtcLayerType;

    public final TextView tvTucengXinxi;

    public final TextView tvTucengZuobiaoxinxi;

    private MlistItemWithSplitlineBinding(LinearLayout rootView, LinearLayout dtsxDroplistview,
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

    public static MlistItemWithSplitlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistItemWithSplitlineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded, so the inflater returns the layout root; with
        // attachToParent true the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.mlist_item_with_splitline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistItemWithSplitlineBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        missingId: {
            // This step has no break, and every later break follows an assignment to id, so id is
            // always set when the error path reads it.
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

            id = R.id.tv_tuceng_xinxi;
            TextView tvTucengXinxi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTucengXinxi == null) {
                break missingId;
            }

            // For example, if the first three lookups succeed and this one is null, id stays at
            // R.id.tv_tuceng_zuobiaoxinxi and that name appears in the message.
            id = R.id.tv_tuceng_zuobiaoxinxi;
            TextView tvTucengZuobiaoxinxi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTucengZuobiaoxinxi == null) {
                break missingId;
            }

            return new MlistItemWithSplitlineBinding((LinearLayout) rootView, dtsxDroplistview,
                    kjtcLayerName, kjtcLayerType, tvTucengXinxi, tvTucengZuobiaoxinxi);
        }
        // Reached only through a break, after one of the four lookups above returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
