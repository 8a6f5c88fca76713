/*
 * Gives typed access to the editpop_item_layout, a LinearLayout containing a CheckBox and a
 * Button. The static inflate overloads create the views and pass the root to bind. bind fetches
 * both children and constructs the binding only when both exist.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class EditpopItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox editpopItemArrow;

  @NonNull
  public final Button editpopItemSelect;

  private EditpopItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox editpopItemArrow, @NonNull Button editpopItemSelect) {
    this.rootView = rootView;
    this.editpopItemArrow = editpopItemArrow;
    this.editpopItemSelect = editpopItemSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditpopItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditpopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed through, so the
    // inflater returns the new root that bind needs. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.editpop_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditpopItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // editpop_item_arrow is checked before editpop_item_select, so when both are absent the
      // exception names editpop_item_arrow.
      id = R.id.editpop_item_arrow;
      CheckBox editpopItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (editpopItemArrow == null) {
        break missingId;
      }

      id = R.id.editpop_item_select;
      Button editpopItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (editpopItemSelect == null) {
        break missingId;
      }

      // Both children are non-null here, and the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new EditpopItemLayoutBinding((LinearLayout) rootView, editpopItemArrow,
          editpopItemSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
