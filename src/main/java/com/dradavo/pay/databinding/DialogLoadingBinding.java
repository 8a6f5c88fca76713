/*
 * Binds the loading dialog layout, whose root is a ShadowLayout holding a ProgressBar and a
 * TextView. inflate creates the layout unattached, optionally adds it to a parent, and then calls
 * bind. bind checks pb_loading and then tv_loading and throws on the first absent one.
 */
package com.dradavo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.pay.R;
import com.dradavo.pay.widget.ShadowLayout;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvLoading;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private DialogLoadingBinding(@NonNull ShadowLayout rootView, @NonNull ProgressBar pbLoading,
            @NonNull TextView tvLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false makes the inflater return the ShadowLayout itself, which bind needs for its
        // cast.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // Reached only if pb_loading was found; otherwise id still names pb_loading when the
            // exception is built.
            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            // The root must be a ShadowLayout, or this cast throws ClassCastException.
            return new DialogLoadingBinding((ShadowLayout) rootView, pbLoading, tvLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get either a complete binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
