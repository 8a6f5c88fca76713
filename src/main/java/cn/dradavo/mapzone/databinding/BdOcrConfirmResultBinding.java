/*
 * Binds the result-confirmation layout, whose FrameLayout root holds four image views, three frame
 * containers, a title row, a result list and two text labels. inflate creates the view tree and
 * hands it to bind. bind looks up all eleven views and stops at the first missing one, so a
 * returned instance never has a null field. The class sets no listeners, adapters or text; callers
 * drive the screen through the public fields.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class BdOcrConfirmResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView displayImageView;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so the only way to an instance is bind after all eleven lookups have succeeded.
   */
  private BdOcrConfirmResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ImageView confirmButton, @NonNull ImageView displayImageView,
      @NonNull FrameLayout flCancel, @NonNull FrameLayout flConfirm, @NonNull FrameLayout flResult,
      @NonNull ImageView ivClose, @NonNull LinearLayout linearTitle,
      @NonNull RecyclerView rvResult, @NonNull TextView tvResultTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.displayImageView = displayImageView;
    this.flCancel = flCancel;
    this.flConfirm = flConfirm;
    this.flResult = flResult;
    this.ivClose = ivClose;
    this.linearTitle = linearTitle;
    this.rvResult = rvResult;
    this.tvResultTitle = tvResultTitle;
    this.tvType = tvType;
  }

  /**
   * Narrows the ViewBinding root type to FrameLayout so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout parameters for
    // the new root.
    View root = inflater.inflate(R.layout.bd_ocr_confirm_result, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrConfirmResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, not screen order, so if both fl_cancel and tv_type
      // are missing, the exception names fl_cancel because it is tried first.
      id = R.id.cancel_button;
      // findChildViewById returns a generic type, so a view with this id but another class throws
      // ClassCastException at this assignment instead of reaching the missing-id message.
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.display_image_view;
      ImageView displayImageView = ViewBindings.findChildViewById(rootView, id);
      if (displayImageView == null) {
        break missingId;
      }

      id = R.id.fl_cancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.fl_confirm;
      FrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.fl_result;
      FrameLayout flResult = ViewBindings.findChildViewById(rootView, id);
      if (flResult == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.rv_result;
      // rvResult is only located here; this class sets no adapter or layout manager on it.
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout,
      // even when every child was found.
      return new BdOcrConfirmResultBinding((FrameLayout) rootView, cancelButton, confirmButton,
          displayImageView, flCancel, flConfirm, flResult, ivClose, linearTitle, rvResult,
          tvResultTitle, tvType);
    }
    // id keeps the value of the failed step, so the message names exactly the one view that broke
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
