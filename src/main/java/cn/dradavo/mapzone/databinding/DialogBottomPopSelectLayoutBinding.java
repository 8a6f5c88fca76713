/*
 * Binds the dialog_bottom_pop_select_layout views to typed fields: title text views, close and
 * clear icons, a RecyclerView, two buttons, two LinearLayouts, a RelativeLayout and two divider
 * Views. The static inflate methods inflate the layout and delegate to bind. bind checks twelve
 * child ids in turn and builds the binding only when every one resolves, so a returned instance
 * never holds a null field. A missing child ends the lookup at once with a NullPointerException
 * naming that id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogBottomPopSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  /**
   * Declared as LinearLayout, so the view with id fl_close must be a LinearLayout. Otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout flClose;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearOperation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  /**
   * The dividers are bound as plain View, so a view of any type carrying these ids satisfies bind.
   */
  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  private DialogBottomPopSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSure, @NonNull LinearLayout flClose,
      @NonNull ImageView ivClear, @NonNull ImageView ivClose,
      @NonNull LinearLayout linearOperation, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle, @NonNull TextView tvTitleTip,
      @NonNull View vDivider1, @NonNull View vDivider2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.flClose = flClose;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.linearOperation = linearOperation;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPopSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPopSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching is done
    // separately below and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_pop_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPopSelectLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. For a layout lacking both btn_sure and v_divider_2, the thrown
      // message names btn_sure only, since the block is left at the first null.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.fl_close;
      LinearLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linear_operation;
      LinearLayout linearOperation = ViewBindings.findChildViewById(rootView, id);
      if (linearOperation == null) {
        break missingId;
      }

      // This id resource is named recyclerView in camel case, unlike the snake_case ids around it,
      // so the layout must use exactly that name.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      // Only reached once all twelve lookups succeeded. The cast still throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new DialogBottomPopSelectLayoutBinding((LinearLayout) rootView, btnCancel, btnSure,
          flClose, ivClear, ivClose, linearOperation, recyclerView, rlTitle, tvTitle, tvTitleTip,
          vDivider1, vDivider2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
