/*
 * Binds the activity_start layout, which exposes only its ConstraintLayout root. bind null-checks
 * and casts the view, and both inflate overloads route through bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class ActivityStartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityStartBinding(
            @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        // This check is the only guard against a null root, because no child lookups follow.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
        // is thrown.
        return new ActivityStartBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Attaching happens by addView below, which
        // needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
