/*
 * Binds the item_tree_name layout. inflate creates the view tree and passes its root to bind,
 * which fetches the two text views by id through ViewBindings.findChildViewById and wraps them, with the root, in a holder
 * whose fields never change after construction. A missing view throws instead of producing a
 * partial binding.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeNameBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvCount;

    public final AppCompatTextView tvName;

    private ItemTreeNameBinding(ConstraintLayout rootView,
            AppCompatTextView tvCount, AppCompatTextView tvName) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTreeNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the root to parent only when asked. A true
     * attachToParent with a null parent fails in addView.
     */
    public static ItemTreeNameBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tree_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * tvCount is fetched before tvName, so when both are absent the error names tv_count.
     */
    public static ItemTreeNameBinding bind(View rootView) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.tv_count;
            AppCompatTextView tvCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new ItemTreeNameBinding((ConstraintLayout) rootView, tvCount, tvName);
        }
        // id names whichever lookup broke out of the block, in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
