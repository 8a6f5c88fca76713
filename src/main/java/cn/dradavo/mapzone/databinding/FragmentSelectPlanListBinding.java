/*
 * Binds the plan-list layout, a LinearLayout root with twenty required descendants: layout
 * containers, a ListView, a sort ImageButton, a Button and many TextViews. Both inflate overloads
 * inflate the layout and hand the root to bind. bind resolves every id one after another and
 * passes the twenty views to the private constructor in one call. Lookup stops at the first absent
 * id and throws a NullPointerException that names it. This means the whole layout must match the
 * declared field types before any reference is usable.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentSelectPlanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBottomMenuBarDataListFragment;

  @NonNull
  public final LinearLayout layoutLastOpenProject;

  @NonNull
  public final LinearLayout linearHeadDetail;

  @NonNull
  public final LinearLayout linearList;

  @NonNull
  public final LinearLayout linearNoData;

  /**
   * Declared as a ListView, so the view with id listview_plan_list must be a ListView or a
   * subclass of it.
   */
  @NonNull
  public final ListView listviewPlanList;

  @NonNull
  public final ImageButton projectManagerSort;

  @NonNull
  public final TextView tvAllProject;

  @NonNull
  public final TextView tvAppCreateTimeTitleAppInfoActivity;

  @NonNull
  public final TextView tvAppCreateUserTitleAppInfoActivity;

  @NonNull
  public final TextView tvAppId;

  @NonNull
  public final TextView tvAppWorkRangeTitleAppInfoActivity;

  /**
   * Typed Button, not TextView, so the view with id tv_commit in this layout must be a Button or a
   * subclass; bind casts it on assignment.
   */
  @NonNull
  public final Button tvCommit;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvIconSchemeName;

  @NonNull
  public final TextView tvLastOpenProject;

  @NonNull
  public final TextView tvLoadData;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvWorkArea;

  /**
   * Parameters follow the same order, sorted by resource id name, that bind uses to look the views
   * up. Many share the TextView or LinearLayout type, so swapping two of the same type would still
   * compile. The order of arguments in bind's final call must therefore match this list exactly.
   */
  private FragmentSelectPlanListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomMenuBarDataListFragment,
      @NonNull LinearLayout layoutLastOpenProject, @NonNull LinearLayout linearHeadDetail,
      @NonNull LinearLayout linearList, @NonNull LinearLayout linearNoData,
      @NonNull ListView listviewPlanList, @NonNull ImageButton projectManagerSort,
      @NonNull TextView tvAllProject, @NonNull TextView tvAppCreateTimeTitleAppInfoActivity,
      @NonNull TextView tvAppCreateUserTitleAppInfoActivity, @NonNull TextView tvAppId,
      @NonNull TextView tvAppWorkRangeTitleAppInfoActivity, @NonNull Button tvCommit,
      @NonNull TextView tvCreateTime, @NonNull TextView tvIconSchemeName,
      @NonNull TextView tvLastOpenProject, @NonNull TextView tvLoadData,
      @NonNull TextView tvProjectName, @NonNull TextView tvUpload, @NonNull TextView tvWorkArea) {
    this.rootView = rootView;
    this.layoutBottomMenuBarDataListFragment = layoutBottomMenuBarDataListFragment;
    this.layoutLastOpenProject = layoutLastOpenProject;
    this.linearHeadDetail = linearHeadDetail;
    this.linearList = linearList;
    this.linearNoData = linearNoData;
    this.listviewPlanList = listviewPlanList;
    this.projectManagerSort = projectManagerSort;
    this.tvAllProject = tvAllProject;
    this.tvAppCreateTimeTitleAppInfoActivity = tvAppCreateTimeTitleAppInfoActivity;
    this.tvAppCreateUserTitleAppInfoActivity = tvAppCreateUserTitleAppInfoActivity;
    this.tvAppId = tvAppId;
    this.tvAppWorkRangeTitleAppInfoActivity = tvAppWorkRangeTitleAppInfoActivity;
    this.tvCommit = tvCommit;
    this.tvCreateTime = tvCreateTime;
    this.tvIconSchemeName = tvIconSchemeName;
    this.tvLastOpenProject = tvLastOpenProject;
    this.tvLoadData = tvLoadData;
    this.tvProjectName = tvProjectName;
    this.tvUpload = tvUpload;
    this.tvWorkArea = tvWorkArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no parent and default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are created; attaching is done by addView
    // below. That requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPlanListBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty steps assigns id first and then looks the view up. When a lookup fails,
    // the break leaves id naming exactly the view that was not found.
    missingId: {
      id = R.id.layout_bottom_menu_bar_data_list_fragment;
      // findChildViewById searches beneath rootView, and its generic result is cast to the
      // declared type on assignment. A view found under this id but of another type throws
      // ClassCastException here rather than the NullPointerException below.
      LinearLayout layoutBottomMenuBarDataListFragment = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomMenuBarDataListFragment == null) {
        break missingId;
      }

      id = R.id.layout_last_open_project;
      LinearLayout layoutLastOpenProject = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastOpenProject == null) {
        break missingId;
      }

      id = R.id.linear_head_detail;
      LinearLayout linearHeadDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearHeadDetail == null) {
        break missingId;
      }

      id = R.id.linear_list;
      LinearLayout linearList = ViewBindings.findChildViewById(rootView, id);
      if (linearList == null) {
        break missingId;
      }

      id = R.id.linear_no_data;
      LinearLayout linearNoData = ViewBindings.findChildViewById(rootView, id);
      if (linearNoData == null) {
        break missingId;
      }

      id = R.id.listview_plan_list;
      ListView listviewPlanList = ViewBindings.findChildViewById(rootView, id);
      if (listviewPlanList == null) {
        break missingId;
      }

      id = R.id.project_manager_sort;
      // Must resolve to an ImageButton; an ImageView or other type under project_manager_sort
      // fails the cast on assignment.
      ImageButton projectManagerSort = ViewBindings.findChildViewById(rootView, id);
      if (projectManagerSort == null) {
        break missingId;
      }

      id = R.id.tv_all_project;
      TextView tvAllProject = ViewBindings.findChildViewById(rootView, id);
      if (tvAllProject == null) {
        break missingId;
      }

      id = R.id.tv_app_create_time_title_app_info_activity;
      TextView tvAppCreateTimeTitleAppInfoActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCreateTimeTitleAppInfoActivity == null) {
        break missingId;
      }

      id = R.id.tv_app_create_user_title_app_info_activity;
      TextView tvAppCreateUserTitleAppInfoActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCreateUserTitleAppInfoActivity == null) {
        break missingId;
      }

      id = R.id.tv_app_id;
      TextView tvAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvAppId == null) {
        break missingId;
      }

      id = R.id.tv_app_work_range_title_app_info_activity;
      TextView tvAppWorkRangeTitleAppInfoActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvAppWorkRangeTitleAppInfoActivity == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      // Resolved as a Button even though the other tv_ fields are TextViews; a plain TextView
      // under tv_commit would throw ClassCastException here.
      Button tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_icon_scheme_name;
      TextView tvIconSchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvIconSchemeName == null) {
        break missingId;
      }

      id = R.id.tv_last_open_project;
      TextView tvLastOpenProject = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOpenProject == null) {
        break missingId;
      }

      id = R.id.tv_loadData;
      TextView tvLoadData = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadData == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_work_area;
      TextView tvWorkArea = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkArea == null) {
        break missingId;
      }

      // Reached only after all twenty views were found. The root cast requires
      // fragment_select_plan_list's top element to be a LinearLayout.
      return new FragmentSelectPlanListBinding((LinearLayout) rootView,
          layoutBottomMenuBarDataListFragment, layoutLastOpenProject, linearHeadDetail, linearList,
          linearNoData, listviewPlanList, projectManagerSort, tvAllProject,
          tvAppCreateTimeTitleAppInfoActivity, tvAppCreateUserTitleAppInfoActivity, tvAppId,
          tvAppWorkRangeTitleAppInfoActivity, tvCommit, tvCreateTime, tvIconSchemeName,
          tvLastOpenProject, tvLoadData, tvProjectName, tvUpload, tvWorkArea);
    }
    // For example, if only tv_upload is absent, the nineteen lookups before it succeed, id is
    // R.id.tv_upload, and the message ends with that resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
