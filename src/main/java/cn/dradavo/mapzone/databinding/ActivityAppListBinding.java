/*
 * Binds the activity_app_list layout: inflate builds the tree from that resource, and bind
 * resolves nine required views beneath a LinearLayout root, from the title button and toolbar
 * parts to the project content frame and the two project-name labels. Each lookup must succeed
 * before the next is tried. One miss stops binding with an exception that names the view's
 * resource, so a returned instance never has a null field. The public final fields are set once,
 * by the private constructor called from bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAppListBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnTitleBaseActivity;

  @NonNull
  public final FrameLayout flAppProjectContent;

  @NonNull
  public final FrameLayout flMenuBarActivityBase;

  @NonNull
  public final ImageView menuBarActivityBase;

  @NonNull
  public final FrameLayout toolBarBack;

  @NonNull
  public final RelativeLayout toolbarActivityBase;

  @NonNull
  public final TextView tvLocalAppProjectName;

  @NonNull
  public final TextView tvTranslucentHeadTitle;

  @NonNull
  public final TextView tvYunAppProjectName;

  private ActivityAppListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnTitleBaseActivity, @NonNull FrameLayout flAppProjectContent,
      @NonNull FrameLayout flMenuBarActivityBase, @NonNull ImageView menuBarActivityBase,
      @NonNull FrameLayout toolBarBack, @NonNull RelativeLayout toolbarActivityBase,
      @NonNull TextView tvLocalAppProjectName, @NonNull TextView tvTranslucentHeadTitle,
      @NonNull TextView tvYunAppProjectName) {
    this.rootView = rootView;
    this.btnTitleBaseActivity = btnTitleBaseActivity;
    this.flAppProjectContent = flAppProjectContent;
    this.flMenuBarActivityBase = flMenuBarActivityBase;
    this.menuBarActivityBase = menuBarActivityBase;
    this.toolBarBack = toolBarBack;
    this.toolbarActivityBase = toolbarActivityBase;
    this.tvLocalAppProjectName = tvLocalAppProjectName;
    this.tvTranslucentHeadTitle = tvTranslucentHeadTitle;
    this.tvYunAppProjectName = tvYunAppProjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from any container; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added to parent
    // afterwards, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppListBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for; because it is set before each lookup, the exception below
    // can report exactly which view was missing.
    int id;
    missingId: {
      id = R.id.btn_title_base_activity;
      ImageView btnTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBaseActivity == null) {
        break missingId;
      }

      id = R.id.fl_app_project_content;
      FrameLayout flAppProjectContent = ViewBindings.findChildViewById(rootView, id);
      if (flAppProjectContent == null) {
        break missingId;
      }

      id = R.id.fl_menu_bar_activity_base;
      FrameLayout flMenuBarActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (flMenuBarActivityBase == null) {
        break missingId;
      }

      id = R.id.menu_bar_activity_base;
      ImageView menuBarActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (menuBarActivityBase == null) {
        break missingId;
      }

      // tool_bar_back and toolbar_activity_base are separate IDs with separate lookups; both must
      // exist, and bind does not check how they are nested.
      id = R.id.tool_bar_back;
      FrameLayout toolBarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_activity_base;
      RelativeLayout toolbarActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivityBase == null) {
        break missingId;
      }

      id = R.id.tv_local_app_project_name;
      TextView tvLocalAppProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalAppProjectName == null) {
        break missingId;
      }

      id = R.id.tv_translucent_head_title;
      TextView tvTranslucentHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslucentHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_yun_app_project_name;
      TextView tvYunAppProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvYunAppProjectName == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; three arguments are
      // FrameLayouts and three are TextViews, so a swap would still compile but bind the wrong
      // views.
      return new ActivityAppListBinding((LinearLayout) rootView, btnTitleBaseActivity,
          flAppProjectContent, flMenuBarActivityBase, menuBarActivityBase, toolBarBack,
          toolbarActivityBase, tvLocalAppProjectName, tvTranslucentHeadTitle, tvYunAppProjectName);
    }
    // For example, a layout lacking tv_yun_app_project_name passes the first eight checks and
    // breaks on the ninth, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
