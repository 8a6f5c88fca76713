/*
 * Binds the select-location-format layout to typed references for its cancel button, save button
 * and list, all under a LinearLayout root. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by id in a fixed order and builds the holder only when
 * all three are found. If any lookup returns null, bind throws a NullPointerException that names
 * that id, so a caller never gets a holder with a null view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.lorvetec.common.view.CommonButton;

/**
 * 选择定位格式
 */
public final class FragmentSelectLocationFormatTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton btnCancelButtonSelectLocationFormatDialog;

  @NonNull
  public final CommonButton btnSaveButtonSelectLocationFormatDialog;

  @NonNull
  public final RecyclerView rvListSelectLocationFormatDialog;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private FragmentSelectLocationFormatTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButton btnCancelButtonSelectLocationFormatDialog,
      @NonNull CommonButton btnSaveButtonSelectLocationFormatDialog,
      @NonNull RecyclerView rvListSelectLocationFormatDialog) {
    this.rootView = rootView;
    this.btnCancelButtonSelectLocationFormatDialog = btnCancelButtonSelectLocationFormatDialog;
    this.btnSaveButtonSelectLocationFormatDialog = btnSaveButtonSelectLocationFormatDialog;
    this.rvListSelectLocationFormatDialog = rvListSelectLocationFormatDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLocationFormatTypeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLocationFormatTypeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; the parent is used only to build the root's layout
    // params, and the explicit addView below does the attaching. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_select_location_format_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLocationFormatTypeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the id that failed. For example, if the save button is absent, id stays at
    // btn_save_button_select_location_format_dialog and the message names it.
    missingId: {
      id = R.id.btn_cancel_button_select_location_format_dialog;
      CommonButton btnCancelButtonSelectLocationFormatDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelButtonSelectLocationFormatDialog == null) {
        break missingId;
      }

      id = R.id.btn_save_button_select_location_format_dialog;
      CommonButton btnSaveButtonSelectLocationFormatDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveButtonSelectLocationFormatDialog == null) {
        break missingId;
      }

      id = R.id.rv_list_select_location_format_dialog;
      RecyclerView rvListSelectLocationFormatDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvListSelectLocationFormatDialog == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentSelectLocationFormatTypeLayoutBinding((LinearLayout) rootView,
          btnCancelButtonSelectLocationFormatDialog, btnSaveButtonSelectLocationFormatDialog,
          rvListSelectLocationFormatDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
