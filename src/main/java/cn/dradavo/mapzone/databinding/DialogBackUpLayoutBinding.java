/*
 * Gives typed access to the dialog_back_up_layout views: a close icon, two path TextViews and a
 * confirm text view under a LinearLayout root. Both inflate overloads funnel into bind, which
 * resolves the four children in a fixed order and builds the binding only when all are found. The
 * first missing id stops the search and is reported by resource name in a NullPointerException, so
 * later ids are never checked.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogBackUpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvBackupAdjPath;

  @NonNull
  public final TextView tvBackupPath;

  @NonNull
  public final AppCompatTextView tvSure;

  private DialogBackUpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvBackupAdjPath,
      @NonNull TextView tvBackupPath, @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBackupAdjPath = tvBackupAdjPath;
    this.tvBackupPath = tvBackupPath;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-derived layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching happens on the
    // next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_back_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackUpLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      // Here iv_close is checked first, so if it and tv_sure are both absent, only iv_close is
      // named.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_backup_adj_path;
      TextView tvBackupAdjPath = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupAdjPath == null) {
        break missingId;
      }

      id = R.id.tv_backup_path;
      TextView tvBackupPath = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupPath == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all four children were found.
      return new DialogBackUpLayoutBinding((LinearLayout) rootView, ivClose, tvBackupAdjPath,
          tvBackupPath, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
