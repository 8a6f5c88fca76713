/*
 * Binds the zjhzlist item layout: a TextView and an ImageView inside a RelativeLayout root. Both
 * inflate overloads hand off to bind, which fails with a NullPointerException naming the first
 * missing child.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ZjhzlistItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView name;

  public final ImageView photo;

  private ZjhzlistItemBinding(RelativeLayout rootView, TextView name,
      ImageView photo) {
    this.rootView = rootView;
    this.name = name;
    this.photo = photo;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ZjhzlistItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach. The root is added to the parent here only when
   * attachToParent is true.
   */
  public static ZjhzlistItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zjhzlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * name is looked up before photo, so a layout missing both reports name.
   */
  public static ZjhzlistItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ZjhzlistItemBinding((RelativeLayout) rootView, name, photo);
    }
    // Builds the exception text from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
