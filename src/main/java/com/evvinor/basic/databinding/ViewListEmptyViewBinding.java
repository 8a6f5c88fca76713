/*
 * Wraps view_list_empty_view, a LinearLayout root holding one ImageView, imEmptyIcon. Both inflate
 * overloads lead into bind, which requires that image and throws a NullPointerException naming its
 * id when it is absent.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvinor.basic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imEmptyIcon;

  private ViewListEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imEmptyIcon) {
    this.rootView = rootView;
    this.imEmptyIcon = imEmptyIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the new root rather than parent.
    // Attaching, if requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.im_empty_icon;
      ImageView imEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imEmptyIcon == null) {
        break missingId;
      }

      // The LinearLayout cast depends on the layout's root type; any other root fails here with
      // ClassCastException.
      return new ViewListEmptyViewBinding((LinearLayout) rootView, imEmptyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
