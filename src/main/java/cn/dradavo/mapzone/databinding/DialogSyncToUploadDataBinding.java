/*
 * Gives typed access to the nine child views of the dialog_sync_to_upload_data layout and to its
 * LinearLayout root. Both inflate overloads end in bind, and callers that already hold an inflated
 * tree can call bind directly. bind looks up every child once by ID and either returns a fully
 * populated instance or throws, so no public field is ever null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSyncToUploadDataBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a root of any other class
   * fails with a ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogExit;

  @NonNull
  public final TextView dialogOpenData;

  @NonNull
  public final LinearLayout downloadBottomBtnRl;

  @NonNull
  public final TextView downloadScopeMessage;

  @NonNull
  public final ImageView downloadTitleIconImg;

  @NonNull
  public final ImageView ivDownState;

  @NonNull
  public final TextView tvDescTitle;

  @NonNull
  public final TextView tvSyncDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null.
   */
  private DialogSyncToUploadDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogExit, @NonNull TextView dialogOpenData,
      @NonNull LinearLayout downloadBottomBtnRl, @NonNull TextView downloadScopeMessage,
      @NonNull ImageView downloadTitleIconImg, @NonNull ImageView ivDownState,
      @NonNull TextView tvDescTitle, @NonNull TextView tvSyncDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogExit = dialogExit;
    this.dialogOpenData = dialogOpenData;
    this.downloadBottomBtnRl = downloadBottomBtnRl;
    this.downloadScopeMessage = downloadScopeMessage;
    this.downloadTitleIconImg = downloadTitleIconImg;
    this.ivDownState = ivDownState;
    this.tvDescTitle = tvDescTitle;
    this.tvSyncDesc = tvSyncDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncToUploadDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncToUploadDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent, while the explicit addView below does the attaching. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_sync_to_upload_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncToUploadDataBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, and the lookups after it are skipped.
    // Example: if dialog_exit is found but dialog_open_data is not, the break happens with id
    // equal to R.id.dialog_open_data, and the exception names that entry.
    missingId: {
      id = R.id.dialog_exit;
      TextView dialogExit = ViewBindings.findChildViewById(rootView, id);
      if (dialogExit == null) {
        break missingId;
      }

      id = R.id.dialog_open_data;
      TextView dialogOpenData = ViewBindings.findChildViewById(rootView, id);
      if (dialogOpenData == null) {
        break missingId;
      }

      id = R.id.download_bottom_btn_rl;
      LinearLayout downloadBottomBtnRl = ViewBindings.findChildViewById(rootView, id);
      if (downloadBottomBtnRl == null) {
        break missingId;
      }

      id = R.id.download_scope_message;
      TextView downloadScopeMessage = ViewBindings.findChildViewById(rootView, id);
      if (downloadScopeMessage == null) {
        break missingId;
      }

      id = R.id.download_title_icon_img;
      ImageView downloadTitleIconImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleIconImg == null) {
        break missingId;
      }

      id = R.id.iv_down_state;
      ImageView ivDownState = ViewBindings.findChildViewById(rootView, id);
      if (ivDownState == null) {
        break missingId;
      }

      id = R.id.tv_desc_title;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_sync_desc;
      TextView tvSyncDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so every constructor argument is
      // non-null.
      return new DialogSyncToUploadDataBinding((LinearLayout) rootView, dialogExit, dialogOpenData,
          downloadBottomBtnRl, downloadScopeMessage, downloadTitleIconImg, ivDownState, tvDescTitle,
          tvSyncDesc, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message. Throwing here means a caller never receives a partly bound dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
