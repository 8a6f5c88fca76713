/*
 * Binds the item_result_ocr_rv layout to typed final fields: an image and three text views (name,
 * score value, baike) inside a FrameLayout root. The inflate overloads build the tree and defer to
 * bind. bind resolves each child by ID and throws before construction if any is absent, so every
 * field of a returned instance is non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemResultOcrRvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final FrameLayout rlayout;

  @NonNull
  public final TextView tvBaike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScoreValue;

  private ItemResultOcrRvBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
      @NonNull FrameLayout rlayout, @NonNull TextView tvBaike, @NonNull TextView tvName,
      @NonNull TextView tvScoreValue) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.rlayout = rlayout;
    this.tvBaike = tvBaike;
    this.tvName = tvName;
    this.tvScoreValue = tvScoreValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultOcrRvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultOcrRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_result_ocr_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultOcrRvBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // rlayout names the root itself rather than a child, so it needs no lookup and cannot be
      // missing; the cast fails only if the root is not a FrameLayout.
      FrameLayout rlayout = (FrameLayout) rootView;

      id = R.id.tv_baike;
      TextView tvBaike = ViewBindings.findChildViewById(rootView, id);
      if (tvBaike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_score_value;
      TextView tvScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreValue == null) {
        break missingId;
      }

      return new ItemResultOcrRvBinding((FrameLayout) rootView, ivImg, rlayout, tvBaike, tvName,
          tvScoreValue);
    }
    // id holds the ID of the first lookup that returned null, for example tv_name if the image and
    // baike views were found but the name view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
