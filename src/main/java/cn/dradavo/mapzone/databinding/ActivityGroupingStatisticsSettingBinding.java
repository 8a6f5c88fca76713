/*
 * Holds typed references to the views of the activity_grouping_statistics_setting layout: a clear
 * button, a field ListView and two TextViews under a LinearLayout root. Callers either use one of
 * the inflate overloads or hand an existing root to bind, and both paths end in bind. bind looks
 * up each required child by id, throws at the first one that is absent, and otherwise builds the
 * instance, so every field stays fixed to the views found at that moment.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGroupingStatisticsSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClearGroupingStatisticsSetting;

    @NonNull
    public final ListView lvFieldListGroupingStatisticsSetting;

    @NonNull
    public final TextView tvInfoGroupingStatisticsSetting;

    @NonNull
    public final TextView tvSelectFieldGroupingStatisticsSetting;

    private ActivityGroupingStatisticsSettingBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnClearGroupingStatisticsSetting,
            @NonNull ListView lvFieldListGroupingStatisticsSetting,
            @NonNull TextView tvInfoGroupingStatisticsSetting,
            @NonNull TextView tvSelectFieldGroupingStatisticsSetting) {
        this.rootView = rootView;
        this.btnClearGroupingStatisticsSetting = btnClearGroupingStatisticsSetting;
        this.lvFieldListGroupingStatisticsSetting = lvFieldListGroupingStatisticsSetting;
        this.tvInfoGroupingStatisticsSetting = tvInfoGroupingStatisticsSetting;
        this.tvSelectFieldGroupingStatisticsSetting = tvSelectFieldGroupingStatisticsSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupingStatisticsSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupingStatisticsSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; addView below does that, so a caller passing
        // attachToParent true must also pass a non-null parent or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_grouping_statistics_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupingStatisticsSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Lookups run in this order, so when several views are absent the exception names the
            // earliest: if the button exists but the ListView does not, id holds
            // R.id.lv_field_list_grouping_statistics_setting when the block is left.
            id = R.id.btn_clear_grouping_statistics_setting;
            Button btnClearGroupingStatisticsSetting = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnClearGroupingStatisticsSetting == null) {
                break missingId;
            }

            id = R.id.lv_field_list_grouping_statistics_setting;
            ListView lvFieldListGroupingStatisticsSetting = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (lvFieldListGroupingStatisticsSetting == null) {
                break missingId;
            }

            id = R.id.tv_info_grouping_statistics_setting;
            TextView tvInfoGroupingStatisticsSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoGroupingStatisticsSetting == null) {
                break missingId;
            }

            id = R.id.tv_select_field_grouping_statistics_setting;
            TextView tvSelectFieldGroupingStatisticsSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectFieldGroupingStatisticsSetting == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails with
            // ClassCastException instead of the missing-view error.
            return new ActivityGroupingStatisticsSettingBinding((LinearLayout) rootView, btnClearGroupingStatisticsSetting, lvFieldListGroupingStatisticsSetting, tvInfoGroupingStatisticsSetting,
                    tvSelectFieldGroupingStatisticsSetting);
        }
        // getResourceName turns the numeric id into its full resource name, so the message carries
        // a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
