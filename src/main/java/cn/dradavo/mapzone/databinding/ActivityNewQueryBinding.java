/*
 * Binds the activity_new_query layout, whose LinearLayout root holds a single required
 * FrameLayout, query_fragment. inflate builds the tree and hands its root to bind, which returns
 * the holder or throws with the resource name of query_fragment when that child is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityNewQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout queryFragment;

  private ActivityNewQueryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout queryFragment) {
    this.rootView = rootView;
    this.queryFragment = queryFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps root pointing at the inflated
    // layout, not at parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_new_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewQueryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.query_fragment;
      FrameLayout queryFragment = ViewBindings.findChildViewById(rootView, id);
      if (queryFragment == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNewQueryBinding((LinearLayout) rootView, queryFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
