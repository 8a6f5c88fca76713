/*
 * Holds typed references to the views of the activity_average_height layout that
 * AverageHeightActivity reaches, so it reaches each widget through a field instead of an id lookup.
 * Instances are made only by bind, which both inflate overloads call after inflating the layout.
 * Any id that is not found stops binding with a NullPointerException naming that resource.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAverageHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView calWebView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final NestedScrollView nsvScroll;

  @NonNull
  public final RecyclerView rcvRuleData;

  @NonNull
  public final RecyclerView rcvTestData;

  @NonNull
  public final RecyclerView rcvTreeName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTestDesc;

  @NonNull
  public final TextView tvTitle;

  private ActivityAverageHeightBinding(@NonNull LinearLayout rootView,
      @NonNull WebView calWebView,
      @NonNull LinearLayout llEmpty,
      @NonNull NestedScrollView nsvScroll,
      @NonNull RecyclerView rcvRuleData,
      @NonNull RecyclerView rcvTestData,
      @NonNull RecyclerView rcvTreeName,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvTestDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.calWebView = calWebView;
    this.llEmpty = llEmpty;
    this.nsvScroll = nsvScroll;
    this.rcvRuleData = rcvRuleData;
    this.rcvTestData = rcvTestData;
    this.rcvTreeName = rcvTreeName;
    this.toolbar = toolbar;
    this.tvTestDesc = tvTestDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAverageHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAverageHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_average_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAverageHeightBinding bind(@NonNull View rootView) {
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

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.rcv_rule_data;
      RecyclerView rcvRuleData = ViewBindings.findChildViewById(rootView, id);
      if (rcvRuleData == null) {
        break missingId;
      }

      id = R.id.rcv_test_data;
      RecyclerView rcvTestData = ViewBindings.findChildViewById(rootView, id);
      if (rcvTestData == null) {
        break missingId;
      }

      id = R.id.rcv_tree_name;
      RecyclerView rcvTreeName = ViewBindings.findChildViewById(rootView, id);
      if (rcvTreeName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_test_desc;
      TextView tvTestDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTestDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAverageHeightBinding((LinearLayout) rootView, calWebView, llEmpty, nsvScroll, rcvRuleData, rcvTestData, rcvTreeName, toolbar, tvTestDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
