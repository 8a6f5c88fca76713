/*
 * Gives typed access to the item_list_select_copy_fields_layout layout, which holds a check box
 * and two text views. inflate builds the layout and hands its root to bind. bind finds the check
 * box, then the field-name and field-value texts, and stores them in final fields. If any is
 * missing, bind throws a NullPointerException naming the first absent id, so a returned binding
 * never holds null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListSelectCopyFieldsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Looked up first in bind, so its id is the one reported if every child is missing.
     */
    @NonNull
    public final CheckBox cbSelectSelectCopyFieldsList;
    @NonNull
    public final TextView tvFieldNameSelectCopyFieldsList;
    @NonNull
    public final TextView tvFieldValueSelectCopyFieldsList;

    private ItemListSelectCopyFieldsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbSelectSelectCopyFieldsList, @NonNull TextView tvFieldNameSelectCopyFieldsList,
            @NonNull TextView tvFieldValueSelectCopyFieldsList) {
        this.rootView = rootView;
        this.cbSelectSelectCopyFieldsList = cbSelectSelectCopyFieldsList;
        this.tvFieldNameSelectCopyFieldsList = tvFieldNameSelectCopyFieldsList;
        this.tvFieldValueSelectCopyFieldsList = tvFieldValueSelectCopyFieldsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListSelectCopyFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach, so the caller adds the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListSelectCopyFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the result the layout root rather than the parent, which bind needs.
        // The parent only supplies layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list_select_copy_fields_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListSelectCopyFieldsLayoutBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            id = R.id.cb_select_select_copy_fields_list;
            CheckBox cbSelectSelectCopyFieldsList = ViewBindings.findChildViewById(rootView, id);
            if (cbSelectSelectCopyFieldsList == null) {
                break missingId;
            }

            // Reached only after the check box was found; the two text lookups follow the same
            // stop-at-first-miss rule.
            id = R.id.tv_field_name_select_copy_fields_list;
            TextView tvFieldNameSelectCopyFieldsList = ViewBindings.findChildViewById(rootView, id);
            if (tvFieldNameSelectCopyFieldsList == null) {
                break missingId;
            }

            id = R.id.tv_field_value_select_copy_fields_list;
            TextView tvFieldValueSelectCopyFieldsList = ViewBindings.findChildViewById(rootView, id);
            if (tvFieldValueSelectCopyFieldsList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemListSelectCopyFieldsLayoutBinding((LinearLayout) rootView, cbSelectSelectCopyFieldsList,
                    tvFieldNameSelectCopyFieldsList, tvFieldValueSelectCopyFieldsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
