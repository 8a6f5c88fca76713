/*
 * Binds the item_analyze_filter_or_field layout, a LinearLayout root with two TextViews, an
 * ImageView and a RelativeLayout. The static inflate overloads create the views and feed them to
 * bind. bind walks the four IDs in a fixed order and either returns a binding holding all of them
 * or throws NullPointerException naming the first one absent. getRoot returns the root passed to
 * bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAnalyzeFilterOrFieldBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView analyzeFilterOrFieldTv;

    /**
     * Typed RelativeLayout to match the cast in bind, so the layout must declare
     * filterorfields_delete_iv as a RelativeLayout or a subclass.
     */
    public final RelativeLayout filterorfieldsDeleteIv;

    public final ImageView filterorfieldsGvIv;

    public final TextView filterorfieldsGvTv;

    private ItemAnalyzeFilterOrFieldBinding(LinearLayout rootView, TextView analyzeFilterOrFieldTv,
            RelativeLayout filterorfieldsDeleteIv, ImageView filterorfieldsGvIv, TextView filterorfieldsGvTv) {
        this.rootView = rootView;
        this.analyzeFilterOrFieldTv = analyzeFilterOrFieldTv;
        this.filterorfieldsDeleteIv = filterorfieldsDeleteIv;
        this.filterorfieldsGvIv = filterorfieldsGvIv;
        this.filterorfieldsGvTv = filterorfieldsGvTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAnalyzeFilterOrFieldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding for the inflated layout, not the parent, even when attachToParent is
     * true; parent must then be non-null.
     */
    public static ItemAnalyzeFilterOrFieldBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_analyze_filter_or_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAnalyzeFilterOrFieldBinding bind(View view) {
        int id;
        // Each step assigns id before its lookup, so when a lookup yields null the break leaves id
        // pointing at that ID. For example, a null filterorfields_gv_iv means the message names
        // filterorfields_gv_iv, even though the first two checks passed.
        missingId:
        {
            id = R.id.analyze_filter_or_field_tv;
            TextView analyzeFilterOrFieldTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (analyzeFilterOrFieldTv != null) {
                id = R.id.filterorfields_delete_iv;
                RelativeLayout filterorfieldsDeleteIv = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (filterorfieldsDeleteIv != null) {
                    id = R.id.filterorfields_gv_iv;
                    ImageView filterorfieldsGvIv = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (filterorfieldsGvIv != null) {
                        id = R.id.filterorfields_gv_tv;
                        TextView filterorfieldsGvTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (filterorfieldsGvTv != null) {
                            return new ItemAnalyzeFilterOrFieldBinding((LinearLayout) view, analyzeFilterOrFieldTv,
                                    filterorfieldsDeleteIv, filterorfieldsGvIv, filterorfieldsGvTv);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
