/*
 * Wraps a RelativeLayout row that holds an ImageView and a TextView, so callers set the icon and
 * text through fields. inflate creates the row, optionally adds it to a parent, and hands it to
 * bind. bind looks up both children and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code file_item.xml}. */
public final class FileItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView fileItemIcon;

  public final TextView fileItemName;

  private FileItemBinding(RelativeLayout rootView, ImageView fileItemIcon,
      TextView fileItemName) {
    this.rootView = rootView;
    this.fileItemIcon = fileItemIcon;
    this.fileItemName = fileItemName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FileItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is forced to false here; a non-null parent only shapes the row's layout params until
    // addView runs.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * file_item_icon is checked before file_item_name, so a row missing both reports the icon ID.
   */
  public static FileItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.file_item_icon;
      ImageView fileItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileItemIcon == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileItemName == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after both lookups, so a wrong root type surfaces as
      // ClassCastException only when both children are present.
      return new FileItemBinding((RelativeLayout) rootView, fileItemIcon, fileItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
