/*
 * Binds the item_show_layer_adapter layout, a LinearLayout row with a CheckBox, an ImageView and a
 * TextView, to typed public fields. inflate builds the row and hands it to bind. bind resolves the
 * three children in order and builds the holder only when all are present. Callers get the row
 * itself through getRoot and the children through the fields.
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

public final class ItemShowLayerAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox popItemSelectedidentify;

  @NonNull
  public final ImageView popIv;

  @NonNull
  public final TextView popText;

  private ItemShowLayerAdapterBinding(@NonNull LinearLayout rootView,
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
  public static ItemShowLayerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowLayerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. A true attachToParent adds
    // the row afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_show_layer_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowLayerAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: checkbox, then icon, then text. A break from the first
    // missing view leaves the later ones unchecked.
    missingId: {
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

      // The row root must be a LinearLayout; the cast throws ClassCastException for any other root
      // type.
      return new ItemShowLayerAdapterBinding((LinearLayout) rootView, popItemSelectedidentify,
          popIv, popText);
    }
    // Only the first missing id is reported. For example, if both pop_iv and pop_text are absent,
    // the message names pop_iv, because that lookup breaks out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
