/*
 * Connects the activity_gps_locating_rule layout to code by resolving the btn_back ImageView, a
 * title RelativeLayout and four TextViews beneath a LinearLayout root. inflate always goes through
 * bind, which searches for the six children in a fixed order and builds the binding only after all
 * are found, so each public field refers to a view in the same inflated tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityGpsLocatingRuleBinding implements ViewBinding {
    @NonNull
    public final ImageView btnBack;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvBaimingdan;

    @NonNull
    public final TextView tvGpsLocatingRule;

    @NonNull
    public final TextView tvGpsLocatingTitle;

    @NonNull
    public final TextView tvUserXieyi;

    private ActivityGpsLocatingRuleBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.btnBack = imageView;
        this.rlTitle = relativeLayout;
        this.tvBaimingdan = textView;
        this.tvGpsLocatingRule = textView2;
        this.tvGpsLocatingTitle = textView3;
        this.tvUserXieyi = textView4;
    }

    @NonNull
    public static ActivityGpsLocatingRuleBinding bind(@NonNull View view) {
        // Six nested null checks mirror the constructor's parameter order; each level updates
        // viewId before searching so the failure message matches the lookup that returned null.
        int viewId = R.id.btn_back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (imageView != null) {
            viewId = R.id.rl_title;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
            if (relativeLayout != null) {
                viewId = R.id.tv_baimingdan;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView != null) {
                    viewId = R.id.tv_gps_locating_rule;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (textView2 != null) {
                        viewId = R.id.tv_gps_locating_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (textView3 != null) {
                            // tv_user_xieyi is searched last; for example, a layout containing the
                            // first five views but not this one throws only after five successful
                            // lookups, naming tv_user_xieyi.
                            viewId = R.id.tv_user_xieyi;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (textView4 != null) {
                                // The four TextViews are passed in lookup order, which the
                                // constructor assigns to tvBaimingdan, tvGpsLocatingRule,
                                // tvGpsLocatingTitle and tvUserXieyi; reordering the arguments
                                // would swap these fields silently since they share a type.
                                return new ActivityGpsLocatingRuleBinding((LinearLayout) view, imageView, relativeLayout, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // NullPointerException is thrown rather than null returned, so callers never receive a
        // binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGpsLocatingRuleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityGpsLocatingRuleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent lets the inflater derive layout params; attaching is left to the
        // addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_gps_locating_rule, viewGroup, false);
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
