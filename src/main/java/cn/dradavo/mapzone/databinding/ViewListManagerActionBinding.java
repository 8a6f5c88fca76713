/*
 * Wraps view_list_manager_action, whose root is a single Button with no child views to resolve, so
 * bind only checks for null and casts; getRoot returns that Button typed as such.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class ViewListManagerActionBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private ViewListManagerActionBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListManagerActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListManagerActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_list_manager_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewListManagerActionBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView rather than later; a non-null view that
        // is not a Button throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewListManagerActionBinding((Button) rootView);
    }
}
