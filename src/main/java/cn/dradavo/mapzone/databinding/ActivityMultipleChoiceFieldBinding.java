/*
 * Holds the three required views of the activity_multiple_choice_field layout: a button, a list
 * and a text field under a LinearLayout root. inflate builds the tree, optionally adds it to a
 * parent, and calls bind, which finds each child by ID and throws a NullPointerException naming
 * the first one missing.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMultipleChoiceFieldBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final Button cleanvalue;

  public final ListView fieldlistview;

  public final EditText valuetext;

  /**
   * Private, so only bind supplies the arguments, after null-checking each child view.
   */
  private ActivityMultipleChoiceFieldBinding(final LinearLayout rootView,
      final Button cleanvalue, final ListView fieldlistview,
      final EditText valuetext) {
    this.rootView = rootView;
    this.cleanvalue = cleanvalue;
    this.fieldlistview = fieldlistview;
    this.valuetext = valuetext;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMultipleChoiceFieldBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMultipleChoiceFieldBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout itself; the add below handles attachment,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_multiple_choice_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMultipleChoiceFieldBinding bind(View rootView) {
    int id;
    // A break skips the return and leaves id holding the ID of the view that was not found.
    missingId: {
      id = R.id.cleanvalue;
      Button cleanvalue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cleanvalue == null) {
        break missingId;
      }

      id = R.id.fieldlistview;
      ListView fieldlistview = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (fieldlistview == null) {
        break missingId;
      }

      id = R.id.valuetext;
      EditText valuetext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (valuetext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be one.
      return new ActivityMultipleChoiceFieldBinding((LinearLayout) rootView, cleanvalue,
          fieldlistview, valuetext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
