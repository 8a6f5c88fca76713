/*
 * Wraps the fragment_political_division_layout view tree in an object holding typed references to
 * its list and its progress bar, so callers avoid repeated id lookups. Callers go through either
 * inflate overload, which builds the tree and hands it to bind, or they call bind directly on a
 * root that is already inflated. bind checks every required child before the private constructor
 * runs, so a returned instance never holds a null view, and getRoot gives back the outer
 * FrameLayout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPoliticalDivisionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView lvPoliticalDivisionList;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPoliticalDivisionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ListView lvPoliticalDivisionList, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.lvPoliticalDivisionList = lvPoliticalDivisionList;
    this.progressBar = progressBar;
  }

  /**
   * Returns the same FrameLayout that bind cast and stored; no cast or lookup happens here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoliticalDivisionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoliticalDivisionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand, so the inflater returns
    // the layout root rather than the parent, and bind receives the right view. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_political_division_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoliticalDivisionLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its id.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path; id keeps the last
    // id tried, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.lv_political_division_list;
      ListView lvPoliticalDivisionList = ViewBindings.findChildViewById(rootView, id);
      if (lvPoliticalDivisionList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPoliticalDivisionLayoutBinding((FrameLayout) rootView, lvPoliticalDivisionList, progressBar);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
