/*
 * Binds the item_select_file_directory layout, a ConstraintLayout holding one image view and two
 * text views, to typed fields. inflate builds the tree, adds it to a parent only when asked, and
 * passes it to bind. bind finds the three children in order and, if one is missing, throws with
 * that view's id before any holder is created.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSelectFileDirectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgFileRootDir;

  @NonNull
  public final AppCompatTextView tvFileRootDirName;

  @NonNull
  public final AppCompatTextView tvFileRootDirPath;

  private ItemSelectFileDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgFileRootDir, @NonNull AppCompatTextView tvFileRootDirName,
      @NonNull AppCompatTextView tvFileRootDirPath) {
    this.rootView = rootView;
    this.imgFileRootDir = imgFileRootDir;
    this.tvFileRootDirName = tvFileRootDirName;
    this.tvFileRootDirPath = tvFileRootDirPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFileDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFileDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is not added yet. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_select_file_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFileDirectoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it pointing at the view that was
    // missing.
    missingId: {
      id = R.id.img_file_root_dir;
      AppCompatImageView imgFileRootDir = ViewBindings.findChildViewById(rootView, id);
      if (imgFileRootDir == null) {
        break missingId;
      }

      id = R.id.tv_file_root_dir_name;
      AppCompatTextView tvFileRootDirName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileRootDirName == null) {
        break missingId;
      }

      id = R.id.tv_file_root_dir_path;
      AppCompatTextView tvFileRootDirPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFileRootDirPath == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSelectFileDirectoryBinding((ConstraintLayout) rootView, imgFileRootDir,
          tvFileRootDirName, tvFileRootDirPath);
    }
    // Reached only through a break. For example, if tv_file_root_dir_path is absent, only that
    // name appears in the message, because the image and name lookups had already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
