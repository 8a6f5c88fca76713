/*
 * Binds the measure_setting layout: a LinearLayout root with two RadioGroups, measureSettingArea
 * and measureSettingLength, and five RadioButtons. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up all seven views by id in a fixed order and builds the
 * binding only when every one exists. Otherwise it throws a NullPointerException naming the first
 * missing resource. Callers read and set selections through the public fields.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class MeasureSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two groups are separate fields, and bind does not record which buttons belong to which
   * group.
   */
  @NonNull
  public final RadioGroup measureSettingArea;

  /**
   * The RadioButtons are stored flat, beside the groups rather than under them, so code that needs
   * a group's buttons must go through the group view itself.
   */
  @NonNull
  public final RadioButton measureSettingG;

  @NonNull
  public final RadioButton measureSettingK;

  @NonNull
  public final RadioGroup measureSettingLength;

  @NonNull
  public final RadioButton measureSettingM;

  @NonNull
  public final RadioButton measureSettingMm;

  @NonNull
  public final RadioButton measureSettingMu;

  /**
   * Takes the seven views in the same order bind finds them and stores each one unchanged.
   */
  private MeasureSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup measureSettingArea, @NonNull RadioButton measureSettingG,
      @NonNull RadioButton measureSettingK, @NonNull RadioGroup measureSettingLength,
      @NonNull RadioButton measureSettingM, @NonNull RadioButton measureSettingMm,
      @NonNull RadioButton measureSettingMu) {
    this.rootView = rootView;
    this.measureSettingArea = measureSettingArea;
    this.measureSettingG = measureSettingG;
    this.measureSettingK = measureSettingK;
    this.measureSettingLength = measureSettingLength;
    this.measureSettingM = measureSettingM;
    this.measureSettingMm = measureSettingMm;
    this.measureSettingMu = measureSettingMu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching happens only through the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.measure_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups go from the root by id, one after another, not through the groups, so each button
      // is found wherever it sits under the root.
      id = R.id.measure_setting_area;
      RadioGroup measureSettingArea = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingArea == null) {
        break missingId;
      }

      // Sits between the two group lookups; a missing measure_setting_g is reported only when
      // measure_setting_area was found.
      id = R.id.measure_setting_g;
      RadioButton measureSettingG = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingG == null) {
        break missingId;
      }

      id = R.id.measure_setting_k;
      RadioButton measureSettingK = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingK == null) {
        break missingId;
      }

      id = R.id.measure_setting_length;
      RadioGroup measureSettingLength = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingLength == null) {
        break missingId;
      }

      id = R.id.measure_setting_m;
      RadioButton measureSettingM = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingM == null) {
        break missingId;
      }

      id = R.id.measure_setting_mm;
      RadioButton measureSettingMm = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingMm == null) {
        break missingId;
      }

      id = R.id.measure_setting_mu;
      RadioButton measureSettingMu = ViewBindings.findChildViewById(rootView, id);
      if (measureSettingMu == null) {
        break missingId;
      }

      // Built only after all seven lookups pass; the LinearLayout cast can still fail with a
      // ClassCastException.
      return new MeasureSettingBinding((LinearLayout) rootView, measureSettingArea, measureSettingG,
          measureSettingK, measureSettingLength, measureSettingM, measureSettingMm,
          measureSettingMu);
    }
    // For example, if measure_setting_mm is missing but every earlier id is found, id holds that
    // id and the message ends in ":id/measure_setting_mm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
