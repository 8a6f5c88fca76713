/*
 * Gives typed access to the single required DebugView in the activity_main_layout_center_toolbar
 * layout, whose root is a RelativeLayout. Both inflate overloads end in bind, which fails fast
 * when that view is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.DebugView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainLayoutCenterToolbarBinding implements ViewBinding {
    public final DebugView debugview;
    private final RelativeLayout rootView;

    private ActivityMainLayoutCenterToolbarBinding(RelativeLayout rootView, DebugView debugview) {
        this.rootView = rootView;
        this.debugview = debugview;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainLayoutCenterToolbarBinding bind(View root) {
        // The only lookup; if it returns null, the error names debugview and no binding is
        // created.
        DebugView debugview = (DebugView) ViewBindings.findChildViewById(root, R.id.debugview);
        if (debugview == null) {
            String missingId = root.getResources().getResourceName(R.id.debugview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast throws ClassCastException when bind receives a view that is not a
        // RelativeLayout.
        return new ActivityMainLayoutCenterToolbarBinding((RelativeLayout) root, debugview);
    }

    public static ActivityMainLayoutCenterToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainLayoutCenterToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same order as the other bindings: parent supplies layout params only, and it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main_layout_center_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
