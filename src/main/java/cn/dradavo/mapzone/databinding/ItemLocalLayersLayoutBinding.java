/*
 * Binds the item_local_layers_layout row: a root LinearLayout holding two ImageViews, four
 * TextViews and a plain View named viewYxPlaceholder. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing root to bind, and both ways end in bind.
 * bind checks that all seven children exist before building the binding. Because every child is
 * required, a layout lacking any one of these ids throws instead of yielding fields that are
 * partly null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemLocalLayersLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivAttributeTable;
    @NonNull
    public final ImageView ivType;
    @NonNull
    public final TextView tvAdjNum;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTypeName;
    @NonNull
    public final View viewYxPlaceholder;

    private ItemLocalLayersLayoutBinding(LinearLayout rootView, @NonNull ImageView ivAttributeTable, @NonNull ImageView ivType, @NonNull TextView tvAdjNum,
                                         @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull TextView tvTypeName, @NonNull View viewYxPlaceholder) {
        this.rootView = rootView;
        this.ivAttributeTable = ivAttributeTable;
        this.ivType = ivType;
        this.tvAdjNum = tvAdjNum;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.tvTypeName = tvTypeName;
        this.viewYxPlaceholder = viewYxPlaceholder;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemLocalLayersLayoutBinding bind(View view) {
        // Set to each id just before its lookup, in declaration order. If the first five children
        // are found but tv_type_name is not, the exception names R.id.tv_type_name and the lookup
        // for view_yx_placeholder never runs.
        int id;
        id = R.id.iv_attribute_table;
        ImageView ivAttributeTable = ViewBindings.findChildViewById(view, id);
        if (ivAttributeTable != null) {
            id = R.id.iv_type;
            ImageView ivType = ViewBindings.findChildViewById(view, id);
            if (ivType != null) {
                id = R.id.tv_adj_num;
                TextView tvAdjNum = ViewBindings.findChildViewById(view, id);
                if (tvAdjNum != null) {
                    id = R.id.tv_size;
                    TextView tvSize = ViewBindings.findChildViewById(view, id);
                    if (tvSize != null) {
                        id = R.id.tv_time;
                        TextView tvTime = ViewBindings.findChildViewById(view, id);
                        if (tvTime != null) {
                            id = R.id.tv_type_name;
                            TextView tvTypeName = ViewBindings.findChildViewById(view, id);
                            if (tvTypeName != null) {
                                id = R.id.view_yx_placeholder;
                                // Any View type satisfies this lookup, so it only confirms that
                                // the id exists beneath the root.
                                View viewYxPlaceholder = ViewBindings.findChildViewById(view, id);
                                if (viewYxPlaceholder != null) {
                                    return new ItemLocalLayersLayoutBinding((LinearLayout) view, ivAttributeTable, ivType,
                                            tvAdjNum, tvSize, tvTime, tvTypeName, viewYxPlaceholder);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemLocalLayersLayoutBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root's layout params are not derived
        // from any parent and the root stays detached.
        return inflate(inflater, null, false);
    }

    public static ItemLocalLayersLayoutBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view as the item root for bind. attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_local_layers_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
