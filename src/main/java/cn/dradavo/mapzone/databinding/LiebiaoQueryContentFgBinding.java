/*
 * Binds layout liebiao_query__content_fg by looking up eight required child views and exposing
 * them as final fields next to the LinearLayout root. inflate builds the tree and forwards its
 * root to bind. bind checks the views in a fixed order and only then calls the private
 * constructor. A missing view ends binding with a NullPointerException that names it. The object
 * holds no other state, so one instance serves for as long as its view tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQueryContentFgBinding implements ViewBinding {
  /**
   * Same object as the inflated root, narrowed to LinearLayout by the cast in bind; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout queryContentFragmentSetting;

  @NonNull
  public final TextView queryContentFragmentTongji;

  @NonNull
  public final LinearLayout queryContentLvTitleLl;

  @NonNull
  public final TextView queryContentLvTitleTv1;

  @NonNull
  public final TextView queryContentLvTitleTv2;

  @NonNull
  public final TextView queryContentLvTitleTv3;

  @NonNull
  public final TextView queryContentLvTitleTv4;

  @NonNull
  public final ListView queryFgContentLv;

  private LiebiaoQueryContentFgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout queryContentFragmentSetting,
      @NonNull TextView queryContentFragmentTongji,
      @NonNull LinearLayout queryContentLvTitleLl, @NonNull TextView queryContentLvTitleTv1,
      @NonNull TextView queryContentLvTitleTv2, @NonNull TextView queryContentLvTitleTv3,
      @NonNull TextView queryContentLvTitleTv4, @NonNull ListView queryFgContentLv) {
    this.rootView = rootView;
    this.queryContentFragmentSetting = queryContentFragmentSetting;
    this.queryContentFragmentTongji = queryContentFragmentTongji;
    this.queryContentLvTitleLl = queryContentLvTitleLl;
    this.queryContentLvTitleTv1 = queryContentLvTitleTv1;
    this.queryContentLvTitleTv2 = queryContentLvTitleTv2;
    this.queryContentLvTitleTv3 = queryContentLvTitleTv3;
    this.queryContentLvTitleTv4 = queryContentLvTitleTv4;
    this.queryFgContentLv = queryFgContentLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryContentFgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQueryContentFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects;
    // passing true would make the inflater return parent instead.
    View root = inflater.inflate(R.layout.liebiao_query__content_fg, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQueryContentFgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out of the labeled block, skipping the
    // remaining lookups and the constructor, with id left at the failing view.
    missingId: {
      id = R.id.query_content_fragment_setting;
      LinearLayout queryContentFragmentSetting = ViewBindings.findChildViewById(rootView, id);
      if (queryContentFragmentSetting == null) {
        break missingId;
      }

      id = R.id.query_content_fragment_tongji;
      TextView queryContentFragmentTongji = ViewBindings.findChildViewById(rootView, id);
      if (queryContentFragmentTongji == null) {
        break missingId;
      }

      id = R.id.query_content_lv_title_ll;
      LinearLayout queryContentLvTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleLl == null) {
        break missingId;
      }

      id = R.id.query_content_lv_title_tv1;
      TextView queryContentLvTitleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv1 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_title_tv2;
      TextView queryContentLvTitleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv2 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_title_tv3;
      TextView queryContentLvTitleTv3 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv3 == null) {
        break missingId;
      }

      id = R.id.query_content_lv_title_tv4;
      TextView queryContentLvTitleTv4 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv4 == null) {
        break missingId;
      }

      id = R.id.query_fg_content_lv;
      ListView queryFgContentLv = ViewBindings.findChildViewById(rootView, id);
      if (queryFgContentLv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new LiebiaoQueryContentFgBinding((LinearLayout) rootView, queryContentFragmentSetting,
          queryContentFragmentTongji, queryContentLvTitleLl, queryContentLvTitleTv1,
          queryContentLvTitleTv2, queryContentLvTitleTv3, queryContentLvTitleTv4, queryFgContentLv);
    }
    // Example: if the first three views resolve but query_content_lv_title_tv1 does not, id holds
    // that id. Later views such as tv2 are never checked, and the message names tv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
