/*
 * Binds analysis_view_layout: inflate builds the tree, and bind finds six required child views,
 * five LinearLayouts and one TextView, before creating an instance through the private
 * constructor. A missing id makes bind throw a NullPointerException with that id's name, so every
 * field of an instance refers to a real view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnalysisViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * linearTitle, llCenter, llCkfx, llFxfanhui and llTjfx are all LinearLayouts, so the compiler
   * cannot catch one being passed in another's place in the constructor call.
   */
  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llCkfx;

  @NonNull
  public final LinearLayout llFxfanhui;

  @NonNull
  public final LinearLayout llTjfx;

  @NonNull
  public final TextView tvFxDesc;

  private AnalysisViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearTitle, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llCkfx, @NonNull LinearLayout llFxfanhui, @NonNull LinearLayout llTjfx,
      @NonNull TextView tvFxDesc) {
    this.rootView = rootView;
    this.linearTitle = linearTitle;
    this.llCenter = llCenter;
    this.llCkfx = llCkfx;
    this.llFxfanhui = llFxfanhui;
    this.llTjfx = llTjfx;
    this.tvFxDesc = tvFxDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params while attachToRoot is false; if attachToParent is true,
   * the root is then added to parent, which must not be null.
   */
  @NonNull
  public static AnalysisViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.analysis_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in alphabetical order of id; if ll_ckfx and tv_fx_desc are both missing, two
   * lookups succeed, the third breaks, and the message names ll_ckfx.
   */
  @NonNull
  public static AnalysisViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_ckfx;
      LinearLayout llCkfx = ViewBindings.findChildViewById(rootView, id);
      if (llCkfx == null) {
        break missingId;
      }

      id = R.id.ll_fxfanhui;
      LinearLayout llFxfanhui = ViewBindings.findChildViewById(rootView, id);
      if (llFxfanhui == null) {
        break missingId;
      }

      id = R.id.ll_tjfx;
      LinearLayout llTjfx = ViewBindings.findChildViewById(rootView, id);
      if (llTjfx == null) {
        break missingId;
      }

      id = R.id.tv_fx_desc;
      TextView tvFxDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFxDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a wrong root
      // type shows up here as ClassCastException, not as a missing id.
      return new AnalysisViewLayoutBinding((LinearLayout) rootView, linearTitle, llCenter, llCkfx,
          llFxfanhui, llTjfx, tvFxDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
