/*
 * Binds shortcut_basemap_item, a LinearLayout row with a lock icon, a name label, a preview image
 * and a selection image. inflate creates the row and passes it to bind, which looks up the four
 * children by id in order and stops at the first one missing. shortcutBasemapItem is not looked
 * up: it is the root itself, so that field and getRoot always refer to the same view.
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

public final class ShortcutBasemapItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final LinearLayout shortcutBasemapItem;

  @NonNull
  public final TextView shortcutBasemapItemName;

  @NonNull
  public final ImageView shortcutBasemapItemPreview;

  @NonNull
  public final ImageView shortcutBasemapItemSelected;

  private ShortcutBasemapItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLock,
      @NonNull LinearLayout shortcutBasemapItem, @NonNull TextView shortcutBasemapItemName,
      @NonNull ImageView shortcutBasemapItemPreview,
      @NonNull ImageView shortcutBasemapItemSelected) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.shortcutBasemapItem = shortcutBasemapItem;
    this.shortcutBasemapItemName = shortcutBasemapItemName;
    this.shortcutBasemapItemPreview = shortcutBasemapItemPreview;
    this.shortcutBasemapItemSelected = shortcutBasemapItemSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutBasemapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutBasemapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout params keeps the returned view the row itself; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.shortcut_basemap_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutBasemapItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // Whichever lookup first returns null leaves its id in id; if the preview image is missing,
    // the message names shortcut_basemap_item_preview.
    missingId: {
      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      // This field is the root, so it is cast rather than searched for; it cannot come back null
      // and needs no break, only failing with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout shortcutBasemapItem = (LinearLayout) rootView;

      id = R.id.shortcut_basemap_item_name;
      TextView shortcutBasemapItemName = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBasemapItemName == null) {
        break missingId;
      }

      id = R.id.shortcut_basemap_item_preview;
      ImageView shortcutBasemapItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBasemapItemPreview == null) {
        break missingId;
      }

      id = R.id.shortcut_basemap_item_selected;
      ImageView shortcutBasemapItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBasemapItemSelected == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private rootView and once as the public
      // shortcutBasemapItem.
      return new ShortcutBasemapItemBinding((LinearLayout) rootView, imgLock, shortcutBasemapItem,
          shortcutBasemapItemName, shortcutBasemapItemPreview, shortcutBasemapItemSelected);
    }
    // Reached only after a break, so id names the missing child; the root cast above never leads
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
