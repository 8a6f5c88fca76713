/*
 * Binds the views of the area_model_adapter_layout resource. inflate builds the view tree and
 * passes its root to bind, which looks up linear_area and tv_area_name and wraps them with the
 * FrameLayout root; a missing id makes bind throw instead of returning.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class AreaModelAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearArea;

  @NonNull
  public final TextView tvAreaName;

  private AreaModelAdapterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearArea, @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.linearArea = linearArea;
    this.tvAreaName = tvAreaName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaModelAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaModelAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout parameters and the returned
    // view is the layout's own root; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.area_model_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaModelAdapterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first view not found.
    missingId: {
      id = R.id.linear_area;
      LinearLayout linearArea = ViewBindings.findChildViewById(rootView, id);
      if (linearArea == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      return new AreaModelAdapterLayoutBinding((FrameLayout) rootView, linearArea, tvAreaName);
    }
    // For example, a missing tv_area_name gives a message ending in its resource name, such as
    // ":id/tv_area_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
