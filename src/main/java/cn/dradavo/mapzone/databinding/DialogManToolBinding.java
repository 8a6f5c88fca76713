/*
 * Binds the dialog_man_tool layout, whose NestedScrollView root wraps a ConstraintLayout container
 * and the rv_main_tools RecyclerView. inflate creates the tree and calls bind, which finds both
 * children by id and passes them with the root to the private constructor. If either child is
 * missing, bind throws instead.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogManToolBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rvMainTools;

  private DialogManToolBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RecyclerView rvMainTools) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rvMainTools = rvMainTools;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the narrowed NestedScrollView type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogManToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done below, and asking for it
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_man_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManToolBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // cl_container is checked first, so when both views are absent the exception names
    // cl_container.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.rv_main_tools;
      RecyclerView rvMainTools = ViewBindings.findChildViewById(rootView, id);
      if (rvMainTools == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView, or this cast throws ClassCastException.
      return new DialogManToolBinding((NestedScrollView) rootView, clContainer, rvMainTools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
