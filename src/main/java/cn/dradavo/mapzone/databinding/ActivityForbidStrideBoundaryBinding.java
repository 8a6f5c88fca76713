/*
 * Binds the activity_forbid_stride_boundary layout by locating a ListView and a tip TextView under
 * a LinearLayout root. The inflate overloads produce the view tree and call bind, which either
 * returns a binding with both children or throws naming the first missing one; getRoot then
 * exposes the root for display.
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

public final class ActivityForbidStrideBoundaryBinding implements ViewBinding {
    @NonNull
    public final ListView lvForbidStrideBoundary;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTip;

    private ActivityForbidStrideBoundaryBinding(@NonNull LinearLayout linearLayout, @NonNull ListView listView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.lvForbidStrideBoundary = listView;
        this.tvTip = textView;
    }

    @NonNull
    public static ActivityForbidStrideBoundaryBinding bind(@NonNull View view) {
        // The ListView is checked first; if it and tv_tip are both missing, only
        // lv_forbid_stride_boundary appears in the exception because the search stops there.
        int viewId = R.id.lv_forbid_stride_boundary;
        ListView listView = (ListView) ViewBindings.findChildViewById(view, viewId);
        if (listView != null) {
            viewId = R.id.tv_tip;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (textView != null) {
                // All three references point into the same tree, so changes made through
                // lvForbidStrideBoundary or tvTip show on the root returned by getRoot.
                return new ActivityForbidStrideBoundaryBinding((LinearLayout) view, listView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityForbidStrideBoundaryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityForbidStrideBoundaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches on its own; with attachToParent true the view is added before
        // bind verifies its children.
        View inflate = layoutInflater.inflate(R.layout.activity_forbid_stride_boundary, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
