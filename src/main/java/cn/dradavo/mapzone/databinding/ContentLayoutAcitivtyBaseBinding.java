/*
 * Wraps the content_layout_acitivty_base resource in a typed holder for seven views under a
 * LinearLayout root: an image view, two text views and four containers. inflate creates the tree
 * and hands its root to bind, which resolves every id before calling the private constructor, so a
 * returned binding has no null fields. All fields are final and assigned once, and the class keeps
 * no other state.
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

public final class ContentLayoutAcitivtyBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnTitleBaseActivity;

  /**
   * This field and the next are both LinearLayout, so bind accepts them only if the views with
   * these ids are LinearLayout instances.
   */
  @NonNull
  public final LinearLayout contentViewActivityBase;

  @NonNull
  public final LinearLayout menuBarActivityBase;

  /**
   * toolBarBack is a FrameLayout and toolbarActivityBase a RelativeLayout; if the XML used other
   * container classes for these ids, the casts in bind would throw ClassCastException.
   */
  @NonNull
  public final FrameLayout toolBarBack;

  @NonNull
  public final RelativeLayout toolbarActivityBase;

  @NonNull
  public final TextView tvTitleBaseActivity;

  @NonNull
  public final TextView tvTranslucentHeadTitle;

  private ContentLayoutAcitivtyBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnTitleBaseActivity, @NonNull LinearLayout contentViewActivityBase,
      @NonNull LinearLayout menuBarActivityBase, @NonNull FrameLayout toolBarBack,
      @NonNull RelativeLayout toolbarActivityBase, @NonNull TextView tvTitleBaseActivity,
      @NonNull TextView tvTranslucentHeadTitle) {
    this.rootView = rootView;
    this.btnTitleBaseActivity = btnTitleBaseActivity;
    this.contentViewActivityBase = contentViewActivityBase;
    this.menuBarActivityBase = menuBarActivityBase;
    this.toolBarBack = toolBarBack;
    this.toolbarActivityBase = toolbarActivityBase;
    this.tvTitleBaseActivity = tvTitleBaseActivity;
    this.tvTranslucentHeadTitle = tvTranslucentHeadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root rather than a plain View, as the covariant override of
    // ViewBinding.getRoot allows.
    return rootView;
  }

  @NonNull
  public static ContentLayoutAcitivtyBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLayoutAcitivtyBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params; a true attachToParent with a
    // null parent throws when addView is called.
    View root = inflater.inflate(R.layout.content_layout_acitivty_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLayoutAcitivtyBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // Each break skips the return below, and id then names the lookup that came back null.
    missingId: {
      id = R.id.btn_title_base_activity;
      ImageView btnTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBaseActivity == null) {
        break missingId;
      }

      id = R.id.content_view_activity_base;
      LinearLayout contentViewActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (contentViewActivityBase == null) {
        break missingId;
      }

      id = R.id.menu_bar_activity_base;
      LinearLayout menuBarActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (menuBarActivityBase == null) {
        break missingId;
      }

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

      id = R.id.tv_title_base_activity;
      TextView tvTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBaseActivity == null) {
        break missingId;
      }

      id = R.id.tv_translucent_head_title;
      TextView tvTranslucentHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslucentHeadTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new ContentLayoutAcitivtyBaseBinding((LinearLayout) rootView, btnTitleBaseActivity,
          contentViewActivityBase, menuBarActivityBase, toolBarBack, toolbarActivityBase,
          tvTitleBaseActivity, tvTranslucentHeadTitle);
    }
    // Example: if tool_bar_back and tv_title_base_activity are both missing, the fourth lookup
    // breaks first, so the message names only tool_bar_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
