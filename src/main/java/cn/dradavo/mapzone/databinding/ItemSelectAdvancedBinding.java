/*
 * Holds typed references to the views of the item_select_advanced layout: a LinearLayout root with
 * two EditText inputs for a maximum and a minimum value, two image views, a value row, an action
 * container and two spinners. Both inflate methods build the view tree and pass it to bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only after all
 * eight are found. Every public field is therefore assigned once and is never null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSelectAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMaxValueItemAdvancedSelect;

  @NonNull
  public final EditText etMinValueItemAdvancedSelect;

  @NonNull
  public final ImageView imActionItemAdvancedSelect;

  @NonNull
  public final ImageView ivItemAdvancedSelect;

  @NonNull
  public final LinearLayout llValueItemAdvancedSelect;

  @NonNull
  public final RelativeLayout rlActionItemAdvancedSelect;

  @NonNull
  public final Spinner spFieldItemAdvancedSelect;

  @NonNull
  public final Spinner spValueItemAdvancedSelect;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is a view
   * already found under rootView.
   */
  private ItemSelectAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMaxValueItemAdvancedSelect, @NonNull EditText etMinValueItemAdvancedSelect,
      @NonNull ImageView imActionItemAdvancedSelect, @NonNull ImageView ivItemAdvancedSelect,
      @NonNull LinearLayout llValueItemAdvancedSelect,
      @NonNull RelativeLayout rlActionItemAdvancedSelect, @NonNull Spinner spFieldItemAdvancedSelect,
      @NonNull Spinner spValueItemAdvancedSelect) {
    this.rootView = rootView;
    this.etMaxValueItemAdvancedSelect = etMaxValueItemAdvancedSelect;
    this.etMinValueItemAdvancedSelect = etMinValueItemAdvancedSelect;
    this.imActionItemAdvancedSelect = imActionItemAdvancedSelect;
    this.ivItemAdvancedSelect = ivItemAdvancedSelect;
    this.llValueItemAdvancedSelect = llValueItemAdvancedSelect;
    this.rlActionItemAdvancedSelect = rlActionItemAdvancedSelect;
    this.spFieldItemAdvancedSelect = spFieldItemAdvancedSelect;
    this.spValueItemAdvancedSelect = spValueItemAdvancedSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // left to the next step. A caller passing attachToParent true must therefore also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_select_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAdvancedBinding bind(@NonNull View rootView) {
    // The id is overwritten before each lookup, so after a break it still names the view that was
    // not found. For example, if the min EditText is absent, id holds
    // R.id.et_min_value_item_advanced_select when the block exits.
    int id;
    // The first null lookup breaks out of this labeled block, which skips the remaining lookups
    // and the constructor.
    missingId: {
      id = R.id.et_max_value_item_advanced_select;
      EditText etMaxValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (etMaxValueItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.et_min_value_item_advanced_select;
      EditText etMinValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (etMinValueItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.im_action_item_advanced_select;
      ImageView imActionItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (imActionItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.iv_item_advanced_select;
      ImageView ivItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.ll_value_item_advanced_select;
      LinearLayout llValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (llValueItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.rl_action_item_advanced_select;
      RelativeLayout rlActionItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlActionItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.sp_field_item_advanced_select;
      Spinner spFieldItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (spFieldItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.sp_value_item_advanced_select;
      Spinner spValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (spValueItemAdvancedSelect == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemSelectAdvancedBinding((LinearLayout) rootView, etMaxValueItemAdvancedSelect,
          etMinValueItemAdvancedSelect, imActionItemAdvancedSelect, ivItemAdvancedSelect,
          llValueItemAdvancedSelect, rlActionItemAdvancedSelect, spFieldItemAdvancedSelect,
          spValueItemAdvancedSelect);
    }
    // Reached only through a break. The resource name of the missing id goes into the message, so
    // a layout lacking any of the eight views fails when bind is called rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
