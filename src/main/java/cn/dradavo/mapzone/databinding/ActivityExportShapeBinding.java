/*
 * Binds the activity_export_shape layout: bind finds a ListView and two TextViews beneath a
 * LinearLayout root, and the inflate overloads feed a freshly inflated tree into bind. The
 * resulting object only holds references; it sets up no listeners or adapters.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityExportShapeBinding implements ViewBinding {
    @NonNull
    public final ListView exportShapeListview;

    @NonNull
    public final TextView progressShape;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView shapePath;

    private ActivityExportShapeBinding(@NonNull LinearLayout linearLayout, @NonNull ListView listView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.exportShapeListview = listView;
        this.progressShape = textView;
        this.shapePath = textView2;
    }

    @NonNull
    public static ActivityExportShapeBinding bind(@NonNull View view) {
        // Each lookup stores its id in viewId first, so if progress_shape is absent after the
        // ListView was found, the thrown message names progress_shape.
        int viewId = R.id.export_shape_listview;
        ListView listView = (ListView) ViewBindings.findChildViewById(view, viewId);
        if (listView != null) {
            viewId = R.id.progress_shape;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (textView != null) {
                viewId = R.id.shape_path;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView2 != null) {
                    // Constructed only when all three children are non-null, which is what lets
                    // the public fields be marked @NonNull.
                    return new ActivityExportShapeBinding((LinearLayout) view, listView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityExportShapeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityExportShapeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // A null viewGroup is allowed only while attachToParent is false; the inflater then
        // produces a root with no parent layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_export_shape, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root stored at bind time, the top of the inflated tree that holds all three
        // bound children.
        return this.rootView;
    }
}
