/*
 * Binds the main_navigation_input_pop layout: a LinearLayout root holding a cancel TextView, an
 * EditText and a sure TextView. Either inflate overload inflates the layout and hands the root to
 * bind, which finds the three views by id in order and throws a NullPointerException naming the
 * first one that is missing. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class MainNavigationInputPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navigationInputCancel;

  @NonNull
  public final EditText navigationInputEt;

  @NonNull
  public final TextView navigationInputSure;

  private MainNavigationInputPopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navigationInputCancel, @NonNull EditText navigationInputEt,
      @NonNull TextView navigationInputSure) {
    this.rootView = rootView;
    this.navigationInputCancel = navigationInputCancel;
    this.navigationInputEt = navigationInputEt;
    this.navigationInputSure = navigationInputSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationInputPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavigationInputPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout parameters; the
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.main_navigation_input_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavigationInputPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.navigation_input_cancel;
      TextView navigationInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (navigationInputCancel == null) {
        break missingId;
      }

      // The lookup result is assigned to an EditText, so a view under this id of another type
      // fails here with a ClassCastException rather than the missing-view exception.
      id = R.id.navigation_input_et;
      EditText navigationInputEt = ViewBindings.findChildViewById(rootView, id);
      if (navigationInputEt == null) {
        break missingId;
      }

      id = R.id.navigation_input_sure;
      TextView navigationInputSure = ViewBindings.findChildViewById(rootView, id);
      if (navigationInputSure == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view, so every field of the new binding is
      // non-null.
      return new MainNavigationInputPopBinding((LinearLayout) rootView, navigationInputCancel,
          navigationInputEt, navigationInputSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
