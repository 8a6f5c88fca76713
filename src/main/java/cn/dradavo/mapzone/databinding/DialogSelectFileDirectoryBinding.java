/*
 * Binds R.layout.dialog_select_file_directory to a RecyclerView field and a cancel text view, with
 * a LinearLayoutCompat root returned by getRoot. inflate builds the tree and passes its root to
 * bind. bind returns a binding only when both children exist, and otherwise throws with the
 * missing id's resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectFileDirectoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final AppCompatTextView tvCancelCreateLayer;

  private DialogSelectFileDirectoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvListView, @NonNull AppCompatTextView tvCancelCreateLayer) {
    this.rootView = rootView;
    this.rvListView = rvListView;
    this.tvCancelCreateLayer = tvCancelCreateLayer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFileDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFileDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root; a given parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_select_file_directory, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFileDirectoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run rv_list_view then tv_cancel_create_layer; if both are missing, only rv_list_view
    // is named in the error.
    missingId: {
      id = R.id.rv_list_view;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.tv_cancel_create_layer;
      AppCompatTextView tvCancelCreateLayer = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCreateLayer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new DialogSelectFileDirectoryBinding((LinearLayoutCompat) rootView, rvListView,
          tvCancelCreateLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
