/*
 * Binds the spinner_content layout, a LinearLayout root that must contain one ListView with id
 * spinner_listview. inflate builds the tree and passes it to bind, which looks up that ListView,
 * throws if it is absent, and otherwise stores it with the root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class SpinnerContentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ListView spinnerListview;

  /**
   * Reached only from bind, after the ListView has been found, so both arguments are known to be
   * non-null.
   */
  private SpinnerContentBinding(@NonNull LinearLayout rootView, @NonNull ListView spinnerListview) {
    this.rootView = rootView;
    this.spinnerListview = spinnerListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root rather than parent;
    // attaching is done separately and requires parent to be non-null.
    View root = inflater.inflate(R.layout.spinner_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.spinner_listview;
      ListView spinnerListview = ViewBindings.findChildViewById(rootView, id);
      // This is the only lookup, so a miss here always reports spinner_listview in the exception
      // built below.
      if (spinnerListview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SpinnerContentBinding((LinearLayout) rootView, spinnerListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
