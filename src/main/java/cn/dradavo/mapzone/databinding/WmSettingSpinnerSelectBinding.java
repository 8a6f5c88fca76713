/*
 * Same shape as the drop-down binding: the whole layout is a single TextView, returned by getRoot,
 * with no child lookups.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class WmSettingSpinnerSelectBinding implements ViewBinding {
  private final TextView rootView;

  private WmSettingSpinnerSelectBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static WmSettingSpinnerSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches on request, which needs a non-null parent.
   */
  public static WmSettingSpinnerSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_setting_spinner_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the child-lookup bindings, the only checks are non-null and castable to TextView.
   */
  public static WmSettingSpinnerSelectBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmSettingSpinnerSelectBinding((TextView) rootView);
  }
}
