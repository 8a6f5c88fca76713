/*
 * Turns the template dictionary layout into an object whose fields are its list view and its
 * delete button bar. Both inflate overloads end in bind, which looks up each required child by id
 * and builds the object only when every one is found. If any is absent, bind throws instead, so an
 * instance never holds a null view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;

public final class ActivityTemplatedictionaryMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView atyShowlistdMainLv;

  @NonNull
  public final ButtonBar listDeleteBar;

  private ActivityTemplatedictionaryMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView atyShowlistdMainLv, @NonNull ButtonBar listDeleteBar) {
    this.rootView = rootView;
    this.atyShowlistdMainLv = atyShowlistdMainLv;
    this.listDeleteBar = listDeleteBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatedictionaryMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatedictionaryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching; the next step attaches, so the root is added only once.
    View root = inflater.inflate(R.layout.activity_templatedictionary_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatedictionaryMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.aty_showlistd_main_lv;
      ListView atyShowlistdMainLv = ViewBindings.findChildViewById(rootView, id);
      if (atyShowlistdMainLv == null) {
        break missingId;
      }

      id = R.id.list_delete_bar;
      ButtonBar listDeleteBar = ViewBindings.findChildViewById(rootView, id);
      if (listDeleteBar == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityTemplatedictionaryMainBinding((RelativeLayout) rootView, atyShowlistdMainLv,
          listDeleteBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
