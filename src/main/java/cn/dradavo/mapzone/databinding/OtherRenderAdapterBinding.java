/*
 * Maps one inflated other_render_adapter row onto three final fields: two TextViews around a
 * RenderTestView, all under a LinearLayout root. inflate builds the row, optionally adds it to a
 * parent, and hands it to bind. bind returns an instance only when all three views are found and
 * throws otherwise, naming the missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.RenderTestView;

public final class OtherRenderAdapterBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView renderFieldName;

    /**
     * The custom RenderTestView under render_field_render. bind requires this exact type at that
     * id.
     */
    public final RenderTestView renderFieldRender;

    public final TextView renderFieldValue;

    private OtherRenderAdapterBinding(
            LinearLayout rootView,
            TextView renderFieldName,
            RenderTestView renderFieldRender,
            TextView renderFieldValue) {
        this.rootView = rootView;
        this.renderFieldName = renderFieldName;
        this.renderFieldRender = renderFieldRender;
        this.renderFieldValue = renderFieldValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, no attach: the row comes back detached and without parent-derived layout params.
     */
    public static OtherRenderAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OtherRenderAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent only shapes layout params. Passing attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.other_render_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OtherRenderAdapterBinding bind(View rootView) {
        // Always holds the last id looked up, so a break reports the right view.
        int id;
        missingId: {
            id = R.id.render_field_name;
            TextView renderFieldName = ViewBindings.findChildViewById(rootView, id);
            if (renderFieldName == null) {
                break missingId;
            }

            id = R.id.render_field_render;
            // The generic lookup casts at this assignment, so a view of another class with this id
            // throws ClassCastException instead of triggering the missing-id path.
            RenderTestView renderFieldRender = ViewBindings.findChildViewById(rootView, id);
            if (renderFieldRender == null) {
                break missingId;
            }

            id = R.id.render_field_value;
            TextView renderFieldValue = ViewBindings.findChildViewById(rootView, id);
            if (renderFieldValue == null) {
                break missingId;
            }

            return new OtherRenderAdapterBinding((LinearLayout) rootView, renderFieldName,
                    renderFieldRender, renderFieldValue);
        }
        // Reached only by break. The message ends in the entry name, for example
        // id/render_field_value when the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
