/*
 * Wraps the dialog_shuzhong_layout layout with typed fields for two FrameLayouts, two
 * RecyclerViews and a hint TextView. Callers either inflate through one of the overloads or pass
 * an existing root to bind. bind looks up the five children in a fixed order and constructs the
 * binding only when all of them exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogShuzhongLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnClearPanelFragment;

  @NonNull
  public final FrameLayout btnClosePanelFragment;

  @NonNull
  public final RecyclerView rvCode;

  @NonNull
  public final RecyclerView rvShuZhong;

  @NonNull
  public final TextView tvHintPanelFragment;

  private DialogShuzhongLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnClearPanelFragment, @NonNull FrameLayout btnClosePanelFragment,
      @NonNull RecyclerView rvCode, @NonNull RecyclerView rvShuZhong,
      @NonNull TextView tvHintPanelFragment) {
    this.rootView = rootView;
    this.btnClearPanelFragment = btnClearPanelFragment;
    this.btnClosePanelFragment = btnClosePanelFragment;
    this.rvCode = rvCode;
    this.rvShuZhong = rvShuZhong;
    this.tvHintPanelFragment = tvHintPanelFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShuzhongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShuzhongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a given parent only shapes the root's layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_shuzhong_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShuzhongLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // A break skips the return, so the code after the block only runs with id set to the missing
    // view's ID.
    missingId: {
      id = R.id.btn_clear_panel_fragment;
      FrameLayout btnClearPanelFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPanelFragment == null) {
        break missingId;
      }

      id = R.id.btn_close_panel_fragment;
      FrameLayout btnClosePanelFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanelFragment == null) {
        break missingId;
      }

      id = R.id.rv_code;
      RecyclerView rvCode = ViewBindings.findChildViewById(rootView, id);
      if (rvCode == null) {
        break missingId;
      }

      // This lookup uses the mixed-case resource ID rv_shuZhong, so the layout must declare that
      // exact name.
      id = R.id.rv_shuZhong;
      RecyclerView rvShuZhong = ViewBindings.findChildViewById(rootView, id);
      if (rvShuZhong == null) {
        break missingId;
      }

      id = R.id.tv_hint_panel_fragment;
      TextView tvHintPanelFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvHintPanelFragment == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; getRoot later returns this same object.
      return new DialogShuzhongLayoutBinding((LinearLayout) rootView, btnClearPanelFragment,
          btnClosePanelFragment, rvCode, rvShuZhong, tvHintPanelFragment);
    }
    // getResourceName turns the int ID into a readable name; for example, a lookup failing at
    // rv_code, after both FrameLayouts were found, reports a name ending in id/rv_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
