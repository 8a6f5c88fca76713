/*
 * Binds the activity_show_upload_error_data layout, whose root is a FrameLayout and which has no
 * child lookups. bind only null-checks and casts the root, and the inflate overloads build the
 * tree and hand it to bind.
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

public final class ActivityShowUploadErrorDataBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the root view for both arguments.
     */
    @NonNull
    public final FrameLayout flContentFragmentShowUploadErrorActivity;

    private ActivityShowUploadErrorDataBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout flContentFragmentShowUploadErrorActivity) {
        this.rootView = rootView;
        this.flContentFragmentShowUploadErrorActivity = flContentFragmentShowUploadErrorActivity;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShowUploadErrorDataBinding bind(@NonNull View rootView) {
        // Without this check a null would pass both casts silently and be stored in both fields,
        // breaking the @NonNull promise of getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a FrameLayout.
        return new ActivityShowUploadErrorDataBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }

    @NonNull
    public static ActivityShowUploadErrorDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShowUploadErrorDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent below rather than by the inflater, so a true attachToParent
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_show_upload_error_data, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
