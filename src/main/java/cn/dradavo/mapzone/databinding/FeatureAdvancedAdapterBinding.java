/*
 * Holds the views of one feature_advanced_adapter row: a LinearLayout root with three buttons and
 * a field-name text view. inflate builds the row and hands it to bind, which looks up each child
 * by id and throws if any is missing, so a returned binding always has all four fields set.
 * Callers that already have the row view can skip inflate and call bind on it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FeatureAdvancedAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button customName;

    @NonNull
    public final Button customNameValue;

    @NonNull
    public final Button customValue;

    @NonNull
    public final TextView fieldName;

    private FeatureAdvancedAdapterBinding(@NonNull LinearLayout rootView, @NonNull Button customName,
            @NonNull Button customNameValue, @NonNull Button customValue, @NonNull TextView fieldName) {
        this.rootView = rootView;
        this.customName = customName;
        this.customNameValue = customNameValue;
        this.customValue = customValue;
        this.fieldName = fieldName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureAdvancedAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the row is created detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureAdvancedAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Handing parent to the inflater with attachToRoot false lets it derive layout params,
        // while attaching stays under the attachToParent flag below.
        View root = inflater.inflate(R.layout.feature_advanced_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureAdvancedAdapterBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // Lookups run in the order custom_name, custom_name_value, custom_value, field_name; the
        // first null stops the search, e.g. a missing custom_value leaves id at R.id.custom_value
        // and field_name is never checked.
        missingId: {
            id = R.id.custom_name;
            // A child with this id but not a Button throws ClassCastException instead of reaching
            // the missing-view error.
            Button customName = (Button) ViewBindings.findChildViewById(rootView, id);
            if (customName == null) {
                break missingId;
            }

            id = R.id.custom_name_value;
            Button customNameValue = (Button) ViewBindings.findChildViewById(rootView, id);
            if (customNameValue == null) {
                break missingId;
            }

            id = R.id.custom_value;
            Button customValue = (Button) ViewBindings.findChildViewById(rootView, id);
            if (customValue == null) {
                break missingId;
            }

            id = R.id.field_name;
            TextView fieldName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fieldName == null) {
                break missingId;
            }

            // The three Button arguments share a type, so the compiler would not catch them being
            // swapped; they follow the constructor's parameter order.
            return new FeatureAdvancedAdapterBinding((LinearLayout) rootView, customName, customNameValue,
                    customValue, fieldName);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
