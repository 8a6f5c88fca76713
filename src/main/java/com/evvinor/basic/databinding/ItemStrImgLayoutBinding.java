/*
 * Wraps item_str_img_layout, a LinearLayout root holding one TextView, tvImgState. Inflation
 * follows a fixed path: inflate, optionally add to the parent, then bind, which throws if the
 * TextView is absent.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvinor.basic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemStrImgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvImgState;

  private ItemStrImgLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvImgState) {
    this.rootView = rootView;
    this.tvImgState = tvImgState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStrImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params from. The root's
    // layout_ attributes are therefore not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStrImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_str_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStrImgLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_img_state;
      TextView tvImgState = ViewBindings.findChildViewById(rootView, id);
      if (tvImgState == null) {
        break missingId;
      }

      // Reaching here means the lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemStrImgLayoutBinding((LinearLayout) rootView, tvImgState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
