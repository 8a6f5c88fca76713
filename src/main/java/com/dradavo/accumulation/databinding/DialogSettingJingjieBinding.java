/*
 * Inflates or wraps the dialog_setting_jingjie layout and holds typed references to its two
 * buttons, two EditTexts, close ImageView and five TextViews, so callers read fields instead of
 * looking up IDs. Either inflate overload inflates the layout, optionally adds it to a parent, and
 * hands the root to bind. bind resolves every child by ID in a fixed order and builds the instance
 * only if all of them are found. A missing view aborts with a NullPointerException naming its
 * resource, and the root must be a LinearLayout or the final cast fails.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSettingJingjieBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the very view passed to bind, not the result
   * of a separate lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText edtMaxJj;

  @NonNull
  public final EditText edtMinJj;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAddMaxJj;

  @NonNull
  public final TextView tvAddMinJj;

  @NonNull
  public final TextView tvCreateName;

  @NonNull
  public final TextView tvSubMaxJj;

  @NonNull
  public final TextView tvSubMinJj;

  /**
   * Private, so instances come only from bind after every view has been found non-null; it just
   * stores the references.
   */
  private DialogSettingJingjieBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull EditText edtMaxJj, @NonNull EditText edtMinJj,
      @NonNull ImageView ivClose, @NonNull TextView tvAddMaxJj, @NonNull TextView tvAddMinJj,
      @NonNull TextView tvCreateName, @NonNull TextView tvSubMaxJj, @NonNull TextView tvSubMinJj) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.edtMaxJj = edtMaxJj;
    this.edtMinJj = edtMinJj;
    this.ivClose = ivClose;
    this.tvAddMaxJj = tvAddMaxJj;
    this.tvAddMinJj = tvAddMinJj;
    this.tvCreateName = tvCreateName;
    this.tvSubMaxJj = tvSubMaxJj;
    this.tvSubMinJj = tvSubMinJj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingJingjieBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: nothing is attached, and the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingJingjieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching and adds the root by hand below; a non-null parent still
    // lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.dialog_setting_jingjie, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup still leaves the root added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogSettingJingjieBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // Every break jumps past the return to the code after the block, with id still holding the ID
    // that was not found.
    missingId: {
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

      id = R.id.edt_max_jj;
      EditText edtMaxJj = ViewBindings.findChildViewById(rootView, id);
      if (edtMaxJj == null) {
        break missingId;
      }

      id = R.id.edt_min_jj;
      EditText edtMinJj = ViewBindings.findChildViewById(rootView, id);
      if (edtMinJj == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_add_max_jj;
      TextView tvAddMaxJj = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMaxJj == null) {
        break missingId;
      }

      id = R.id.tv_add_min_jj;
      TextView tvAddMinJj = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMinJj == null) {
        break missingId;
      }

      id = R.id.tv_create_name;
      TextView tvCreateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateName == null) {
        break missingId;
      }

      id = R.id.tv_sub_max_jj;
      TextView tvSubMaxJj = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMaxJj == null) {
        break missingId;
      }

      id = R.id.tv_sub_min_jj;
      TextView tvSubMinJj = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMinJj == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSettingJingjieBinding((LinearLayout) rootView, btnCancel, btnSure, edtMaxJj,
          edtMinJj, ivClose, tvAddMaxJj, tvAddMinJj, tvCreateName, tvSubMaxJj, tvSubMinJj);
    }
    // Example: if edt_max_jj is absent, the first two lookups succeed and id is left at
    // R.id.edt_max_jj, so the message ends with its full resource name ending in id/edt_max_jj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
