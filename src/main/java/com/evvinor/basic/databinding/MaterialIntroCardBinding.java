/*
 * Wraps material_intro_card, a RelativeLayout root holding a CardView, an icon, an info text, a
 * next label and an inner RelativeLayout. bind resolves the children in a fixed order and stops at
 * the first absent one. infoLayout is not looked up but taken from the root itself, so the binding
 * exposes the root twice, through getRoot and through infoLayout.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evvinor.basic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MaterialIntroCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout layoutInfoMain;

  @NonNull
  public final TextView textviewInfo;

  @NonNull
  public final TextView tvNext;

  private MaterialIntroCardBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageviewIcon, @NonNull RelativeLayout infoLayout,
      @NonNull RelativeLayout layoutInfoMain, @NonNull TextView textviewInfo,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageviewIcon = imageviewIcon;
    this.infoLayout = infoLayout;
    this.layoutInfoMain = layoutInfoMain;
    this.textviewInfo = textviewInfo;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialIntroCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialIntroCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always goes through bind, so a layout edit that drops any of the four looked-up
    // ids makes every inflate call throw.
    View root = inflater.inflate(R.layout.material_intro_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialIntroCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order: card_view, imageview_icon, layout_info_main, textview_info,
    // tv_next. If both the icon and tv_next are missing, the message names imageview_icon, the
    // earlier of the two.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageview_icon;
      ImageView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup and no change to id, so this step can never
      // break out. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout infoLayout = (RelativeLayout) rootView;

      id = R.id.layout_info_main;
      RelativeLayout layoutInfoMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoMain == null) {
        break missingId;
      }

      id = R.id.textview_info;
      TextView textviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewInfo == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts refer to the same
      // object.
      return new MaterialIntroCardBinding((RelativeLayout) rootView, cardView, imageviewIcon,
          infoLayout, layoutInfoMain, textviewInfo, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
