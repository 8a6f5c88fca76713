/*
 * Binds the activity_search_result layout, where both the root and the single required child,
 * toolFragment, are FrameLayout instances. Every path into the class ends in bind, which returns a
 * holder only when that child is found and otherwise throws with the child's resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivitySearchResultBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout toolFragment;

  private ActivitySearchResultBinding(FrameLayout rootView,
      FrameLayout toolFragment) {
    this.rootView = rootView;
    this.toolFragment = toolFragment;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchResultBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tool_fragment;
      // The search runs beneath rootView, so the root FrameLayout cannot stand in for toolFragment
      // even though both share a type.
      FrameLayout toolFragment = ViewBindings.findChildViewById(rootView, id);
      if (toolFragment == null) {
        break missingId;
      }

      return new ActivitySearchResultBinding((FrameLayout) rootView, toolFragment);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
