/*
 * Gives typed access to the activity_layers layout, whose LinearLayout root holds two RecyclerView
 * views, rvTop and rvBottom. inflate builds the layout and then calls bind, which checks both ids
 * and throws naming the first missing one.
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

public final class ActivityLayersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvTop;

  private ActivityLayersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.ll = ll;
    this.rvBottom = rvBottom;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layers, parent, false);
    // attachToParent true needs a non-null parent, and the view is attached before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayersBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception names the first missing view.
    int id;
    missingId: {
      // ll is the root itself, taken by cast rather than looked up, because findChildViewById
      // searches only below the root. ll and getRoot therefore return the same object. A root of
      // another class throws ClassCastException here, before any id is checked.
      LinearLayout ll = (LinearLayout) rootView;

      // rvBottom is looked up before rvTop, so if both are missing the exception names rvBottom.
      id = R.id.rvBottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      return new ActivityLayersBinding((LinearLayout) rootView, ll, rvBottom, rvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
