/*
 * Binds dialog_backfillseting_save_layout: a close icon, a RadioGroup, two RadioButtons, a save
 * text view and a warning text view, all below a LinearLayout root. Callers either inflate the
 * layout through the static inflate methods or pass an already inflated root to bind. Both paths
 * end in the private constructor, which is reached only after every child lookup succeeds. No
 * state is shared beyond the final fields set once there.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogBackfillsetingSaveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RadioButton radioTypeAll;

  @NonNull
  public final RadioButton radioTypeCurrent;

  /**
   * The group is bound as its own field, separate from the two buttons. Whether the buttons sit
   * inside it is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup saveTypeGroup;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final TextView tvWarning;

  private DialogBackfillsetingSaveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RadioButton radioTypeAll,
      @NonNull RadioButton radioTypeCurrent, @NonNull RadioGroup saveTypeGroup,
      @NonNull AppCompatTextView tvSave, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.radioTypeAll = radioTypeAll;
    this.radioTypeCurrent = radioTypeCurrent;
    this.saveTypeGroup = saveTypeGroup;
    this.tvSave = tvSave;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackfillsetingSaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackfillsetingSaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, so bind always receives the
    // layout's own root view.
    View root = inflater.inflate(R.layout.dialog_backfillseting_save_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackfillsetingSaveLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Six lookups run in declaration order. If, say, radio_type_all and tv_warning are both
    // absent, only radio_type_all is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.radio_type_all;
      RadioButton radioTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (radioTypeAll == null) {
        break missingId;
      }

      id = R.id.radio_type_current;
      RadioButton radioTypeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (radioTypeCurrent == null) {
        break missingId;
      }

      id = R.id.save_type_group;
      RadioGroup saveTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (saveTypeGroup == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all six children resolved, so no field of the new binding is null. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogBackfillsetingSaveLayoutBinding((LinearLayout) rootView, ivClose, radioTypeAll,
          radioTypeCurrent, saveTypeGroup, tvSave, tvWarning);
    }
    // Reached only by a break, so id always holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
