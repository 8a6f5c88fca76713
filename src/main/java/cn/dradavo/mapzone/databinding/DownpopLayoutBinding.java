/*
 * Gives typed access to the downpop_layout resource, whose root view is itself a ListView. inflate
 * creates the hierarchy and hands it to bind. bind wraps the root without looking up any children,
 * so the root and the list field are the same object.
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

public final class DownpopLayoutBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView lvListadapterPopup;

  private DownpopLayoutBinding(@NonNull ListView rootView,
      @NonNull ListView lvListadapterPopup) {
    this.rootView = rootView;
    this.lvListadapterPopup = lvListadapterPopup;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownpopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownpopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.downpop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownpopLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with an
    // explicit NullPointerException that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView fails this cast with ClassCastException.
    ListView lvListadapterPopup = (ListView) rootView;

    return new DownpopLayoutBinding((ListView) rootView, lvListadapterPopup);
  }
}
