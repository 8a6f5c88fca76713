/*
 * Binds the attribute_record_lv_item row layout: a horizontal scroll view holding a details row, a
 * content row, a spacer view and five text views. inflate creates the tree detached, optionally
 * attaches it to the parent, and then calls bind. bind resolves each child by ID in a fixed order
 * and stops at the first one that is absent. The root is stored twice, as the private rootView
 * returned by getRoot and as the public queryContentHs.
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

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttributeRecordLvItemBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout queryContentDetailsLl;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than looking it
   * up.
   */
  @NonNull
  public final HorizontalScrollView queryContentHs;

  @NonNull
  public final LinearLayout queryContentLvLl;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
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

  private AttributeRecordLvItemBinding(@NonNull HorizontalScrollView rootView,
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
  public static AttributeRecordLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeRecordLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent only providing layout parameters. addView
    // then attaches it when attachToParent is true, and bind receives the layout root either way.
    View root = inflater.inflate(R.layout.attribute_record_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeRecordLvItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing ID. The order only
    // affects the report: if both query_content_lv_ll and query_content_lv_tv3 are absent, the
    // message names query_content_lv_ll because it is checked first.
    missingId: {
      LinearLayout queryContentDetailsLl;
      id = R.id.query_content_details_ll;
      queryContentDetailsLl = ViewBindings.findChildViewById(rootView, id);
      if (queryContentDetailsLl == null) {
        break missingId;
      }

      // The root is the scroll view itself, so no lookup is done and id is not updated. A root of
      // another type throws ClassCastException here instead of reaching the missing-ID report.
      HorizontalScrollView queryContentHs = (HorizontalScrollView) rootView;

      LinearLayout queryContentLvLl;
      id = R.id.query_content_lv_ll;
      queryContentLvLl = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvLl == null) {
        break missingId;
      }

      View queryContentLvSpace;
      id = R.id.query_content_lv_space;
      queryContentLvSpace = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvSpace == null) {
        break missingId;
      }

      TextView queryContentLvTv1;
      id = R.id.query_content_lv_tv1;
      queryContentLvTv1 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv1 == null) {
        break missingId;
      }

      TextView queryContentLvTv2;
      id = R.id.query_content_lv_tv2;
      queryContentLvTv2 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv2 == null) {
        break missingId;
      }

      TextView queryContentLvTv3;
      id = R.id.query_content_lv_tv3;
      queryContentLvTv3 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv3 == null) {
        break missingId;
      }

      TextView queryContentLvTv4;
      id = R.id.query_content_lv_tv4;
      queryContentLvTv4 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv4 == null) {
        break missingId;
      }

      TextView queryContentLvTv5;
      id = R.id.query_content_lv_tv5;
      queryContentLvTv5 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTv5 == null) {
        break missingId;
      }

      return new AttributeRecordLvItemBinding((HorizontalScrollView) rootView,
          queryContentDetailsLl, queryContentHs, queryContentLvLl, queryContentLvSpace,
          queryContentLvTv1, queryContentLvTv2, queryContentLvTv3, queryContentLvTv4,
          queryContentLvTv5);
    }
    // Reached only through a break; the ID left in id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
