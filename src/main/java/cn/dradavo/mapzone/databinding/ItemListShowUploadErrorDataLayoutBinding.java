/*
 * Gives typed access to the item_list_show_upload_error_data_layout layout: four text views whose
 * ids name an error message, field name, field value and table name. inflate builds the layout and
 * hands its root to bind. bind looks the four up in that order, stores them in final fields, and
 * throws a NullPointerException naming the first absent id. Because bind either fills every field
 * or throws, callers can set text on any field without a null check.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListShowUploadErrorDataLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; the four text views are all found under it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvErrorMessageShowUploadErrorLayout;
    @NonNull
    public final TextView tvFieldNameShowUploadErrorLayout;
    @NonNull
    public final TextView tvFieldValueShowUploadErrorLayout;
    @NonNull
    public final TextView tvTableNameShowUploadErrorLayout;

    private ItemListShowUploadErrorDataLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvErrorMessageShowUploadErrorLayout, @NonNull TextView tvFieldNameShowUploadErrorLayout,
            @NonNull TextView tvFieldValueShowUploadErrorLayout, @NonNull TextView tvTableNameShowUploadErrorLayout) {
        this.rootView = rootView;
        this.tvErrorMessageShowUploadErrorLayout = tvErrorMessageShowUploadErrorLayout;
        this.tvFieldNameShowUploadErrorLayout = tvFieldNameShowUploadErrorLayout;
        this.tvFieldValueShowUploadErrorLayout = tvFieldValueShowUploadErrorLayout;
        this.tvTableNameShowUploadErrorLayout = tvTableNameShowUploadErrorLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListShowUploadErrorDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is returned detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListShowUploadErrorDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root for bind. When
        // attachToParent is true, the parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_list_show_upload_error_data_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListShowUploadErrorDataLayoutBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            // Looked up first: if the error message view is missing, bind reports it even when
            // later views are missing too.
            id = R.id.tv_error_message_show_upload_error_layout;
            TextView tvErrorMessageShowUploadErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessageShowUploadErrorLayout == null) {
                break missingId;
            }

            id = R.id.tv_field_name_show_upload_error_layout;
            TextView tvFieldNameShowUploadErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvFieldNameShowUploadErrorLayout == null) {
                break missingId;
            }

            id = R.id.tv_field_value_show_upload_error_layout;
            TextView tvFieldValueShowUploadErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvFieldValueShowUploadErrorLayout == null) {
                break missingId;
            }

            // Last lookup; passing it means all four fields are non-null for the constructor call
            // below.
            id = R.id.tv_table_name_show_upload_error_layout;
            TextView tvTableNameShowUploadErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvTableNameShowUploadErrorLayout == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root and throws ClassCastException otherwise.
            return new ItemListShowUploadErrorDataLayoutBinding((LinearLayout) rootView,
                    tvErrorMessageShowUploadErrorLayout, tvFieldNameShowUploadErrorLayout,
                    tvFieldValueShowUploadErrorLayout, tvTableNameShowUploadErrorLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
