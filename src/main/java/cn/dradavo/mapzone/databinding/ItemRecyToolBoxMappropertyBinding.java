/*
 * Wraps the item_recy_tool_box_mapproperty layout, an icon and a label inside a LinearLayout root,
 * behind typed final fields. inflate builds the tree and calls bind. bind looks up the two
 * children by ID and returns an instance only when both exist.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemRecyToolBoxMappropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imItemToolBox;

  @NonNull
  public final LinearLayout mainToolLl;

  @NonNull
  public final TextView tvItemToolBox;

  private ItemRecyToolBoxMappropertyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imItemToolBox, @NonNull LinearLayout mainToolLl,
      @NonNull TextView tvItemToolBox) {
    this.rootView = rootView;
    this.imItemToolBox = imItemToolBox;
    this.mainToolLl = mainToolLl;
    this.tvItemToolBox = tvItemToolBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyToolBoxMappropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyToolBoxMappropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout parameters and adds the view afterwards when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recy_tool_box_mapproperty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyToolBoxMappropertyBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    missingId: {
      id = R.id.im_item_tool_box;
      ImageView imItemToolBox = ViewBindings.findChildViewById(rootView, id);
      if (imItemToolBox == null) {
        break missingId;
      }

      // mainToolLl is not looked up: it is the root view itself, cast to LinearLayout. It needs no
      // null check, and a root of another type throws ClassCastException here.
      LinearLayout mainToolLl = (LinearLayout) rootView;

      id = R.id.tv_item_tool_box;
      TextView tvItemToolBox = ViewBindings.findChildViewById(rootView, id);
      if (tvItemToolBox == null) {
        break missingId;
      }

      return new ItemRecyToolBoxMappropertyBinding((LinearLayout) rootView, imItemToolBox, mainToolLl, tvItemToolBox);
    }
    // Reached only through break; id still holds im_item_tool_box or tv_item_tool_box, whichever
    // lookup failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
