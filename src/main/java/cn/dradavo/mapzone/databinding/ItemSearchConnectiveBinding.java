/*
 * Binds the item_search_connective layout to typed final fields: a ConstraintLayout root with an
 * icon, a name label and an AppCompatTextView for time. inflate builds the tree and calls bind.
 * bind resolves the three children by ID and constructs an instance only when all exist.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemSearchConnectiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under tv_time must be of that
   * class for the assignment from findChildViewById to hold at runtime.
   */
  @NonNull
  public final AppCompatTextView tvTime;

  private ItemSearchConnectiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imIcon, @NonNull TextView tvName, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.imIcon = imIcon;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchConnectiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so it is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchConnectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so attachToParent true requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_search_connective, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchConnectiveBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    // Lookup order is im_icon, tv_name, tv_time, and id keeps the one that failed, for example
    // tv_time if only the time view is absent.
    missingId: {
      id = R.id.im_icon;
      ImageView imIcon = ViewBindings.findChildViewById(rootView, id);
      if (imIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemSearchConnectiveBinding((ConstraintLayout) rootView, imIcon, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
