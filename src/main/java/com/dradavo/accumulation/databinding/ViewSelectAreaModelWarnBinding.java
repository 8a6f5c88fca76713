/*
 * Binds the view_select_area_model_warn layout, a LinearLayout root with two buttons, a checkbox,
 * a close image, a LinearLayout and a text view. inflate creates the tree and hands its root to
 * bind. bind fetches each child by id with ViewBindings.findChildViewById in a fixed order, stops at the first null, and
 * reports that id in a NullPointerException. Otherwise it returns a holder whose public final
 * fields reference all six views, so callers can use them without further lookups or null checks.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is assigned once by the private constructor, which only bind calls, and only after
 * all six lookups have returned non-null.
 */
public final class ViewSelectAreaModelWarnBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnCancel;

    public final Button btnSure;

    public final CheckBox checkbox;

    public final ImageView ivClose;

    public final LinearLayout linearCheckbox;

    public final TextView tvCreateName;

    /**
     * Takes the views in the same order bind fetches them, with the root first.
     */
    private ViewSelectAreaModelWarnBinding(LinearLayout rootView,
            Button btnCancel, Button btnSure, CheckBox checkbox,
            ImageView ivClose, LinearLayout linearCheckbox,
            TextView tvCreateName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.checkbox = checkbox;
        this.ivClose = ivClose;
        this.linearCheckbox = linearCheckbox;
        this.tvCreateName = tvCreateName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewSelectAreaModelWarnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so parent only supplies layout params. addView runs afterwards
     * only for attachToParent true, and a null parent then throws.
     */
    public static ViewSelectAreaModelWarnBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_select_area_model_warn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six lookups run in the order btn_cancel, btn_sure, checkbox, iv_close, linear_checkbox,
     * tv_create_name. For example, with both checkbox and tv_create_name absent, only checkbox is
     * reported.
     */
    public static ViewSelectAreaModelWarnBinding bind(View rootView) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_sure;
            Button btnSure = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            // Each lookup's cast assumes the view bound to that id has the declared class, or it
            // throws ClassCastException before the null check.
            id = R.id.checkbox;
            CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.linear_checkbox;
            LinearLayout linearCheckbox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearCheckbox == null) {
                break missingId;
            }

            id = R.id.tv_create_name;
            TextView tvCreateName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCreateName == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at construction, after every child was found.
            return new ViewSelectAreaModelWarnBinding((LinearLayout) rootView, btnCancel, btnSure,
                    checkbox, ivClose, linearCheckbox, tvCreateName);
        }
        // id holds the last value assigned before the break, which is the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
