/*
 * Holds typed references to four children of the fragment_detail_layout layout, whose root is a
 * LinearLayout: a ScrollView, two RelativeLayouts and a TextView. Both inflate overloads inflate
 * the layout and hand the root to bind. bind checks the four ids in turn and either builds the
 * binding or throws, naming the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDetailLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ScrollView autoFromDetailFragment;

  public final RelativeLayout rlCloseDetailFragment;

  public final RelativeLayout rlbtnSwitchDetailFragment;

  public final TextView tvTableNameDetailFragment;

  /**
   * Reached only from bind, after each of the four lookups has returned a non-null view.
   */
  private FragmentDetailLayoutBinding(LinearLayout rootView,
      ScrollView autoFromDetailFragment, RelativeLayout rlCloseDetailFragment,
      RelativeLayout rlbtnSwitchDetailFragment,
      TextView tvTableNameDetailFragment) {
    this.rootView = rootView;
    this.autoFromDetailFragment = autoFromDetailFragment;
    this.rlCloseDetailFragment = rlCloseDetailFragment;
    this.rlbtnSwitchDetailFragment = rlbtnSwitchDetailFragment;
    this.tvTableNameDetailFragment = tvTableNameDetailFragment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's XML layout params are dropped, so the caller must supply params when
   * it adds the root somewhere.
   */
  public static FragmentDetailLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDetailLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done in the next step, not by the inflater, so that bind always receives the
    // inflated root itself rather than the parent. A null parent combined with attachToParent true
    // fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDetailLayoutBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of the block. For example, a missing
    // rl_close_detail_fragment stops the checks after the second lookup and leaves id set to that
    // entry for the message.
    missingId: {
      id = R.id.auto_from_detail_fragment;
      ScrollView autoFromDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (autoFromDetailFragment == null) {
        break missingId;
      }

      id = R.id.rl_close_detail_fragment;
      RelativeLayout rlCloseDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseDetailFragment == null) {
        break missingId;
      }

      id = R.id.rlbtn_switch_detail_fragment;
      RelativeLayout rlbtnSwitchDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlbtnSwitchDetailFragment == null) {
        break missingId;
      }

      id = R.id.tv_table_name_detail_fragment;
      TextView tvTableNameDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNameDetailFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDetailLayoutBinding((LinearLayout) rootView, autoFromDetailFragment,
          rlCloseDetailFragment, rlbtnSwitchDetailFragment, tvTableNameDetailFragment);
    }
    // Resolves the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
