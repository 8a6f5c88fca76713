/*
 * Holds typed references to the views of the activity_height_curve layout that HeightCurveActivity
 * reaches, so it reaches each widget through a field instead of an id lookup. Instances are made
 * only by bind, which both inflate overloads call after inflating the layout. Any id that is not
 * found stops binding with a NullPointerException naming that resource.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHeightCurveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView calWebView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llItemAddTreeHeight;

  @NonNull
  public final RecyclerView rcvRuleData;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityHeightCurveBinding(@NonNull LinearLayout rootView,
      @NonNull WebView calWebView,
      @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llItemAddTreeHeight,
      @NonNull RecyclerView rcvRuleData,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.calWebView = calWebView;
    this.llEmpty = llEmpty;
    this.llItemAddTreeHeight = llItemAddTreeHeight;
    this.rcvRuleData = rcvRuleData;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeightCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeightCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_height_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeightCurveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cal_web_view;
      WebView calWebView = ViewBindings.findChildViewById(rootView, id);
      if (calWebView == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_item_add_tree_height;
      LinearLayout llItemAddTreeHeight = ViewBindings.findChildViewById(rootView, id);
      if (llItemAddTreeHeight == null) {
        break missingId;
      }

      id = R.id.rcv_rule_data;
      RecyclerView rcvRuleData = ViewBindings.findChildViewById(rootView, id);
      if (rcvRuleData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityHeightCurveBinding((LinearLayout) rootView, calWebView, llEmpty, llItemAddTreeHeight, rcvRuleData, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
