/*
 * Holds typed references into an inflated layout_main_tool_title view tree: a RelativeLayout root,
 * a MyGridview, a plain divider View and an AppCompatTextView. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child by id and builds the instance through
 * the private constructor. bind can also be called on a view inflated elsewhere. An instance only
 * exists when all three children were found, so none of its fields is ever null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.MyGridview;

public final class LayoutMainToolTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyGridview gvToolMain;

  @NonNull
  public final View splitLine;

  @NonNull
  public final AppCompatTextView tvMainToolTitle;

  private LayoutMainToolTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull MyGridview gvToolMain, @NonNull View splitLine,
      @NonNull AppCompatTextView tvMainToolTitle) {
    this.rootView = rootView;
    this.gvToolMain = gvToolMain;
    this.splitLine = splitLine;
    this.tvMainToolTitle = tvMainToolTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainToolTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainToolTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root even though attachment is
    // left to the next step, so the returned root is always the layout's own view.
    View root = inflater.inflate(R.layout.layout_main_tool_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainToolTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null, so when several ids are absent only
    // the earliest is reported; with split_line and tv_main_tool_title both missing, the message
    // names split_line.
    missingId: {
      id = R.id.gv_tool_main;
      MyGridview gvToolMain = ViewBindings.findChildViewById(rootView, id);
      if (gvToolMain == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_main_tool_title;
      AppCompatTextView tvMainToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainToolTitle == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new LayoutMainToolTitleBinding((RelativeLayout) rootView, gvToolMain, splitLine,
          tvMainToolTitle);
    }
    // Only reached through a break, where id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
