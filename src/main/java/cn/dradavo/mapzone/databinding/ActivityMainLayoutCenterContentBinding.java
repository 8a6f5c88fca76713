/*
 * Binds the views of the activity_main_layout_center_content layout to typed fields, so callers
 * reach them without repeated id lookups. Both inflate overloads end in bind. bind casts the root
 * to FrameLayout and looks up each child by resource id. For the four toolbar sub-layouts it hands
 * the child view to that toolbar's own binding class. A required child that is absent stops bind
 * with a NullPointerException naming the missing id, so a successful binding holds non-null
 * references for every required field. The object keeps no state beyond those final references,
 * which are fixed once the private constructor runs.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CoordinateTopView;
import cn.dradavo.mapzone.view.CustomFramlayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityMainLayoutCenterContentBinding implements ViewBinding {
    /**
     * Same object as rootView: bind takes both from the cast root, so this field and getRoot()
     * return one FrameLayout.
     */
    public final FrameLayout activityMainLayoutCenterContent;
    public final CoordinateTopView coordinateTopViewMainActivity;
    /**
     * Optional: bind stores whatever the lookup returns without a null check, so this may be null
     * and callers must test it. The same holds for layoutSidebarFormLayer,
     * mainRigjtFuzzySearchFlBottom and queryFragmentFl.
     */
    public final LinearLayout downloadOfflinePopLl;
    /**
     * Nested binding built by ActivityMainLayoutBottomToolbarBinding.bind on the child view,
     * giving typed access to that toolbar's own views. The left, right and top toolbar fields
     * below are built the same way.
     */
    public final ActivityMainLayoutBottomToolbarBinding flBottomBarMainActivity;
    public final FrameLayout flLayoutSidebarForm;
    public final FrameLayout flLayoutSidebarFormChild;
    public final FrameLayout flLayoutSidebarFormThird;
    public final FrameLayout flMainContentMainActivity;
    public final FrameLayout flNodeList;
    public final LinearLayout layoutSidebarFormLayer;
    public final CustomFramlayout mainBottomNavigationInput;
    public final FrameLayout mainPhotoWallFragment;
    public final FrameLayout mainRigjtFuzzySearchFlBottom;
    public final FrameLayout mainRollingshutterFragment;
    public final TextView openProjectName;
    public final FrameLayout queryFragmentFl;
    public final ActivityMainLayoutLeftToolbarBinding rlLeftBarMainActivity;
    public final ActivityMainLayoutRightToolbarBinding rlRightBarMainActivity;
    public final ActivityMainLayoutTopToolbarBinding rlTopAreaMainContent;
    /**
     * Returned by getRoot(), the only way the root is exposed besides
     * activityMainLayoutCenterContent.
     */
    private final FrameLayout rootView;
    public final CoordinatorLayout snackBarLayoutMainActivity;

    /**
     * Only assigns fields. Every presence check happens in bind before this runs, so the
     * constructor never receives a missing required view.
     */
    private ActivityMainLayoutCenterContentBinding(FrameLayout rootView, FrameLayout activityMainLayoutCenterContent, CoordinateTopView coordinateTopViewMainActivity, LinearLayout downloadOfflinePopLl, ActivityMainLayoutBottomToolbarBinding flBottomBarMainActivity, FrameLayout flLayoutSidebarForm, FrameLayout flLayoutSidebarFormChild, FrameLayout flLayoutSidebarFormThird, FrameLayout flMainContentMainActivity, FrameLayout flNodeList, LinearLayout layoutSidebarFormLayer, CustomFramlayout mainBottomNavigationInput, FrameLayout mainPhotoWallFragment, FrameLayout mainRigjtFuzzySearchFlBottom, FrameLayout mainRollingshutterFragment, TextView openProjectName, FrameLayout queryFragmentFl, ActivityMainLayoutLeftToolbarBinding rlLeftBarMainActivity, ActivityMainLayoutRightToolbarBinding rlRightBarMainActivity, ActivityMainLayoutTopToolbarBinding rlTopAreaMainContent, CoordinatorLayout snackBarLayoutMainActivity) {
        this.rootView = rootView;
        this.activityMainLayoutCenterContent = activityMainLayoutCenterContent;
        this.coordinateTopViewMainActivity = coordinateTopViewMainActivity;
        this.downloadOfflinePopLl = downloadOfflinePopLl;
        this.flBottomBarMainActivity = flBottomBarMainActivity;
        this.flLayoutSidebarForm = flLayoutSidebarForm;
        this.flLayoutSidebarFormChild = flLayoutSidebarFormChild;
        this.flLayoutSidebarFormThird = flLayoutSidebarFormThird;
        this.flMainContentMainActivity = flMainContentMainActivity;
        this.flNodeList = flNodeList;
        this.layoutSidebarFormLayer = layoutSidebarFormLayer;
        this.mainBottomNavigationInput = mainBottomNavigationInput;
        this.mainPhotoWallFragment = mainPhotoWallFragment;
        this.mainRigjtFuzzySearchFlBottom = mainRigjtFuzzySearchFlBottom;
        this.mainRollingshutterFragment = mainRollingshutterFragment;
        this.openProjectName = openProjectName;
        this.queryFragmentFl = queryFragmentFl;
        this.rlLeftBarMainActivity = rlLeftBarMainActivity;
        this.rlRightBarMainActivity = rlRightBarMainActivity;
        this.rlTopAreaMainContent = rlTopAreaMainContent;
        this.snackBarLayoutMainActivity = snackBarLayoutMainActivity;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Walks the required ids in a fixed order, opening one nested if per required view. The first
     * null lookup records that id and skips every later lookup. Optional views are fetched without
     * a test at their place in the order. A root or found child of the wrong class fails its cast
     * with ClassCastException.
     */
    public static ActivityMainLayoutCenterContentBinding bind(View root) {
        // Holds the resource id of the first missing required view. Every failure branch assigns
        // it, and only the throw at the end reads it.
        int rlTopAreaMainContent;
        // A root that is not a FrameLayout fails here with ClassCastException, before any child
        // lookup.
        FrameLayout activityMainLayoutCenterContent = (FrameLayout) root;
        CoordinateTopView coordinateTopViewMainActivity = (CoordinateTopView) ViewBindings.findChildViewById(root, R.id.coordinate_top_view_main_activity);
        // First required check: if this view is missing, nothing else is looked up and the error
        // names coordinate_top_view_main_activity.
        if (coordinateTopViewMainActivity != null) {
            LinearLayout downloadOfflinePopLl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.download_offline_pop_ll);
            View flBottomBarMainActivity = ViewBindings.findChildViewById(root, R.id.fl_bottom_bar_main_activity);
            if (flBottomBarMainActivity != null) {
                // The nested bind runs at once, before the remaining lookups here. If the bottom
                // toolbar lacks one of its own required views, that NullPointerException escapes
                // from this call and names the inner id, not any id checked later in this method.
                ActivityMainLayoutBottomToolbarBinding binding_flBottomBarMainActivity = ActivityMainLayoutBottomToolbarBinding.bind(flBottomBarMainActivity);
                FrameLayout flLayoutSidebarForm = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_layout_sidebar_form);
                if (flLayoutSidebarForm != null) {
                    FrameLayout flLayoutSidebarFormChild = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_layout_sidebar_form_child);
                    if (flLayoutSidebarFormChild != null) {
                        FrameLayout flLayoutSidebarFormThird = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_layout_sidebar_form_third);
                        if (flLayoutSidebarFormThird != null) {
                            FrameLayout flMainContentMainActivity = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_main_content_main_activity);
                            if (flMainContentMainActivity != null) {
                                FrameLayout flNodeList = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_node_list);
                                if (flNodeList != null) {
                                    // Fetched without a check, so a missing sidebar layer leaves
                                    // the field null instead of failing bind.
                                    LinearLayout layoutSidebarFormLayer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_sidebar_form_layer);
                                    CustomFramlayout mainBottomNavigationInput = (CustomFramlayout) ViewBindings.findChildViewById(root, R.id.main_bottom_navigation_input);
                                    if (mainBottomNavigationInput != null) {
                                        FrameLayout mainPhotoWallFragment = (FrameLayout) ViewBindings.findChildViewById(root, R.id.main_photo_wall_fragment);
                                        if (mainPhotoWallFragment != null) {
                                            // Optional as well; the rolling-shutter lookup right
                                            // after it is required.
                                            FrameLayout mainRigjtFuzzySearchFlBottom = (FrameLayout) ViewBindings.findChildViewById(root, R.id.main_rigjt_fuzzy_search_fl_bottom);
                                            FrameLayout mainRollingshutterFragment = (FrameLayout) ViewBindings.findChildViewById(root, R.id.main_rollingshutter_fragment);
                                            if (mainRollingshutterFragment != null) {
                                                TextView openProjectName = (TextView) ViewBindings.findChildViewById(root, R.id.open_project_name);
                                                if (openProjectName != null) {
                                                    // Optional; the left toolbar lookup that follows is
                                                    // required and is bound through its own class.
                                                    FrameLayout queryFragmentFl = (FrameLayout) ViewBindings.findChildViewById(root, R.id.query_fragment_fl);
                                                    View rlLeftBarMainActivity = ViewBindings.findChildViewById(root, R.id.rl_left_bar_main_activity);
                                                    if (rlLeftBarMainActivity != null) {
                                                        ActivityMainLayoutLeftToolbarBinding binding_rlLeftBarMainActivity = ActivityMainLayoutLeftToolbarBinding.bind(rlLeftBarMainActivity);
                                                        View rlRightBarMainActivity = ViewBindings.findChildViewById(root, R.id.rl_right_bar_main_activity);
                                                        if (rlRightBarMainActivity != null) {
                                                            ActivityMainLayoutRightToolbarBinding binding_rlRightBarMainActivity = ActivityMainLayoutRightToolbarBinding.bind(rlRightBarMainActivity);
                                                            View rlTopAreaMainContent2 = ViewBindings.findChildViewById(root, R.id.rl_top_area_main_content);
                                                            if (rlTopAreaMainContent2 != null) {
                                                                // Last nested binding; after it only the snack bar
                                                                // container remains to check.
                                                                ActivityMainLayoutTopToolbarBinding binding_rlTopAreaMainContent = ActivityMainLayoutTopToolbarBinding.bind(rlTopAreaMainContent2);
                                                                CoordinatorLayout snackBarLayoutMainActivity = (CoordinatorLayout) ViewBindings.findChildViewById(root, R.id.snack_bar_layout_main_activity);
                                                                if (snackBarLayoutMainActivity != null) {
                                                                    // Reached only when every required lookup and all
                                                                    // four nested binds succeeded. The arguments follow
                                                                    // the constructor's parameter order, with the root
                                                                    // passed both as rootView and as
                                                                    // activityMainLayoutCenterContent.
                                                                    return new ActivityMainLayoutCenterContentBinding((FrameLayout) root, activityMainLayoutCenterContent, coordinateTopViewMainActivity, downloadOfflinePopLl, binding_flBottomBarMainActivity, flLayoutSidebarForm, flLayoutSidebarFormChild, flLayoutSidebarFormThird, flMainContentMainActivity, flNodeList, layoutSidebarFormLayer, mainBottomNavigationInput, mainPhotoWallFragment, mainRigjtFuzzySearchFlBottom, mainRollingshutterFragment, openProjectName, queryFragmentFl, binding_rlLeftBarMainActivity, binding_rlRightBarMainActivity, binding_rlTopAreaMainContent, snackBarLayoutMainActivity);
                                                                } else {
                                                                    rlTopAreaMainContent = R.id.snack_bar_layout_main_activity;
                                                                }
                                                            } else {
                                                                rlTopAreaMainContent = R.id.rl_top_area_main_content;
                                                            }
                                                        } else {
                                                            rlTopAreaMainContent = R.id.rl_right_bar_main_activity;
                                                        }
                                                    } else {
                                                        rlTopAreaMainContent = R.id.rl_left_bar_main_activity;
                                                    }
                                                } else {
                                                    rlTopAreaMainContent = R.id.open_project_name;
                                                }
                                            } else {
                                                rlTopAreaMainContent = R.id.main_rollingshutter_fragment;
                                            }
                                        } else {
                                            rlTopAreaMainContent = R.id.main_photo_wall_fragment;
                                        }
                                    } else {
                                        rlTopAreaMainContent = R.id.main_bottom_navigation_input;
                                    }
                                } else {
                                    rlTopAreaMainContent = R.id.fl_node_list;
                                }
                            } else {
                                rlTopAreaMainContent = R.id.fl_main_content_main_activity;
                            }
                        } else {
                            rlTopAreaMainContent = R.id.fl_layout_sidebar_form_third;
                        }
                    } else {
                        rlTopAreaMainContent = R.id.fl_layout_sidebar_form_child;
                    }
                } else {
                    rlTopAreaMainContent = R.id.fl_layout_sidebar_form;
                }
            } else {
                rlTopAreaMainContent = R.id.fl_bottom_bar_main_activity;
            }
        } else {
            rlTopAreaMainContent = R.id.coordinate_top_view_main_activity;
        }
        // Worked case: if fl_node_list and open_project_name are both absent, the fl_node_list
        // check fails first and the int holds R.id.fl_node_list. The message then reads "Missing
        // required view with ID: " followed by that id's full resource name in package:type/entry
        // form.
        String missingId = root.getResources().getResourceName(rlTopAreaMainContent);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityMainLayoutCenterContentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached; the caller adds it where needed.
        return inflate(inflater, null, false);
    }

    public static ActivityMainLayoutCenterContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build layout
        // params and returns the layout's own root. Passing true would make inflate return the
        // parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.activity_main_layout_center_content, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, otherwise this
            // call throws NullPointerException.
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws while the root is already inside
        // the parent.
        return bind(root);
    }
}
