/*
 * Binds the item_textview_array_adapter layout, a LinearLayout row with a CheckBox, an ImageView
 * and a TextView. It exposes them under the same field names as the show-layer item. inflate
 * creates the row and passes it to bind. bind looks up the three children in order and throws with
 * the first missing id before constructing the holder.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextviewArrayAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox popItemSelectedidentify;

  @NonNull
  public final ImageView popIv;

  @NonNull
  public final TextView popText;

  private ItemTextviewArrayAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox popItemSelectedidentify, @NonNull ImageView popIv,
      @NonNull TextView popText) {
    this.rootView = rootView;
    this.popItemSelectedidentify = popItemSelectedidentify;
    this.popIv = popIv;
    this.popText = popText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextviewArrayAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextviewArrayAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The row is added to it below only when
    // attachToParent is true, which also needs a non-null parent.
    View root = inflater.inflate(R.layout.item_textview_array_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextviewArrayAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it identifies exactly the view
      // that was not found.
      id = R.id.pop_item_selectedidentify;
      CheckBox popItemSelectedidentify = ViewBindings.findChildViewById(rootView, id);
      if (popItemSelectedidentify == null) {
        break missingId;
      }

      id = R.id.pop_iv;
      ImageView popIv = ViewBindings.findChildViewById(rootView, id);
      if (popIv == null) {
        break missingId;
      }

      id = R.id.pop_text;
      TextView popText = ViewBindings.findChildViewById(rootView, id);
      if (popText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // all children were found.
      return new ItemTextviewArrayAdapterBinding((LinearLayout) rootView, popItemSelectedidentify,
          popIv, popText);
    }
    // Reached only by a break. If pop_item_selectedidentify is missing, the message names it, and
    // neither the icon nor the text lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
