/*
 * Binds the item_textview_downward_adapter layout, a RelativeLayout row with a separator view, a
 * CheckBox, an ImageView and a TextView, to typed fields. inflate creates the row and passes it to
 * bind. bind checks the four children in order and constructs the holder only if every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextviewDownwardAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget carrying the bottom_line id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox popItemSelectedidentify;

  @NonNull
  public final ImageView popIv;

  @NonNull
  public final TextView popText;

  private ItemTextviewDownwardAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox popItemSelectedidentify,
      @NonNull ImageView popIv, @NonNull TextView popText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.popItemSelectedidentify = popItemSelectedidentify;
    this.popIv = popIv;
    this.popText = popText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextviewDownwardAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextviewDownwardAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row its layout parameters without adding it. attachToParent true adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_textview_downward_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextviewDownwardAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The separator is checked first, so a layout missing both it and the text view reports
      // bottom_line.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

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

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemTextviewDownwardAdapterBinding((RelativeLayout) rootView, bottomLine,
          popItemSelectedidentify, popIv, popText);
    }
    // The exception carries the resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
