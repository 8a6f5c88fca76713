/*
 * Binds the activity_dynamic_form layout, whose root view is also the only bound view. bind looks
 * up no children: it checks rootView for null, then stores that same object in both fields.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

import java.util.Objects;

public final class ActivityDynamicFormBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView, not a child view; both fields refer to the root
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout flFragmentDynamicFormActivity;

    private ActivityDynamicFormBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flFragmentDynamicFormActivity) {
    this.rootView = rootView;
    this.flFragmentDynamicFormActivity = flFragmentDynamicFormActivity;
  }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDynamicFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDynamicFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dynamic_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDynamicFormBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message rootView when given null; apart from the
        // cast, this is the only failure check.
        Objects.requireNonNull(rootView, "rootView");
    // The cast throws ClassCastException if the root is not a FrameLayout.
    FrameLayout flFragmentDynamicFormActivity = (FrameLayout) rootView;

    return new ActivityDynamicFormBinding((FrameLayout) rootView, flFragmentDynamicFormActivity);
  }
}
