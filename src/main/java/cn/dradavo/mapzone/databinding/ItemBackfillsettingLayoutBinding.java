/*
 * Binds the item_backfillsetting_layout layout: a LinearLayout root with three TextViews. inflate
 * creates the tree and bind resolves tv_calc_value, tv_name and tv_value in that order. The
 * binding exists only if all three were found; otherwise bind throws naming the missing ID.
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

public final class ItemBackfillsettingLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvCalcValue;

    public final TextView tvName;

    public final TextView tvValue;

    private ItemBackfillsettingLayoutBinding(LinearLayout rootView, TextView tvCalcValue, TextView tvName,
            TextView tvValue) {
        this.rootView = rootView;
        this.tvCalcValue = tvCalcValue;
        this.tvName = tvName;
        this.tvValue = tvValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters come only from whatever container the caller
     * later adds it to.
     */
    public static ItemBackfillsettingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBackfillsettingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_backfillsetting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBackfillsettingLayoutBinding bind(View view) {
        int id;
        missingId:
        {
            // The lookup order decides which ID the exception reports when several are missing;
            // tv_calc_value is tried first.
            id = R.id.tv_calc_value;
            TextView tvCalcValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCalcValue != null) {
                id = R.id.tv_name;
                TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvName != null) {
                    id = R.id.tv_value;
                    TextView tvValue = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvValue != null) {
                        return new ItemBackfillsettingLayoutBinding((LinearLayout) view, tvCalcValue, tvName, tvValue);
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable name rather than an integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
