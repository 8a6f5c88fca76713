/*
 * Wraps the activity_about layout so callers get typed references to its views instead of repeated
 * lookups. The inflate methods build the view tree and pass its root to bind. bind finds each
 * required child by ID and stops at the first one that is absent. An instance is built only when
 * all eleven are found, and getRoot returns the LinearLayout it was bound to.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns LinearLayout rather than View, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutIcLauncher;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout llXieyi;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateVersion;

  @NonNull
  public final TextView tvUserXieyi;

  @NonNull
  public final TextView tvWeburl;

  @NonNull
  public final TextView tvYinsiXieyi;

  @NonNull
  public final View viewRed;

  /**
   * Private, so an instance exists only after bind has found every view; the argument order must
   * match the call in bind.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIcLauncher,
      @NonNull TextView appName, @NonNull TextView appVersion, @NonNull ImageView btnBack,
      @NonNull LinearLayout llXieyi, @NonNull TextView tvTitle, @NonNull TextView tvUpdateVersion,
      @NonNull TextView tvUserXieyi, @NonNull TextView tvWeburl, @NonNull TextView tvYinsiXieyi,
      @NonNull View viewRed) {
    this.rootView = rootView;
    this.aboutIcLauncher = aboutIcLauncher;
    this.appName = appName;
    this.appVersion = appVersion;
    this.btnBack = btnBack;
    this.llXieyi = llXieyi;
    this.tvTitle = tvTitle;
    this.tvUpdateVersion = tvUpdateVersion;
    this.tvUserXieyi = tvUserXieyi;
    this.tvWeburl = tvWeburl;
    this.tvYinsiXieyi = tvYinsiXieyi;
    this.viewRed = viewRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent supplies
    // layout parameters but the inflated root, not the parent, is returned. Attaching is done by
    // hand below, and it needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.about_ic_launcher;
      // Lookups run in a fixed order and the first absent view ends the block; if
      // about_ic_launcher exists but app_name does not, id holds R.id.app_name and no later views
      // are searched.
      ImageView aboutIcLauncher = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcLauncher == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_xieyi;
      LinearLayout llXieyi = ViewBindings.findChildViewById(rootView, id);
      if (llXieyi == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.tv_user_xieyi;
      TextView tvUserXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvUserXieyi == null) {
        break missingId;
      }

      id = R.id.tv_weburl;
      TextView tvWeburl = ViewBindings.findChildViewById(rootView, id);
      if (tvWeburl == null) {
        break missingId;
      }

      id = R.id.tv_yinsi_xieyi;
      TextView tvYinsiXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvYinsiXieyi == null) {
        break missingId;
      }

      id = R.id.view_red;
      View viewRed = ViewBindings.findChildViewById(rootView, id);
      if (viewRed == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type raises a
      // ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutIcLauncher, appName,
          appVersion, btnBack, llXieyi, tvTitle, tvUpdateVersion, tvUserXieyi, tvWeburl,
          tvYinsiXieyi, viewRed);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
