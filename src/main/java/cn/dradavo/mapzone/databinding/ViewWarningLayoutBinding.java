/*
 * Holds the two TextViews of the warning layout under a FrameLayout root. Inflation always ends in
 * bind, which throws a NullPointerException naming the first required view it cannot find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ViewWarningLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvErrorMessage;

  public final TextView tvMessage;

  private ViewWarningLayoutBinding(FrameLayout rootView, TextView tvErrorMessage,
      TextView tvMessage) {
    this.rootView = rootView;
    this.tvErrorMessage = tvErrorMessage;
    this.tvMessage = tvMessage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewWarningLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params. The root is added to it here only
   * when attachToParent is true, so that case needs a non-null parent.
   */
  public static ViewWarningLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_warning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_error_message is checked before tv_message, so if both are absent only tv_error_message
   * appears in the exception.
   */
  public static ViewWarningLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new ViewWarningLayoutBinding((FrameLayout) rootView, tvErrorMessage, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
