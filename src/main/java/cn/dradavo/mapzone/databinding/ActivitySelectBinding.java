/*
 * Holds typed references for the activity_select layout: a content frame, a back container and two
 * text views under a LinearLayout root. The static entry points create or accept the view tree and
 * pass it to bind, which looks up the four children in a fixed order and stops at the first absent
 * one. Because every field is final and only bind calls the private constructor, a holder either
 * has all four views set or is never created.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivitySelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout fragmentContentAdvancedQuerySelectactivity;

  public final LinearLayout llBackActSelect;

  public final TextView tvAdvancedQueryActSelect;

  public final TextView tvFuzzyQueryActSelect;

  private ActivitySelectBinding(LinearLayout rootView,
      FrameLayout fragmentContentAdvancedQuerySelectactivity,
      LinearLayout llBackActSelect, TextView tvAdvancedQueryActSelect,
      TextView tvFuzzyQueryActSelect) {
    this.rootView = rootView;
    this.fragmentContentAdvancedQuerySelectactivity = fragmentContentAdvancedQuerySelectactivity;
    this.llBackActSelect = llBackActSelect;
    this.tvAdvancedQueryActSelect = tvAdvancedQueryActSelect;
    this.tvFuzzyQueryActSelect = tvFuzzyQueryActSelect;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads return the same kind of holder; the one-argument form is this call with a null
   * parent and no attachment.
   */
  public static ActivitySelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySelectBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: a layout that has ll_back_act_select but lacks this frame fails on this first
      // check, so the message names fragment_content_advanced_query_selectactivity and the back
      // container is never looked up.
      id = R.id.fragment_content_advanced_query_selectactivity;
      FrameLayout fragmentContentAdvancedQuerySelectactivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentAdvancedQuerySelectactivity == null) {
        break missingId;
      }

      id = R.id.ll_back_act_select;
      LinearLayout llBackActSelect = ViewBindings.findChildViewById(rootView, id);
      if (llBackActSelect == null) {
        break missingId;
      }

      id = R.id.tv_advanced_query_act_select;
      TextView tvAdvancedQueryActSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedQueryActSelect == null) {
        break missingId;
      }

      id = R.id.tv_fuzzy_query_act_select;
      TextView tvFuzzyQueryActSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvFuzzyQueryActSelect == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order; swapping the two TextView
      // arguments would still compile but exchange the advanced and fuzzy fields.
      return new ActivitySelectBinding((LinearLayout) rootView,
          fragmentContentAdvancedQuerySelectactivity, llBackActSelect, tvAdvancedQueryActSelect,
          tvFuzzyQueryActSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
