/*
 * Wraps a layout whose root is itself a TextView. There are no children to find, so bind only
 * checks for null and casts the view it is given.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class WmSettingSpinnerDrapdownBinding implements ViewBinding {
  private final TextView rootView;

  private WmSettingSpinnerDrapdownBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static WmSettingSpinnerDrapdownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. The root is added to it solely when attachToParent is
   * true.
   */
  public static WmSettingSpinnerDrapdownBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_setting_spinner_drapdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null view throws a NullPointerException with message "rootView". A view that is not a
   * TextView fails at the cast with ClassCastException.
   */
  public static WmSettingSpinnerDrapdownBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmSettingSpinnerDrapdownBinding((TextView) rootView);
  }
}
