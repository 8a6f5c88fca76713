/*
 * Binds a list-item layout with an ImageButton and a TextView under a LinearLayout root. Callers
 * inflate it, optionally attaching it to a parent, or call bind on an existing view. bind resolves
 * ib_table_checked and then tv_table_name, throwing a NullPointerException that names the first id
 * not found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LvForbidStrideBoundaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibTableChecked;

  @NonNull
  public final TextView tvTableName;

  /**
   * Private, so every instance comes from bind with both child views non-null.
   */
  private LvForbidStrideBoundaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibTableChecked, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.ibTableChecked = ibTableChecked;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvForbidStrideBoundaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvForbidStrideBoundaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lv_forbid_stride_boundary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvForbidStrideBoundaryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ib_table_checked;
      ImageButton ibTableChecked = ViewBindings.findChildViewById(rootView, id);
      if (ibTableChecked == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      return new LvForbidStrideBoundaryItemBinding((LinearLayout) rootView, ibTableChecked,
          tvTableName);
    }
    // id is left at the value of the failed lookup when control reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
