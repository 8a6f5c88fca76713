/*
 * Gives typed access to the views of one list-item layout whose root is a ConstraintLayout. Both
 * inflate overloads inflate that layout and pass its root to bind. bind casts the root, looks up
 * nine descendants by id in a fixed order, and builds the instance only when all are present.
 * Otherwise it throws with the resource name of the first id that was not found. The root is
 * reachable twice, through getRoot and through clParentViewLocalProject, and both refer to the
 * same object.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class AdapterLocalProjectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself, because the child lookups never
   * match the root view.
   */
  @NonNull
  public final ConstraintLayout clParentViewLocalProject;

  @NonNull
  public final FrameLayout flProjectMoreLocalProject;

  @NonNull
  public final FrameLayout flProjectUsedTag;

  @NonNull
  public final AppCompatImageView imgIsCurrentProject;

  @NonNull
  public final AppCompatImageView imgProjectLocalProject;

  @NonNull
  public final AppCompatImageView ivProjectMoreLocalProject;

  @NonNull
  public final RelativeLayout rlLocalAppProjectName;

  @NonNull
  public final AppCompatTextView tvProjectNameLocalProject;

  @NonNull
  public final AppCompatTextView tvProjectUsedTag;

  @NonNull
  public final AppCompatTextView tvTimeLocalProject;

  /**
   * Private so that only bind creates instances, and only after each view argument has been found.
   */
  private AdapterLocalProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentViewLocalProject,
      @NonNull FrameLayout flProjectMoreLocalProject, @NonNull FrameLayout flProjectUsedTag,
      @NonNull AppCompatImageView imgIsCurrentProject,
      @NonNull AppCompatImageView imgProjectLocalProject,
      @NonNull AppCompatImageView ivProjectMoreLocalProject,
      @NonNull RelativeLayout rlLocalAppProjectName,
      @NonNull AppCompatTextView tvProjectNameLocalProject,
      @NonNull AppCompatTextView tvProjectUsedTag, @NonNull AppCompatTextView tvTimeLocalProject) {
    this.rootView = rootView;
    this.clParentViewLocalProject = clParentViewLocalProject;
    this.flProjectMoreLocalProject = flProjectMoreLocalProject;
    this.flProjectUsedTag = flProjectUsedTag;
    this.imgIsCurrentProject = imgIsCurrentProject;
    this.imgProjectLocalProject = imgProjectLocalProject;
    this.ivProjectMoreLocalProject = ivProjectMoreLocalProject;
    this.rlLocalAppProjectName = rlLocalAppProjectName;
    this.tvProjectNameLocalProject = tvProjectNameLocalProject;
    this.tvProjectUsedTag = tvProjectUsedTag;
    this.tvTimeLocalProject = tvTimeLocalProject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLocalProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, so the caller supplies
    // them when placing the view, as a list adapter does when it returns the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLocalProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; false keeps the inflater
    // from adding it, which is done by hand below.
    View root = inflater.inflate(R.layout.adapter_local_project, parent, false);
    // A true flag with a null parent ends in a NullPointerException at addView, so callers pass
    // both or neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLocalProjectBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // The block exits either through the return inside it or through a break, and id then holds
    // the id that failed.
    missingId: {
      // The root carries its own id and cannot be found by the child search, so it is cast
      // instead; a root that is not a ConstraintLayout fails here with a ClassCastException,
      // before any child is checked.
      ConstraintLayout clParentViewLocalProject = (ConstraintLayout) rootView;

      // The order of these nine lookups decides which id the error reports when more than one view
      // is absent.
      id = R.id.fl_project_more_local_project;
      FrameLayout flProjectMoreLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (flProjectMoreLocalProject == null) {
        break missingId;
      }

      id = R.id.fl_project_used_tag;
      FrameLayout flProjectUsedTag = ViewBindings.findChildViewById(rootView, id);
      if (flProjectUsedTag == null) {
        break missingId;
      }

      id = R.id.img_is_current_project;
      AppCompatImageView imgIsCurrentProject = ViewBindings.findChildViewById(rootView, id);
      if (imgIsCurrentProject == null) {
        break missingId;
      }

      id = R.id.img_project_local_project;
      AppCompatImageView imgProjectLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (imgProjectLocalProject == null) {
        break missingId;
      }

      id = R.id.iv_project_more_local_project;
      AppCompatImageView ivProjectMoreLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectMoreLocalProject == null) {
        break missingId;
      }

      id = R.id.rl_local_app_project_name;
      RelativeLayout rlLocalAppProjectName = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalAppProjectName == null) {
        break missingId;
      }

      id = R.id.tv_project_name_local_project;
      AppCompatTextView tvProjectNameLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectNameLocalProject == null) {
        break missingId;
      }

      id = R.id.tv_project_used_tag;
      AppCompatTextView tvProjectUsedTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectUsedTag == null) {
        break missingId;
      }

      id = R.id.tv_time_local_project;
      AppCompatTextView tvTimeLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLocalProject == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and clParentViewLocalProject end up
      // as the same object.
      return new AdapterLocalProjectBinding((ConstraintLayout) rootView, clParentViewLocalProject,
          flProjectMoreLocalProject, flProjectUsedTag, imgIsCurrentProject, imgProjectLocalProject,
          ivProjectMoreLocalProject, rlLocalAppProjectName, tvProjectNameLocalProject,
          tvProjectUsedTag, tvTimeLocalProject);
    }
    // Resolves the failing numeric id to its full resource name for a readable message; an id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
