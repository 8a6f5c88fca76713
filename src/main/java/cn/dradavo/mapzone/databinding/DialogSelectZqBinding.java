/*
 * Binds R.layout.dialog_select_zq to typed fields with a LinearLayout root: a title, a close
 * CommonImageButton, a confirm CommonButton, a ProgressBar and two RecyclerViews. inflate builds
 * the tree and passes its root to bind. bind resolves all six children in declaration order,
 * returning a binding only when every one exists and otherwise throwing with the first missing
 * id's name. Nothing else is stored, so the fields stay tied to the one tree they were read from.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import com.lorvetec.common.view.CommonButton;
import com.calvira.dradavo.view.CommonImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectZqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CommonButton, so the view with this id must be that class or a subclass; a plain
   * Button there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CommonButton btnConfirmSelectProjectWorkRangeDialog;

  /**
   * Likewise must be a CommonImageButton in the layout, not just any image view.
   */
  @NonNull
  public final CommonImageButton ivCloseSelectZqDialog;

  @NonNull
  public final ProgressBar pbZqListSelectZqDialog;

  /**
   * The list and title RecyclerViews are separate required views; bind checks rv_zq_list before
   * rv_zq_title.
   */
  @NonNull
  public final RecyclerView rvZqListSelectZqDialog;

  @NonNull
  public final RecyclerView rvZqTitleSelectZqDialog;

  @NonNull
  public final TextView tvTitleSelectZqDialog;

  /**
   * Private; only bind constructs it, after all six views have been found.
   */
  private DialogSelectZqBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButton btnConfirmSelectProjectWorkRangeDialog,
      @NonNull CommonImageButton ivCloseSelectZqDialog,
      @NonNull ProgressBar pbZqListSelectZqDialog,
      @NonNull RecyclerView rvZqListSelectZqDialog,
      @NonNull RecyclerView rvZqTitleSelectZqDialog, @NonNull TextView tvTitleSelectZqDialog) {
    this.rootView = rootView;
    this.btnConfirmSelectProjectWorkRangeDialog = btnConfirmSelectProjectWorkRangeDialog;
    this.ivCloseSelectZqDialog = ivCloseSelectZqDialog;
    this.pbZqListSelectZqDialog = pbZqListSelectZqDialog;
    this.rvZqListSelectZqDialog = rvZqListSelectZqDialog;
    this.rvZqTitleSelectZqDialog = rvZqTitleSelectZqDialog;
    this.tvTitleSelectZqDialog = tvTitleSelectZqDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectZqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectZqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent; a given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_select_zq, parent, false);
    // attachToParent must only be true with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectZqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A null lookup breaks out with id still holding that view's id; if
    // pb_zq_list_select_zq_dialog and tv_title_select_zq_dialog are both absent, only the progress
    // bar id is reported.
    missingId: {
      id = R.id.btn_confirm_select_project_work_range_dialog;
      CommonButton btnConfirmSelectProjectWorkRangeDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSelectProjectWorkRangeDialog == null) {
        break missingId;
      }

      id = R.id.iv_close_select_zq_dialog;
      CommonImageButton ivCloseSelectZqDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSelectZqDialog == null) {
        break missingId;
      }

      id = R.id.pb_zq_list_select_zq_dialog;
      ProgressBar pbZqListSelectZqDialog = ViewBindings.findChildViewById(rootView, id);
      if (pbZqListSelectZqDialog == null) {
        break missingId;
      }

      id = R.id.rv_zq_list_select_zq_dialog;
      RecyclerView rvZqListSelectZqDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvZqListSelectZqDialog == null) {
        break missingId;
      }

      id = R.id.rv_zq_title_select_zq_dialog;
      RecyclerView rvZqTitleSelectZqDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvZqTitleSelectZqDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_select_zq_dialog;
      TextView tvTitleSelectZqDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectZqDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogSelectZqBinding((LinearLayout) rootView,
          btnConfirmSelectProjectWorkRangeDialog, ivCloseSelectZqDialog, pbZqListSelectZqDialog,
          rvZqListSelectZqDialog, rvZqTitleSelectZqDialog, tvTitleSelectZqDialog);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
