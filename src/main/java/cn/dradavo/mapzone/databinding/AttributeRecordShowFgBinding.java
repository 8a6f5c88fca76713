/*
 * Binds the attribute_record_show_fg layout: a relative layout with a DragFloatBtn, a title row of
 * four text views, and the content list view. The inflate overloads create the tree without
 * attaching it during inflation, attach it afterwards if asked, and then pass it to bind. bind
 * finds every child by ID and fails with the first ID that is missing. After this single bind
 * pass, callers use the public fields instead of repeating the lookups.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.DragFloatBtn;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttributeRecordShowFgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragFloatBtn addRecordBtn;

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

  private AttributeRecordShowFgBinding(@NonNull RelativeLayout rootView,
      @NonNull DragFloatBtn addRecordBtn, @NonNull LinearLayout queryContentLvTitleLl,
      @NonNull TextView queryContentLvTitleTv1, @NonNull TextView queryContentLvTitleTv2,
      @NonNull TextView queryContentLvTitleTv3, @NonNull TextView queryContentLvTitleTv4,
      @NonNull ListView queryFgContentLv) {
    this.rootView = rootView;
    this.addRecordBtn = addRecordBtn;
    this.queryContentLvTitleLl = queryContentLvTitleLl;
    this.queryContentLvTitleTv1 = queryContentLvTitleTv1;
    this.queryContentLvTitleTv2 = queryContentLvTitleTv2;
    this.queryContentLvTitleTv3 = queryContentLvTitleTv3;
    this.queryContentLvTitleTv4 = queryContentLvTitleTv4;
    this.queryFgContentLv = queryFgContentLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeRecordShowFgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeRecordShowFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflation from attaching. The parent, if given, only shapes layout
    // parameters; addView below does the attaching, so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.attribute_record_show_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeRecordShowFgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from add_record_btn to query_fg_content_lv, and each one first
    // writes its ID to id. For example, a layout lacking only query_content_lv_title_tv2 passes
    // the first three checks and then breaks, leaving id on that view.
    missingId: {
      DragFloatBtn addRecordBtn;
      id = R.id.add_record_btn;
      addRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecordBtn == null) {
        break missingId;
      }

      LinearLayout queryContentLvTitleLl;
      id = R.id.query_content_lv_title_ll;
      queryContentLvTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleLl == null) {
        break missingId;
      }

      TextView queryContentLvTitleTv1;
      id = R.id.query_content_lv_title_tv1;
      queryContentLvTitleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv1 == null) {
        break missingId;
      }

      TextView queryContentLvTitleTv2;
      id = R.id.query_content_lv_title_tv2;
      queryContentLvTitleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv2 == null) {
        break missingId;
      }

      TextView queryContentLvTitleTv3;
      id = R.id.query_content_lv_title_tv3;
      queryContentLvTitleTv3 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv3 == null) {
        break missingId;
      }

      TextView queryContentLvTitleTv4;
      id = R.id.query_content_lv_title_tv4;
      queryContentLvTitleTv4 = ViewBindings.findChildViewById(rootView, id);
      if (queryContentLvTitleTv4 == null) {
        break missingId;
      }

      ListView queryFgContentLv;
      id = R.id.query_fg_content_lv;
      queryFgContentLv = ViewBindings.findChildViewById(rootView, id);
      if (queryFgContentLv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException in this cast.
      return new AttributeRecordShowFgBinding((RelativeLayout) rootView, addRecordBtn,
          queryContentLvTitleLl, queryContentLvTitleTv1, queryContentLvTitleTv2,
          queryContentLvTitleTv3, queryContentLvTitleTv4, queryFgContentLv);
    }
    // Only a break gets here, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
