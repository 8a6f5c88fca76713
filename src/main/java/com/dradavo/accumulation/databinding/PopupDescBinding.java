/*
 * Binds the popup_desc layout, a RelativeLayout root holding one TextView. inflate creates the
 * tree and passes the root to bind, which either wraps the text view or throws when it is absent.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupDescBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView descContentTv;

    private PopupDescBinding(RelativeLayout rootView, TextView descContentTv) {
        this.rootView = rootView;
        this.descContentTv = descContentTv;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PopupDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout params to the inflater. The root is attached afterwards when
     * attachToParent is true, which needs a non-null parent.
     */
    public static PopupDescBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single child there is no labelled block, so the check throws directly.
     */
    public static PopupDescBinding bind(View rootView) {
        int id = R.id.desc_content_tv;
        TextView descContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descContentTv == null) {
            // Turns the numeric id into its package:id/desc_content_tv name for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PopupDescBinding((RelativeLayout) rootView, descContentTv);
    }
}
