/*
 * Gives typed access to the item_setting_shuzhong_fragment layout, a LinearLayout root with one
 * tvShuZhong TextView. Both inflate overloads inflate the layout and hand its root to bind, which
 * can also wrap a view inflated elsewhere. bind returns an instance only after it finds
 * tv_shuZhong.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class ItemSettingShuzhongFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShuZhong;

  private ItemSettingShuzhongFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShuZhong) {
    this.rootView = rootView;
    this.tvShuZhong = tvShuZhong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingShuzhongFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingShuzhongFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by hand below.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_setting_shuzhong_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingShuzhongFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When tv_shuZhong is not found, the break skips construction and id still holds its ID for
    // the exception.
    missingId: {
      id = R.id.tv_shuZhong;
      TextView tvShuZhong = ViewBindings.findChildViewById(rootView, id);
      if (tvShuZhong == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and another type makes this cast throw
      // ClassCastException.
      return new ItemSettingShuzhongFragmentBinding((LinearLayout) rootView, tvShuZhong);
    }
    // Converting the ID to its resource name makes the message identify tv_shuZhong instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
