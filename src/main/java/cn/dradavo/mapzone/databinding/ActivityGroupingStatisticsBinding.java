/*
 * Binds the activity_grouping_statistics layout: a FrameLayout, three TextViews and an inner
 * LinearLayout are found under a LinearLayout root and kept as final fields. The inflate overloads
 * create the view tree and hand it to bind, which throws at the first missing child, so a returned
 * binding always has every field set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityGroupingStatisticsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layoutGroupingStatisticsViewActivity;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGroupingFieldGroupingStatistics;

    @NonNull
    public final TextView tvStatisticsFieldGroupingFilter;

    @NonNull
    public final LinearLayout tvStatisticsFieldGroupingFilterLl;

    @NonNull
    public final TextView tvStatisticsFieldGroupingStatistics;

    private ActivityGroupingStatisticsBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.layoutGroupingStatisticsViewActivity = frameLayout;
        this.tvGroupingFieldGroupingStatistics = textView;
        this.tvStatisticsFieldGroupingFilter = textView2;
        this.tvStatisticsFieldGroupingFilterLl = linearLayout2;
        this.tvStatisticsFieldGroupingStatistics = textView3;
    }

    @NonNull
    public static ActivityGroupingStatisticsBinding bind(@NonNull View view) {
        // Lookups follow constructor order; the FrameLayout comes first, so a layout missing it
        // fails before any TextView is searched.
        int viewId = R.id.layout_grouping_statistics_view_activity;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
        if (frameLayout != null) {
            viewId = R.id.tv_grouping_field_grouping_statistics;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (textView != null) {
                viewId = R.id.tv_statistics_field_grouping_filter;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView2 != null) {
                    // tv_statistics_field_grouping_filter_ll is a LinearLayout despite its tv
                    // prefix; the cast follows the declared field type, and a view of another
                    // class under this id would throw ClassCastException.
                    viewId = R.id.tv_statistics_field_grouping_filter_ll;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                    if (linearLayout != null) {
                        viewId = R.id.tv_statistics_field_grouping_statistics;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (textView3 != null) {
                            // Two LinearLayouts reach the constructor: the cast root becomes
                            // rootView and the found child becomes
                            // tvStatisticsFieldGroupingFilterLl; their positions must not be
                            // swapped.
                            return new ActivityGroupingStatisticsBinding((LinearLayout) view, frameLayout, textView, textView2, linearLayout, textView3);
                        }
                    }
                }
            }
        }
        // getResourceName converts the last attempted id into its resource name, giving a message
        // that points to the view absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGroupingStatisticsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityGroupingStatisticsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true the parent must be non-null for
        // addView, and attaching precedes the child checks in bind.
        View inflate = layoutInflater.inflate(R.layout.activity_grouping_statistics, viewGroup, false);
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
