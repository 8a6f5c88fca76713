/*
 * Inflates the item_measure_area_length layout, or wraps a given view, and exposes its ButtonBar
 * through a final field. There is only one required child, so bind either returns a complete
 * binding or throws.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMeasureAreaLengthBinding implements ViewBinding {
    public final ButtonBar measureButtonbar;
    private final LinearLayout rootView;

    private ItemMeasureAreaLengthBinding(LinearLayout rootView, ButtonBar measureButtonbar) {
        this.rootView = rootView;
        this.measureButtonbar = measureButtonbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMeasureAreaLengthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Any supplied parent only informs inflation until attachToParent asks for the addView call.
     * Passing true with a null parent fails at that call.
     */
    public static ItemMeasureAreaLengthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_measure_area_length, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMeasureAreaLengthBinding bind(View rootView) {
        int id = R.id.measure_buttonbar;
        ButtonBar measureButtonbar = (ButtonBar) ViewBindings.findChildViewById(rootView, id);
        // When the lookup for measure_buttonbar yields null, binding ends with a
        // NullPointerException. Its message carries the id's resource name, not the raw integer.
        if (measureButtonbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to LinearLayout, so a root of any other type fails with
        // ClassCastException after the child check passes.
        return new ItemMeasureAreaLengthBinding((LinearLayout) rootView, measureButtonbar);
    }
}
