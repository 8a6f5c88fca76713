/*
 * Maps the activity_main_layout_left_toolbar layout, rooted in a RelativeLayout, to typed fields
 * for its buttons, text views, scale view and two RecyclerViews. The center-content binding builds
 * one by calling bind on its child view, and the inflate overloads also end in bind. bind checks
 * the required views one after another in a fixed order and throws a NullPointerException naming
 * the first absent id. Several views are fetched without a check and may stay null. All fields are
 * final and set once by the private constructor, so the binding holds no other state.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ScaleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainLayoutLeftToolbarBinding implements ViewBinding {
    public final TextView batteryThresholdBehavior;
    /**
     * Typed only as View, so the lookup result is stored without a cast and any view class at that
     * id is accepted; it is still required.
     */
    public final View createFeatureMainActivity;
    public final FrameLayout flMapScaleLayoutMainActivity;
    public final LinearLayout linearArea;
    public final TextView lowerBatterText;
    public final ScaleView mainScale;
    public final TextView mainScaleClick;
    /**
     * Neither mainToLocation nor mainToLocation1 is null-checked in bind, so callers must allow
     * for null.
     */
    public final ImageButton mainToLocation;
    public final LinearLayout mainToLocation1;
    public final ImageButton querybypointMain;
    public final RelativeLayout rlLayerName;
    /**
     * Optional along with rvMainToolsName, toolsMainActivity and tvTitle: bind stores them without
     * a null test.
     */
    public final RelativeLayout rlTools;
    public final RecyclerView rvMainPicName;
    public final RecyclerView rvMainToolsName;
    private final RelativeLayout rootView;
    public final ImageButton toolsMainActivity;
    public final ImageButton trackMainActivity;
    /**
     * Filled from the tv_area lookup, held in bind under the local name
     * rl_title_bar_main_activity; it is required.
     */
    public final TextView tvArea;
    public final LinearLayout tvCollect;
    public final TextView tvCollectName;
    public final TextView tvTitle;

    private ActivityMainLayoutLeftToolbarBinding(RelativeLayout rootView, TextView batteryThresholdBehavior, View createFeatureMainActivity, FrameLayout flMapScaleLayoutMainActivity, LinearLayout linearArea, TextView lowerBatterText, ScaleView mainScale, TextView mainScaleClick, ImageButton mainToLocation, LinearLayout mainToLocation1, ImageButton querybypointMain, RelativeLayout rlLayerName, RelativeLayout rlTools, RecyclerView rvMainPicName, RecyclerView rvMainToolsName, ImageButton toolsMainActivity, ImageButton trackMainActivity, TextView tvArea, LinearLayout tvCollect, TextView tvCollectName, TextView tvTitle) {
        this.rootView = rootView;
        this.batteryThresholdBehavior = batteryThresholdBehavior;
        this.createFeatureMainActivity = createFeatureMainActivity;
        this.flMapScaleLayoutMainActivity = flMapScaleLayoutMainActivity;
        this.linearArea = linearArea;
        this.lowerBatterText = lowerBatterText;
        this.mainScale = mainScale;
        this.mainScaleClick = mainScaleClick;
        this.mainToLocation = mainToLocation;
        this.mainToLocation1 = mainToLocation1;
        this.querybypointMain = querybypointMain;
        this.rlLayerName = rlLayerName;
        this.rlTools = rlTools;
        this.rvMainPicName = rvMainPicName;
        this.rvMainToolsName = rvMainToolsName;
        this.toolsMainActivity = toolsMainActivity;
        this.trackMainActivity = trackMainActivity;
        this.tvArea = tvArea;
        this.tvCollect = tvCollect;
        this.tvCollectName = tvCollectName;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each required lookup opens one more nested if. The order is battery_threshold_behavior,
     * create_feature_main_activity, fl_map_scale_layout_main_activity, linear_area,
     * lower_batter_text, main_scale, main_scale_click, querybypoint_main, rl_layer_name,
     * rv_main_pic_name, track_main_activity, tv_area, tv_collect, tv_collect_name. The first null
     * ends the chain, so which id the exception names depends on this order, not on position in
     * the layout.
     */
    public static ActivityMainLayoutLeftToolbarBinding bind(View root) {
        // Holds the resource id of the first missing required view. It is assigned on every
        // failure path and read only by the throw at the end.
        int rl_top_area_main_content;
        // A root lacking battery_threshold_behavior fails at once, before any other view is looked
        // up.
        TextView battery_threshold_behavior = (TextView) ViewBindings.findChildViewById(root, R.id.battery_threshold_behavior);
        if (battery_threshold_behavior != null) {
            View create_feature_main_activity = ViewBindings.findChildViewById(root, R.id.create_feature_main_activity);
            if (create_feature_main_activity != null) {
                FrameLayout fl_map_scale_layout_main_activity = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_map_scale_layout_main_activity);
                if (fl_map_scale_layout_main_activity != null) {
                    LinearLayout linear_area = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linear_area);
                    if (linear_area != null) {
                        TextView lower_batter_text = (TextView) ViewBindings.findChildViewById(root, R.id.lower_batter_text);
                        if (lower_batter_text != null) {
                            ScaleView main_scale = (ScaleView) ViewBindings.findChildViewById(root, R.id.main_scale);
                            if (main_scale != null) {
                                TextView main_scale_click = (TextView) ViewBindings.findChildViewById(root, R.id.main_scale_click);
                                if (main_scale_click != null) {
                                    // Not null-checked: a missing main_to_location leaves
                                    // mainToLocation null rather than failing bind.
                                    ImageButton main_to_location = (ImageButton) ViewBindings.findChildViewById(root, R.id.main_to_location);
                                    LinearLayout main_to_location_statu = (LinearLayout) ViewBindings.findChildViewById(root, R.id.main_to_location_statu);
                                    ImageButton querybypoint_main = (ImageButton) ViewBindings.findChildViewById(root, R.id.querybypoint_main);
                                    if (querybypoint_main != null) {
                                        RelativeLayout rl_layer_name = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rl_layer_name);
                                        if (rl_layer_name != null) {
                                            // rl_tools is optional; only rv_main_pic_name, checked
                                            // next, can stop bind at this point.
                                            RelativeLayout rl_tools = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rl_tools);
                                            RecyclerView rv_main_pic_name = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_main_pic_name);
                                            if (rv_main_pic_name != null) {
                                                // Both tool lookups here are optional, so a layout
                                                // without them still binds as long as
                                                // track_main_activity is present.
                                                RecyclerView rv_main_tools_name = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_main_tools_name);
                                                ImageButton tools_main_activity = (ImageButton) ViewBindings.findChildViewById(root, R.id.tools_main_activity);
                                                ImageButton track_main_activity = (ImageButton) ViewBindings.findChildViewById(root, R.id.track_main_activity);
                                                if (track_main_activity != null) {
                                                    // The view with id tv_area; the local name differs
                                                    // from the field, but it becomes tvArea in the
                                                    // constructor call.
                                                    TextView rl_title_bar_main_activity = (TextView) ViewBindings.findChildViewById(root, R.id.tv_area);
                                                    if (rl_title_bar_main_activity != null) {
                                                        LinearLayout tv_collect = (LinearLayout) ViewBindings.findChildViewById(root, R.id.tv_collect);
                                                        if (tv_collect != null) {
                                                            TextView tv_collect_name = (TextView) ViewBindings.findChildViewById(root, R.id.tv_collect_name);
                                                            if (tv_collect_name != null) {
                                                                // tv_title is the last lookup and is never checked,
                                                                // so it can be null in a binding that otherwise
                                                                // succeeded.
                                                                TextView tv_title = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title);
                                                                // Arguments follow the constructor's parameter
                                                                // order: main_to_location_statu fills
                                                                // mainToLocation1 and rl_title_bar_main_activity
                                                                // fills tvArea.
                                                                return new ActivityMainLayoutLeftToolbarBinding((RelativeLayout) root, battery_threshold_behavior, create_feature_main_activity, fl_map_scale_layout_main_activity, linear_area, lower_batter_text, main_scale, main_scale_click, main_to_location, main_to_location_statu, querybypoint_main, rl_layer_name, rl_tools, rv_main_pic_name, rv_main_tools_name, tools_main_activity, track_main_activity, rl_title_bar_main_activity, tv_collect, tv_collect_name, tv_title);
                                                            }
                                                            // Reached only when tv_collect_name is null, because
                                                            // the success branch above returns. This one failure
                                                            // case sits after the if rather than in an else.
                                                            rl_top_area_main_content = R.id.tv_collect_name;
                                                        } else {
                                                            rl_top_area_main_content = R.id.tv_collect;
                                                        }
                                                    } else {
                                                        rl_top_area_main_content = R.id.tv_area;
                                                    }
                                                } else {
                                                    rl_top_area_main_content = R.id.track_main_activity;
                                                }
                                            } else {
                                                rl_top_area_main_content = R.id.rv_main_pic_name;
                                            }
                                        } else {
                                            rl_top_area_main_content = R.id.rl_layer_name;
                                        }
                                    } else {
                                        rl_top_area_main_content = R.id.querybypoint_main;
                                    }
                                } else {
                                    rl_top_area_main_content = R.id.main_scale_click;
                                }
                            } else {
                                rl_top_area_main_content = R.id.main_scale;
                            }
                        } else {
                            rl_top_area_main_content = R.id.lower_batter_text;
                        }
                    } else {
                        rl_top_area_main_content = R.id.linear_area;
                    }
                } else {
                    rl_top_area_main_content = R.id.fl_map_scale_layout_main_activity;
                }
            } else {
                rl_top_area_main_content = R.id.create_feature_main_activity;
            }
        } else {
            rl_top_area_main_content = R.id.battery_threshold_behavior;
        }
        // Worked case: with linear_area and main_scale both missing, the chain stops at
        // linear_area. The message names linear_area, and main_scale is never looked up.
        String missingId = root.getResources().getResourceName(rl_top_area_main_content);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityMainLayoutLeftToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainLayoutLeftToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens next when requested and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_main_layout_left_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so on failure the root is already attached.
        return bind(root);
    }
}
