/*
 * Keeps typed handles to the six child views of layout dialog_down_upload_tip under a LinearLayout
 * root: two Buttons, a CheckBox, an ImageView, a LinearLayout and a TextView. Either inflate
 * overload builds the tree and passes its root to bind. bind is the only path to the private
 * constructor, so every field of an instance is non-null, and the binding does nothing to the
 * views beyond holding them.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogDownUploadTipBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnSure;

  public final CheckBox checkbox;

  public final ImageView ivClose;

  /**
   * A separate child LinearLayout found by its own id, distinct from rootView even though both are
   * LinearLayouts.
   */
  public final LinearLayout linearCheckbox;

  public final TextView tvCreateName;

  private DialogDownUploadTipBinding(LinearLayout rootView, Button btnCancel, Button btnSure,
      CheckBox checkbox, ImageView ivClose, LinearLayout linearCheckbox, TextView tvCreateName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.checkbox = checkbox;
    this.ivClose = ivClose;
    this.linearCheckbox = linearCheckbox;
    this.tvCreateName = tvCreateName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogDownUploadTipBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run in the order listed, so a missing btn_cancel stops the search before
    // btn_sure or the rest are tried.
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

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linear_checkbox;
      LinearLayout linearCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (linearCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_create_name;
      TextView tvCreateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six views are found, so a missing view is
      // reported before a wrong root type.
      return new DialogDownUploadTipBinding((LinearLayout) rootView, btnCancel, btnSure, checkbox,
          ivClose, linearCheckbox, tvCreateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogDownUploadTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDownUploadTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returns the inflated layout root because attachToRoot is false; parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_down_upload_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
