/*
 * Binds a layout whose LinearLayout root holds a button, a list view and an edit text. Both
 * inflate overloads build the tree and hand its root to bind. bind looks up the three children in
 * a fixed order and builds the instance only when all are present. Otherwise it throws with the
 * resource name of the first id that was not found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class AdvancedSettingItem1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cleanvalue;

  @NonNull
  public final ListView fieldlistview;

  @NonNull
  public final EditText valuetext;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private AdvancedSettingItem1Binding(@NonNull LinearLayout rootView, @NonNull Button cleanvalue,
      @NonNull ListView fieldlistview, @NonNull EditText valuetext) {
    this.rootView = rootView;
    this.cleanvalue = cleanvalue;
    this.fieldlistview = fieldlistview;
    this.valuetext = valuetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSettingItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no container layout params, so the caller must supply them when it adds
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSettingItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached by hand below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.advanced_setting_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSettingItem1Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // A break leaves this block holding the first id that failed, and the lines after the block
    // report it.
    missingId: {
      // Lookups search the root's descendants, not the root, so an id set on the root itself would
      // be reported as missing.
      id = R.id.cleanvalue;
      Button cleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (cleanvalue == null) {
        break missingId;
      }

      id = R.id.fieldlistview;
      ListView fieldlistview = ViewBindings.findChildViewById(rootView, id);
      if (fieldlistview == null) {
        break missingId;
      }

      id = R.id.valuetext;
      EditText valuetext = ViewBindings.findChildViewById(rootView, id);
      if (valuetext == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new AdvancedSettingItem1Binding((LinearLayout) rootView, cleanvalue, fieldlistview,
          valuetext);
    }
    // Turns the numeric id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
