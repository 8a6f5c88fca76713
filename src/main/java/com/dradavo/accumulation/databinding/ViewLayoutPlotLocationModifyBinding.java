/*
 * Binds the view_layout_plot_location_modify layout, a RelativeLayout root with one EditText.
 * inflate builds the tree and passes the root to bind. bind fetches etModifyLocation through ViewBindings.findChildViewById
 * and either returns the holder or throws NullPointerException when that view is absent.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewLayoutPlotLocationModifyBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final EditText etModifyLocation;

    private ViewLayoutPlotLocationModifyBinding(RelativeLayout rootView,
            EditText etModifyLocation) {
        this.rootView = rootView;
        this.etModifyLocation = etModifyLocation;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewLayoutPlotLocationModifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation, not by the inflater, so bind sees the
     * layout's own root. A null parent with attachToParent true throws.
     */
    public static ViewLayoutPlotLocationModifyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_layout_plot_location_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * One lookup only, so the null check throws in place instead of breaking out of a labelled
     * block.
     */
    public static ViewLayoutPlotLocationModifyBinding bind(View rootView) {
        int id = R.id.et_modify_location;
        EditText etModifyLocation = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etModifyLocation == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the lookup succeeds. A root other than a RelativeLayout throws
        // ClassCastException here.
        return new ViewLayoutPlotLocationModifyBinding((RelativeLayout) rootView, etModifyLocation);
    }
}
