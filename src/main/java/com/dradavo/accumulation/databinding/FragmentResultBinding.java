/*
 * Holds typed references to the views of the fragment_result layout that ResultFragment reaches, so
 * it reaches each widget through a field instead of an id lookup. Instances are made only by bind,
 * which both inflate overloads call after inflating the layout. Any id that is not found stops
 * binding with a NullPointerException naming that resource.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView svJieGuo;

  @NonNull
  public final TextView tvCalMode;

  @NonNull
  public final EditText tvCalResultRemark;

  @NonNull
  public final TextView tvCalType;

  @NonNull
  public final TextView tvPlotCount;

  @NonNull
  public final TextView tvPlotLocation;

  @NonNull
  public final TextView tvPlotName;

  private FragmentResultBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView svJieGuo,
      @NonNull TextView tvCalMode,
      @NonNull EditText tvCalResultRemark,
      @NonNull TextView tvCalType,
      @NonNull TextView tvPlotCount,
      @NonNull TextView tvPlotLocation,
      @NonNull TextView tvPlotName) {
    this.rootView = rootView;
    this.svJieGuo = svJieGuo;
    this.tvCalMode = tvCalMode;
    this.tvCalResultRemark = tvCalResultRemark;
    this.tvCalType = tvCalType;
    this.tvPlotCount = tvPlotCount;
    this.tvPlotLocation = tvPlotLocation;
    this.tvPlotName = tvPlotName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sv_jie_guo;
      ScrollView svJieGuo = ViewBindings.findChildViewById(rootView, id);
      if (svJieGuo == null) {
        break missingId;
      }

      id = R.id.tv_cal_mode;
      TextView tvCalMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCalMode == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_remark;
      EditText tvCalResultRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultRemark == null) {
        break missingId;
      }

      id = R.id.tv_cal_type;
      TextView tvCalType = ViewBindings.findChildViewById(rootView, id);
      if (tvCalType == null) {
        break missingId;
      }

      id = R.id.tv_plot_count;
      TextView tvPlotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotCount == null) {
        break missingId;
      }

      id = R.id.tv_plot_location;
      TextView tvPlotLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotLocation == null) {
        break missingId;
      }

      id = R.id.tv_plot_name;
      TextView tvPlotName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotName == null) {
        break missingId;
      }

      return new FragmentResultBinding((LinearLayout) rootView, svJieGuo, tvCalMode, tvCalResultRemark, tvCalType, tvPlotCount, tvPlotLocation, tvPlotName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
