/*
 * Binds the select_other_point_style layout, whose FrameLayout root holds a single required
 * GridView. Both inflate overloads go through bind, which returns an instance only if that grid is
 * found and throws naming its id otherwise.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectOtherPointStyleBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is cast to FrameLayout, so the layout's
   * root must be a FrameLayout.
   */
  private final FrameLayout rootView;

  public final GridView selectPointStyleGridview;

  private SelectOtherPointStyleBinding(FrameLayout rootView,
      GridView selectPointStyleGridview) {
    this.rootView = rootView;
    this.selectPointStyleGridview = selectPointStyleGridview;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SelectOtherPointStyleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectOtherPointStyleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent only gives layout params, and addView attaches once
    // if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_other_point_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectOtherPointStyleBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      GridView selectPointStyleGridview = ViewBindings.findChildViewById(rootView, R.id.select_point_style_gridview);
      if (selectPointStyleGridview == null) {
        id = R.id.select_point_style_gridview;
        break missingId;
      }

      // Reached only when the grid was found, so the field is never null.
      return new SelectOtherPointStyleBinding((FrameLayout) rootView, selectPointStyleGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
