/*
 * Binds the feature_select layout, whose LinearLayout root holds a single list view. inflate
 * creates the layout and calls bind, which looks the list up once and stores it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FeatureSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView featureSelectLv;

    private FeatureSelectBinding(@NonNull LinearLayout rootView, @NonNull ListView featureSelectLv) {
        this.rootView = rootView;
        this.featureSelectLv = featureSelectLv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout detached with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; adding to it depends on attachToParent.
        View root = inflater.inflate(R.layout.feature_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureSelectBinding bind(@NonNull View rootView) {
        // With just one child to find, the check is inline and needs no labelled block.
        int id = R.id.feature_select_lv;
        ListView featureSelectLv = (ListView) ViewBindings.findChildViewById(rootView, id);
        if (featureSelectLv == null) {
            // The id is turned into its resource name so the error names the missing list.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new FeatureSelectBinding((LinearLayout) rootView, featureSelectLv);
    }
}
