/*
 * Provides typed access to the title bar and list of the view_grouping_statistics_layout layout.
 * Callers inflate through either overload or pass an existing root to bind; bind looks up both
 * children once, in order, and throws a NullPointerException naming the first one that is missing,
 * so a returned binding never holds a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ViewGroupingStatisticsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTitleGroupingStatisticsActivity;

    @NonNull
    public final ListView lvGroupingStatisticsActivity;

    private ViewGroupingStatisticsLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitleGroupingStatisticsActivity, @NonNull ListView lvGroupingStatisticsActivity) {
        this.rootView = rootView;
        this.llTitleGroupingStatisticsActivity = llTitleGroupingStatisticsActivity;
        this.lvGroupingStatisticsActivity = lvGroupingStatisticsActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGroupingStatisticsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has no container to derive layout params from, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGroupingStatisticsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_grouping_statistics_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewGroupingStatisticsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The title layout is checked before the list, so when both are missing the message
            // names ll_title_grouping_statistics_activity.
            id = R.id.ll_title_grouping_statistics_activity;
            LinearLayout llTitleGroupingStatisticsActivity = ViewBindings.findChildViewById(rootView, id);
            if (llTitleGroupingStatisticsActivity == null) {
                break missingId;
            }
            id = R.id.lv_grouping_statistics_activity;
            ListView lvGroupingStatisticsActivity = ViewBindings.findChildViewById(rootView, id);
            if (lvGroupingStatisticsActivity == null) {
                break missingId;
            }

            // The root is cast, not searched for, because findChildViewById looks only below the
            // root; a root other than a LinearLayout throws ClassCastException.
            return new ViewGroupingStatisticsLayoutBinding((LinearLayout) rootView, llTitleGroupingStatisticsActivity, lvGroupingStatisticsActivity);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
