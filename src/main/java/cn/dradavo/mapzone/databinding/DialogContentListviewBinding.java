/*
 * Binds dialog_content_listview, a layout whose root is itself the only bound view, a ListView.
 * inflate inflates the layout and optionally attaches it, and bind wraps the root without
 * searching for children.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class DialogContentListviewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listviewDialogContent;

  private DialogContentListviewBinding(@NonNull ListView rootView,
      @NonNull ListView listviewDialogContent) {
    this.rootView = rootView;
    this.listviewDialogContent = listviewDialogContent;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_content_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentListviewBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, bind checks the root for null itself and throws a
    // NullPointerException with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the ListView, so listviewDialogContent and getRoot return the same object.
    // A root of another type throws ClassCastException here.
    ListView listviewDialogContent = (ListView) rootView;

    return new DialogContentListviewBinding((ListView) rootView, listviewDialogContent);
  }
}
