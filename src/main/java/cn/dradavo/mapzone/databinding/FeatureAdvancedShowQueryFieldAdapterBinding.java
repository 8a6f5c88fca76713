/*
 * Gives typed access to the two children of a feature_advanced_show_query_field_adapter row: a
 * field-name text view and a check box. A row is produced by inflate, which always delegates to
 * bind, or by calling bind on an existing view. bind fails with a named error as soon as one child
 * is absent, so a constructed binding always holds both.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FeatureAdvancedShowQueryFieldAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fieldName;

    @NonNull
    public final CheckBox ibCheckShowField;

    private FeatureAdvancedShowQueryFieldAdapterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView fieldName, @NonNull CheckBox ibCheckShowField) {
        this.rootView = rootView;
        this.fieldName = fieldName;
        this.ibCheckShowField = ibCheckShowField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureAdvancedShowQueryFieldAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureAdvancedShowQueryFieldAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given; the parent only supplies layout
        // params, and attaching happens separately.
        View root = inflater.inflate(R.layout.feature_advanced_show_query_field_adapter, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureAdvancedShowQueryFieldAdapterBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // field_name is checked before ib_check_show_field, so if both are missing the error
        // reports field_name.
        missingId: {
            id = R.id.field_name;
            TextView fieldName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fieldName == null) {
                break missingId;
            }

            id = R.id.ib_check_show_field;
            // Found views are cast without type checks; a non-CheckBox with this id raises
            // ClassCastException.
            CheckBox ibCheckShowField = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (ibCheckShowField == null) {
                break missingId;
            }

            return new FeatureAdvancedShowQueryFieldAdapterBinding((LinearLayout) rootView, fieldName,
                    ibCheckShowField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
