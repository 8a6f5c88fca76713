/*
 * Binds one feature_select_item row: a LinearLayout root holding a check box and a name text view.
 * inflate builds the row and always finishes in bind, which finds both children by id and stores
 * them in final fields. If either child is absent no binding is created and a NullPointerException
 * naming the id is thrown instead.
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

public final class FeatureSelectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox isquery;

    @NonNull
    public final TextView name;

    private FeatureSelectItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox isquery,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.isquery = isquery;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row stays detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives correct layout params without attaching;
        // attachToParent decides that afterwards and needs a non-null parent when true.
        View root = inflater.inflate(R.layout.feature_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureSelectItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // isquery is looked up before name; if isquery is missing, name is not searched and the
        // error reports isquery.
        missingId: {
            id = R.id.isquery;
            CheckBox isquery = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (isquery == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FeatureSelectItemBinding((LinearLayout) rootView, isquery, name);
        }
        // The resource name of the id left in id is used, so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
