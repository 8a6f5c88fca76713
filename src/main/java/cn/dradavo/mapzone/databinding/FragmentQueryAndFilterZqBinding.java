/*
 * Binds the fragment_query_and_filter_zq layout, exposing a close frame, two LinearLayout
 * containers and a RecyclerView. The inflate overloads produce the root and pass it to bind, which
 * resolves each child by id in declaration order and builds the holder only if none is missing.
 * The fields are final, so one instance stays tied to one inflated tree, and inflating again
 * yields a fresh binding with new views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQueryAndFilterZqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCloseQueryAndFilterZqFragment;

  @NonNull
  public final LinearLayout queryAndFilterLl;

  @NonNull
  public final RecyclerView queryAndFilterZqGridview;

  @NonNull
  public final LinearLayout queryAndFilterZqLl;

  private FragmentQueryAndFilterZqBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCloseQueryAndFilterZqFragment, @NonNull LinearLayout queryAndFilterLl,
      @NonNull RecyclerView queryAndFilterZqGridview, @NonNull LinearLayout queryAndFilterZqLl) {
    this.rootView = rootView;
    this.flCloseQueryAndFilterZqFragment = flCloseQueryAndFilterZqFragment;
    this.queryAndFilterLl = queryAndFilterLl;
    this.queryAndFilterZqGridview = queryAndFilterZqGridview;
    this.queryAndFilterZqLl = queryAndFilterZqLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueryAndFilterZqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueryAndFilterZqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_query_and_filter_zq, parent, false);
    // The parent, when given, is used only for layout params unless attachToParent is true; a true
    // flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueryAndFilterZqBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its id.
    int id;
    // id is declared outside the block so that the failure path after it can still read the id
    // whose lookup failed.
    missingId: {
      id = R.id.fl_close_query_and_filter_zq_fragment;
      FrameLayout flCloseQueryAndFilterZqFragment = ViewBindings.findChildViewById(rootView, id);
      if (flCloseQueryAndFilterZqFragment == null) {
        break missingId;
      }

      id = R.id.query_and_filter_ll;
      LinearLayout queryAndFilterLl = ViewBindings.findChildViewById(rootView, id);
      if (queryAndFilterLl == null) {
        break missingId;
      }

      id = R.id.query_and_filter_zq_gridview;
      RecyclerView queryAndFilterZqGridview = ViewBindings.findChildViewById(rootView, id);
      if (queryAndFilterZqGridview == null) {
        break missingId;
      }

      id = R.id.query_and_filter_zq_ll;
      LinearLayout queryAndFilterZqLl = ViewBindings.findChildViewById(rootView, id);
      if (queryAndFilterZqLl == null) {
        break missingId;
      }

      // Built only after all four views are non-null, so every @NonNull field holds a real view.
      return new FragmentQueryAndFilterZqBinding((LinearLayout) rootView,
          flCloseQueryAndFilterZqFragment, queryAndFilterLl, queryAndFilterZqGridview,
          queryAndFilterZqLl);
    }
    // Runs only when a break left the block; the resource name, rather than the raw int, makes the
    // message point to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
