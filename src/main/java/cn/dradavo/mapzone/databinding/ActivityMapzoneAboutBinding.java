/*
 * Binds the layout for a screen with a LinearLayout root, one ImageView and four TextViews, all
 * required. inflate loads the layout and passes its root to bind. bind looks each view up in field
 * order and either builds an immutable binding or throws a NullPointerException naming the first
 * view it could not find. Callers get fixed references and never repeat id lookups.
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
import cn.dradavo.mapzone.R;

public final class ActivityMapzoneAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutIclucher;

  @NonNull
  public final TextView appname;

  @NonNull
  public final TextView beiAnHaoTv;

  @NonNull
  public final TextView mapzoneVersionAndCoprightTv;

  @NonNull
  public final TextView tvAppVersionCode;

  private ActivityMapzoneAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView aboutIclucher, @NonNull TextView appname,
      @NonNull TextView beiAnHaoTv, @NonNull TextView mapzoneVersionAndCoprightTv,
      @NonNull TextView tvAppVersionCode) {
    this.rootView = rootView;
    this.aboutIclucher = aboutIclucher;
    this.appname = appname;
    this.beiAnHaoTv = beiAnHaoTv;
    this.mapzoneVersionAndCoprightTv = mapzoneVersionAndCoprightTv;
    this.tvAppVersionCode = tvAppVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapzoneAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapzoneAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mapzone_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapzoneAboutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing required view.
    int id;
    missingId: {
      // There are no optional views here, so any one of these five lookups returning null aborts
      // bind.
      id = R.id.about_iclucher;
      ImageView aboutIclucher = ViewBindings.findChildViewById(rootView, id);
      if (aboutIclucher == null) {
        break missingId;
      }

      id = R.id.appname;
      TextView appname = ViewBindings.findChildViewById(rootView, id);
      if (appname == null) {
        break missingId;
      }

      id = R.id.bei_an_hao_tv;
      TextView beiAnHaoTv = ViewBindings.findChildViewById(rootView, id);
      if (beiAnHaoTv == null) {
        break missingId;
      }

      id = R.id.mapzone_version_and_copright_tv;
      TextView mapzoneVersionAndCoprightTv = ViewBindings.findChildViewById(rootView, id);
      if (mapzoneVersionAndCoprightTv == null) {
        break missingId;
      }

      id = R.id.tv_app_version_code;
      TextView tvAppVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionCode == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new ActivityMapzoneAboutBinding((LinearLayout) rootView, aboutIclucher, appname,
          beiAnHaoTv, mapzoneVersionAndCoprightTv, tvAppVersionCode);
    }
    // Example: if about_iclucher and appname are both absent, the first check breaks out with id
    // set to about_iclucher, so the message ends with a name of the form
    // package:id/about_iclucher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
