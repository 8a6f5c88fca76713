/*
 * Holds the inflated item_listview_grouping_statistics_setting row: a root LinearLayout with the
 * fieldName text and the ibCheckShowField image. Both inflate overloads lead into bind, which
 * looks up each child by id. The binding is built only when every child is present, so callers can
 * use the public fields without null checks.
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

public final class ItemListviewGroupingStatisticsSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final TextView fieldName;
    @NonNull
    public final ImageView ibCheckShowField;

    private ItemListviewGroupingStatisticsSettingBinding(LinearLayout rootView, @NonNull TextView fieldName, @NonNull ImageView ibCheckShowField) {
        this.rootView = rootView;
        this.fieldName = fieldName;
        this.ibCheckShowField = ibCheckShowField;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemListviewGroupingStatisticsSettingBinding bind(View view) {
        // Holds the id being looked up, so the exception below names the first missing view. If
        // field_name is found but ib_check_show_field is not, id still holds
        // R.id.ib_check_show_field when control reaches the throw.
        int id;
        id = R.id.field_name;
        TextView fieldName = ViewBindings.findChildViewById(view, id);
        if (fieldName != null) {
            id = R.id.ib_check_show_field;
            ImageView ibCheckShowField = ViewBindings.findChildViewById(view, id);
            if (ibCheckShowField != null) {
                return new ItemListviewGroupingStatisticsSettingBinding((LinearLayout) view, fieldName, ibCheckShowField);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemListviewGroupingStatisticsSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemListviewGroupingStatisticsSettingBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false with parent keeps the root as the return value and lets the parent's
        // layout params apply. Attaching is then done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_listview_grouping_statistics_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
