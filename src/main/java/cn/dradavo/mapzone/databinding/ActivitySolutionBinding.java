/*
 * Binds the activity_solution layout, which exposes only its LinearLayout root. bind null-checks
 * and casts it, and the inflate overloads feed it freshly inflated views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class ActivitySolutionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivitySolutionBinding(
            @NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySolutionBinding bind(@NonNull View rootView) {
        // There are no child lookups that would fail first, so this check alone stops a null root
        // from being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root of the passed view is not a LinearLayout.
        return new ActivitySolutionBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ActivitySolutionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySolutionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, parent must be non-null for the
        // addView call below.
        View view = inflater.inflate(R.layout.activity_solution, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
