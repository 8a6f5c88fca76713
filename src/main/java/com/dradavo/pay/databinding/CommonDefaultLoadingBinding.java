/*
 * Binds the single-child loading layout. inflate builds it unattached, optionally adds it to a
 * parent, and bind checks for the one required ProgressBar before constructing. The root must be a
 * FrameLayout, because bind casts it.
 */
package com.dradavo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.pay.R;

public final class CommonDefaultLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private CommonDefaultLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; a non-null parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.common_default_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonDefaultLoadingBinding bind(@NonNull View rootView) {
        // With one lookup, id can only ever report R.id.pb_loading when the exception is thrown.
        int id;
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new CommonDefaultLoadingBinding((FrameLayout) rootView, pbLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no binding exists without its ProgressBar.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
