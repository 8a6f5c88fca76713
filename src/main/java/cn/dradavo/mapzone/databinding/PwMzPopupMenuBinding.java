/*
 * Binds the pw_mz_popup_menu layout, whose LinearLayout root holds one RecyclerView,
 * rv_menus_list, exposed as a typed field. Inflating always goes through bind, which checks that
 * the RecyclerView is present.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class PwMzPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMenusList;

  private PwMzPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMenusList) {
    this.rootView = rootView;
    this.rvMenusList = rvMenusList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwMzPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwMzPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which runs only when attachToParent is true and
    // requires parent then.
    View root = inflater.inflate(R.layout.pw_mz_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwMzPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only mean rv_menus_list is missing; id already holds it
    // for the error path.
    missingId: {
      id = R.id.rv_menus_list;
      RecyclerView rvMenusList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenusList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new PwMzPopupMenuBinding((LinearLayout) rootView, rvMenusList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
