/*
 * Binds an inflated liebiao_analyze_filter_content_fg tree to typed fields. The tree has a
 * LinearLayout root with a GridView, a ListView and two TextViews. Both inflate overloads inflate
 * the layout and delegate to bind. bind resolves each child by id in a fixed order and either
 * builds the instance through the private constructor or throws naming the first absent id.
 * Callers that already hold the inflated view can call bind directly. All references are final and
 * non-null once constructed.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class LiebiaoAnalyzeFilterContentFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView analyzeFilterFragmentGv;

  @NonNull
  public final ListView analyzeFilterFragmentLv;

  @NonNull
  public final TextView analyzeFilterFragmentSure;

  @NonNull
  public final TextView analyzeFilterFragmentWarnTv;

  /**
   * Both TextView parameters share a type, so their order must stay aligned with the call in bind
   * or the fields would silently swap.
   */
  private LiebiaoAnalyzeFilterContentFgBinding(@NonNull LinearLayout rootView,
      @NonNull GridView analyzeFilterFragmentGv, @NonNull ListView analyzeFilterFragmentLv,
      @NonNull TextView analyzeFilterFragmentSure, @NonNull TextView analyzeFilterFragmentWarnTv) {
    this.rootView = rootView;
    this.analyzeFilterFragmentGv = analyzeFilterFragmentGv;
    this.analyzeFilterFragmentLv = analyzeFilterFragmentLv;
    this.analyzeFilterFragmentSure = analyzeFilterFragmentSure;
    this.analyzeFilterFragmentWarnTv = analyzeFilterFragmentWarnTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoAnalyzeFilterContentFgBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoAnalyzeFilterContentFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can create layout params; attaching happens afterwards
    // by hand.
    View root = inflater.inflate(R.layout.liebiao_analyze_filter_content_fg, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoAnalyzeFilterContentFgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The GridView and ListView are checked first, then the two TextViews; if the ListView and the
    // last TextView are both missing, the message names analyze_filter_fragment_lv.
    missingId: {
      id = R.id.analyze_filter_fragment_gv;
      // Assignment casts to GridView, so a view of another class with this id throws
      // ClassCastException instead of reaching the missing-id path.
      GridView analyzeFilterFragmentGv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFilterFragmentGv == null) {
        break missingId;
      }

      id = R.id.analyze_filter_fragment_lv;
      ListView analyzeFilterFragmentLv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFilterFragmentLv == null) {
        break missingId;
      }

      id = R.id.analyze_filter_fragment_sure;
      TextView analyzeFilterFragmentSure = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFilterFragmentSure == null) {
        break missingId;
      }

      id = R.id.analyze_filter_fragment_warn_tv;
      TextView analyzeFilterFragmentWarnTv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFilterFragmentWarnTv == null) {
        break missingId;
      }

      // The root given to bind must be a LinearLayout; any other root fails this cast even when
      // all four children resolved.
      return new LiebiaoAnalyzeFilterContentFgBinding((LinearLayout) rootView,
          analyzeFilterFragmentGv, analyzeFilterFragmentLv, analyzeFilterFragmentSure,
          analyzeFilterFragmentWarnTv);
    }
    // getResourceName produces the full resource name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
