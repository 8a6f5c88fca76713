/*
 * Gives typed access to the select_tool_view_layout hierarchy, a RelativeLayout root holding one
 * GridView. Both inflate overloads inflate the layout and hand its root to bind, which is also the
 * entry point for a view inflated elsewhere. bind fails fast when the grid is absent, so the field
 * is never null on a constructed binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class SelectToolViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView selectToolsViewGridview;

  private SelectToolViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView selectToolsViewGridview) {
    this.rootView = rootView;
    this.selectToolsViewGridview = selectToolsViewGridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectToolViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectToolViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params while returning the
    // layout root; the optional addView afterwards needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.select_tool_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectToolViewLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // With only one lookup, any break reports select_tools_view_gridview.
    missingId: {
      id = R.id.select_tools_view_gridview;
      GridView selectToolsViewGridview = ViewBindings.findChildViewById(rootView, id);
      if (selectToolsViewGridview == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SelectToolViewLayoutBinding((RelativeLayout) rootView, selectToolsViewGridview);
    }
    // Only reached through the break, so id is always assigned; the resource name makes the
    // failure readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
