/*
 * Wraps item_select_zq_title_layout, a FrameLayout root with a single title TextView, and exposes
 * that view as a field. inflate builds the view tree and hands it to bind, which checks the one
 * required child before constructing the binding.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvinor.basic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSelectZqTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitleNameSelectZqLayout;

  private ItemSelectZqTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvTitleNameSelectZqLayout) {
    this.rootView = rootView;
    this.tvTitleNameSelectZqLayout = tvTitleNameSelectZqLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectZqTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectZqTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the inflater never attaches the view.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_select_zq_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectZqTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one required view, a break always leaves id as
    // R.id.tv_title_name_select_zq_layout.
    missingId: {
      id = R.id.tv_title_name_select_zq_layout;
      TextView tvTitleNameSelectZqLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNameSelectZqLayout == null) {
        break missingId;
      }

      return new ItemSelectZqTitleLayoutBinding((FrameLayout) rootView, tvTitleNameSelectZqLayout);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
