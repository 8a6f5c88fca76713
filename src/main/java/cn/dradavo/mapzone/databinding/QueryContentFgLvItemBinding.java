/*
 * Binds the query_content_fg_lv_item layout, whose root is a HorizontalScrollView rather than a
 * LinearLayout. The root is exposed both through getRoot and as the field queryContentHs, so both
 * refer to the same view. The binding also holds a details container, a row container, a spacer
 * View and five text views. Both inflate methods delegate to bind, which finds each child by id or
 * throws naming the first one missing.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class QueryContentFgLvItemBinding implements ViewBinding {
  /**
   * getRoot below returns this HorizontalScrollView type rather than a generic View.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout queryContentDetailsLl;

  /**
   * The same object as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final HorizontalScrollView queryContentHs;

  @NonNull
  public final LinearLayout queryContentLvLl;

  /**
   * Typed only as View, so callers can use the spacer just through the View API.
   */
  @NonNull
  public final View queryContentLvSpace;

  @NonNull
  public final TextView queryContentLvTv1;

  @NonNull
  public final TextView queryContentLvTv2;

  @NonNull
  public final TextView queryContentLvTv3;

  @NonNull
  public final TextView queryContentLvTv4;

  @NonNull
  public final TextView queryContentLvTv5;

  private QueryContentFgLvItemBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout queryContentDetailsLl, @NonNull HorizontalScrollView queryContentHs,
      @NonNull LinearLayout queryContentLvLl, @NonNull View queryContentLvSpace,
      @NonNull TextView queryContentLvTv1, @NonNull TextView queryContentLvTv2,
      @NonNull TextView queryContentLvTv3, @NonNull TextView queryContentLvTv4,
      @NonNull TextView queryContentLvTv5) {
    this.rootView = rootView;
    this.queryContentDetailsLl = queryContentDetailsLl;
    this.queryContentHs = queryContentHs;
    this.queryContentLvLl = queryContentLvLl;
    this.queryContentLvSpace = queryContentLvSpace;
    this.queryContentLvTv1 = queryContentLvTv1;
    this.queryContentLvTv2 = queryContentLvTv2;
    this.queryContentLvTv3 = queryContentLvTv3;
    this.queryContentLvTv4 = queryContentLvTv4;
    this.queryContentLvTv5 = queryContentLvTv5;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryContentFgLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueryContentFgLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.query_content_fg_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryContentFgLvItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order, with the scroll view skipped; after a break, id holds the
    // first child not found, for example query_content_lv_tv3 when it and tv5 are both absent.
    missingId: {
      id = R.id.query_content_details_ll;
      LinearLayout queryContentDetailsLl = ViewBindings.findChildViewById(rootView, id);
      if (queryContentDetailsLl == null) {
        break missingId;
      }

      // No lookup and no null check are needed here: the root itself is the scroll view, but this
      // cast throws ClassCastException before any later lookup if the root is another type.
      HorizontalScrollView queryContentHs = (HorizontalScrollView) rootView;

      id = R.id.query_content_lv_ll;
      LinearLayout queryContentLvLl = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvLl == null) {
        break missingId;
      }

      id = R.id.query_content_lv_space;
      View queryContentLvSpace = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvSpace == null) {
        break missingId;
      }

      id = R.id.query_content_lv_tv1;
      TextView queryContentLvTv1 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv1 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_tv2;
      TextView queryContentLvTv2 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv2 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_tv3;
      TextView queryContentLvTv3 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv3 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_tv4;
      TextView queryContentLvTv4 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv4 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_tv5;
      TextView queryContentLvTv5 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv5 == null) {
        break missingId;
      }

      // This repeats the cast from earlier, so rootView and queryContentHs hold the same
      // reference.
      return new QueryContentFgLvItemBinding((HorizontalScrollView) rootView, queryContentDetailsLl,
          queryContentHs, queryContentLvLl, queryContentLvSpace, queryContentLvTv1,
          queryContentLvTv2, queryContentLvTv3, queryContentLvTv4, queryContentLvTv5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
