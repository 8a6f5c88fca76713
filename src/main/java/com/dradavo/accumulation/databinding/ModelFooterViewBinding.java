/*
 * Binds the model_footer_view layout, whose root is a LinearLayoutCompat. inflate builds the tree
 * and hands the root to bind, which fetches llEnd, pbLoading and tvLoading by id with ViewBindings.findChildViewById. bind
 * returns a holder with those three views, or throws NullPointerException for the first lookup
 * that returns null. Callers reach the views through the public final fields and the root through
 * getRoot.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root is typed as LinearLayoutCompat while llEnd is a plain LinearLayout. A view bound to
 * llEnd of a different class throws ClassCastException in bind.
 */
public final class ModelFooterViewBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final LinearLayout llEnd;

    public final ProgressBar pbLoading;

    public final AppCompatTextView tvLoading;

    private ModelFooterViewBinding(LinearLayoutCompat rootView,
            LinearLayout llEnd, ProgressBar pbLoading,
            AppCompatTextView tvLoading) {
        this.rootView = rootView;
        this.llEnd = llEnd;
        this.pbLoading = pbLoading;
        this.tvLoading = tvLoading;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ModelFooterViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false so bind always receives the layout's own root, then adds
     * that root to parent only when attachToParent is true.
     */
    public static ModelFooterViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.model_footer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order ll_end, pb_loading, tv_loading fixes which id the error names when more than one
     * view is absent.
     */
    public static ModelFooterViewBinding bind(View rootView) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.ll_end;
            LinearLayout llEnd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llEnd == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            AppCompatTextView tvLoading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type surfaces as ClassCastException only
            // after all children are found.
            return new ModelFooterViewBinding((LinearLayoutCompat) rootView, llEnd, pbLoading,
                    tvLoading);
        }
        // The message combines the fixed prefix with the resource name, for example ending in
        // id/pb_loading when the progress bar lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
