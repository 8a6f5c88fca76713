/*
 * Binds the item_local_vector_data_layout row: a root LinearLayout with a select-all check box,
 * two ImageViews, a nested LinearLayout, two TextViews and a plain placeholder View. The two
 * inflate overloads share one path: they inflate the root detached and hand it to bind, which
 * walks the seven ids in a fixed order. A binding exists only once every child has been found, so
 * the public fields can be used without null checks. A missing id surfaces as a
 * NullPointerException that names it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemLocalVectorDataLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox cbSelectAll;
    @NonNull
    public final ImageView ivAttributeTable;
    @NonNull
    public final ImageView ivType;
    /**
     * A LinearLayout found by id beneath the root; it is a different view from rootView, even
     * though both have the same type.
     */
    @NonNull
    public final LinearLayout llSelectLocalVectorDataItem;
    @NonNull
    public final TextView tvAddTip;
    @NonNull
    public final TextView tvTypeName;
    @NonNull
    public final View viewSlPlaceholder;

    private ItemLocalVectorDataLayoutBinding(LinearLayout rootView, @NonNull CheckBox cbSelectAll, @NonNull ImageView ivAttributeTable,
                                             @NonNull ImageView ivType, @NonNull LinearLayout llSelectLocalVectorDataItem, @NonNull TextView tvAddTip,
                                             @NonNull TextView tvTypeName, @NonNull View viewSlPlaceholder) {
        this.rootView = rootView;
        this.cbSelectAll = cbSelectAll;
        this.ivAttributeTable = ivAttributeTable;
        this.ivType = ivType;
        this.llSelectLocalVectorDataItem = llSelectLocalVectorDataItem;
        this.tvAddTip = tvAddTip;
        this.tvTypeName = tvTypeName;
        this.viewSlPlaceholder = viewSlPlaceholder;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemLocalVectorDataLayoutBinding bind(View view) {
        // Carries the id most recently searched for. If cb_select_all, iv_attribute_table and
        // iv_type are found but ll_select_local_vector_data_item is absent, the message names
        // ll_select_local_vector_data_item.
        int id;
        id = R.id.cb_select_all;
        CheckBox cbSelectAll = ViewBindings.findChildViewById(view, id);
        if (cbSelectAll != null) {
            id = R.id.iv_attribute_table;
            ImageView ivAttributeTable = ViewBindings.findChildViewById(view, id);
            if (ivAttributeTable != null) {
                id = R.id.iv_type;
                ImageView ivType = ViewBindings.findChildViewById(view, id);
                if (ivType != null) {
                    id = R.id.ll_select_local_vector_data_item;
                    // The lookup's generic return type is inferred from this variable. A view with
                    // this id that is not a LinearLayout therefore throws ClassCastException here
                    // rather than returning null.
                    LinearLayout llSelectLocalVectorDataItem = ViewBindings.findChildViewById(view, id);
                    if (llSelectLocalVectorDataItem != null) {
                        id = R.id.tv_add_tip;
                        TextView tvAddTip = ViewBindings.findChildViewById(view, id);
                        if (tvAddTip != null) {
                            id = R.id.tv_type_name;
                            TextView tvTypeName = ViewBindings.findChildViewById(view, id);
                            if (tvTypeName != null) {
                                id = R.id.view_sl_placeholder;
                                View viewSlPlaceholder = ViewBindings.findChildViewById(view, id);
                                if (viewSlPlaceholder != null) {
                                    // Built only after all seven lookups succeed. The root cast is
                                    // unchecked, so a root of another type throws
                                    // ClassCastException here.
                                    return new ItemLocalVectorDataLayoutBinding((LinearLayout) view, cbSelectAll, ivAttributeTable,
                                            ivType, llSelectLocalVectorDataItem, tvAddTip, tvTypeName, viewSlPlaceholder);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemLocalVectorDataLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLocalVectorDataLayoutBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, when given, only supplies layout params. Attaching is done separately, so bind
        // always gets the row root, and attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.item_local_vector_data_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
