/*
 * Binds activity_attribute_auto_fill: a LinearLayout root holding an add-button frame, a ListView,
 * and three TextViews for field name, field value and fill type. inflate creates the tree from the
 * layout resource and passes its root to bind. bind requires all five views and throws a
 * NullPointerException naming the first one absent. A successful bind returns an instance whose
 * public final fields give direct typed access to those views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAttributeAutoFillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBtnAddAttributeAutoFill;

  @NonNull
  public final ListView lvAttributeAutoFillActivity;

  @NonNull
  public final TextView tvFieldNameAttributeAutoFill;

  @NonNull
  public final TextView tvFieldValueAttributeAutoFill;

  @NonNull
  public final TextView tvFillTypeAttributeAutoFill;

  private ActivityAttributeAutoFillBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBtnAddAttributeAutoFill,
      @NonNull ListView lvAttributeAutoFillActivity,
      @NonNull TextView tvFieldNameAttributeAutoFill,
      @NonNull TextView tvFieldValueAttributeAutoFill,
      @NonNull TextView tvFillTypeAttributeAutoFill) {
    this.rootView = rootView;
    this.flBtnAddAttributeAutoFill = flBtnAddAttributeAutoFill;
    this.lvAttributeAutoFillActivity = lvAttributeAutoFillActivity;
    this.tvFieldNameAttributeAutoFill = tvFieldNameAttributeAutoFill;
    this.tvFieldValueAttributeAutoFill = tvFieldValueAttributeAutoFill;
    this.tvFillTypeAttributeAutoFill = tvFillTypeAttributeAutoFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttributeAutoFillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so nothing is attached and the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttributeAutoFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added as the last child of parent; a null parent in
    // that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_attribute_auto_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttributeAutoFillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_btn_add_attribute_auto_fill;
      FrameLayout flBtnAddAttributeAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (flBtnAddAttributeAutoFill == null) {
        break missingId;
      }

      // As in every step, id is updated before the lookup, so a break leaves it pointing at the
      // view that failed.
      id = R.id.lv_attribute_auto_fill_activity;
      ListView lvAttributeAutoFillActivity = ViewBindings.findChildViewById(rootView, id);
      if (lvAttributeAutoFillActivity == null) {
        break missingId;
      }

      id = R.id.tv_field_name_attribute_auto_fill;
      TextView tvFieldNameAttributeAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldNameAttributeAutoFill == null) {
        break missingId;
      }

      id = R.id.tv_field_value_attribute_auto_fill;
      TextView tvFieldValueAttributeAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValueAttributeAutoFill == null) {
        break missingId;
      }

      id = R.id.tv_fill_type_attribute_auto_fill;
      TextView tvFillTypeAttributeAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (tvFillTypeAttributeAutoFill == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivityAttributeAutoFillBinding((LinearLayout) rootView,
          flBtnAddAttributeAutoFill, lvAttributeAutoFillActivity, tvFieldNameAttributeAutoFill,
          tvFieldValueAttributeAutoFill, tvFillTypeAttributeAutoFill);
    }
    // Turns the stored id into its resource name for the message; for example, a missing list view
    // gives a message ending with the lv_attribute_auto_fill_activity entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
