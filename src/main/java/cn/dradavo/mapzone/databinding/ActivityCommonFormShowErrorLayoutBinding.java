/*
 * Gives typed access to a form layout made of a LinearLayout root containing a FrameLayout and an
 * error-message TextView. bind locates both children by id, FrameLayout first, and builds the
 * instance only if both exist.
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

public final class ActivityCommonFormShowErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * In the common form binding, the field of this name is the root itself. Here it is a child
   * found under fl_content_view_base_activity, so it is a different view from getRoot().
   */
  @NonNull
  public final FrameLayout flContentViewBaseActivity;

  @NonNull
  public final TextView tvShowErrorMessageFormActivity;

  private ActivityCommonFormShowErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentViewBaseActivity,
      @NonNull TextView tvShowErrorMessageFormActivity) {
    this.rootView = rootView;
    this.flContentViewBaseActivity = flContentViewBaseActivity;
    this.tvShowErrorMessageFormActivity = tvShowErrorMessageFormActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonFormShowErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root LinearLayout's layout attributes are dropped, so the caller
    // supplies layout params when placing getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonFormShowErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_form_show_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonFormShowErrorLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.fl_content_view_base_activity;
      // findChildViewById looks only below rootView. If the root itself carried this id, it would
      // not be found and bind would still fail.
      FrameLayout flContentViewBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (flContentViewBaseActivity == null) {
        break missingId;
      }

      id = R.id.tv_show_error_message_form_activity;
      TextView tvShowErrorMessageFormActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvShowErrorMessageFormActivity == null) {
        break missingId;
      }

      return new ActivityCommonFormShowErrorLayoutBinding((LinearLayout) rootView,
          flContentViewBaseActivity, tvShowErrorMessageFormActivity);
    }
    // When only the TextView is missing, id was overwritten with
    // R.id.tv_show_error_message_form_activity before the break, so the message names that id
    // rather than the FrameLayout's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
