/*
 * Wraps the fragment_show_filter_zq layout: a LinearLayout root containing an arrow ImageView, a
 * FrameLayout and an inner LinearLayout for the title row. inflate builds the layout and passes
 * its root to bind, which resolves the children once so callers can use the fields. Three of the
 * four views are found by id. The fourth, showFilterZqLl, is the root itself, so it and getRoot()
 * always return the same object.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class FragmentShowFilterZqBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView showFilterZqArrow;

  public final FrameLayout showFilterZqImg;

  public final LinearLayout showFilterZqLl;

  public final LinearLayout showFilterZqTitleLl;

  private FragmentShowFilterZqBinding(LinearLayout rootView, ImageView showFilterZqArrow,
      FrameLayout showFilterZqImg, LinearLayout showFilterZqLl, LinearLayout showFilterZqTitleLl) {
    this.rootView = rootView;
    this.showFilterZqArrow = showFilterZqArrow;
    this.showFilterZqImg = showFilterZqImg;
    this.showFilterZqLl = showFilterZqLl;
    this.showFilterZqTitleLl = showFilterZqTitleLl;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentShowFilterZqBinding bind(View view) {
    // id holds the last looked-up view so a failure can report which one is missing.
    int id;
    missingId: {
      id = R.id.show_filter_zq_arrow;
      ImageView showFilterZqArrow = (ImageView) ViewBindings.findChildViewById(view, id);
      if (showFilterZqArrow == null) {
        break missingId;
      }

      id = R.id.show_filter_zq_img;
      FrameLayout showFilterZqImg = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (showFilterZqImg == null) {
        break missingId;
      }

      // No id is set and no lookup is made here, because this view is the root.
      // ViewBindings.findChildViewById only searches the children of the given view, so looking up
      // the root's own id would find nothing. This step can never send control to the missing-view
      // exception.
      LinearLayout showFilterZqLl = (LinearLayout) view;

      id = R.id.show_filter_zq_title_ll;
      LinearLayout showFilterZqTitleLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (showFilterZqTitleLl == null) {
        break missingId;
      }

      return new FragmentShowFilterZqBinding((LinearLayout) view, showFilterZqArrow, showFilterZqImg, showFilterZqLl, showFilterZqTitleLl);
    }
    // Reached only through a break. At that point id holds the arrow, image or title-row id,
    // whichever was the first one absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentShowFilterZqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShowFilterZqBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout parameters from
    // the parent. The one-argument inflate passes null, so the root's own layout attributes have
    // no parent to resolve against.
    View root = inflater.inflate(R.layout.fragment_show_filter_zq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
