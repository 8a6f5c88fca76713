/*
 * Binds activity_arealength_setting, a RelativeLayout tree, by looking up eighteen required views.
 * These are a clear button, a value input, a list, a RadioGroup with three RadioButtons, several
 * labels and line views, and two LinearLayout rows. inflate builds the tree and passes it to bind.
 * bind walks the IDs in a fixed order and either returns a fully filled instance or throws a
 * NullPointerException naming the first missing view. Callers read the public final fields
 * afterwards; nothing here changes them or tracks view state.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityArealengthSettingBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that class, and getRoot
   * returns it with the same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button arealenCleanvalue;

  @NonNull
  public final TextView arealenFieldLabel;

  @NonNull
  public final ListView arealenLv;

  /**
   * The group and its three buttons are separate fields found by separate lookups; bind only
   * requires that each ID exists under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup arealenUnit;

  @NonNull
  public final RadioButton arealenUnit1;

  @NonNull
  public final RadioButton arealenUnit2;

  @NonNull
  public final RadioButton arealenUnit3;

  @NonNull
  public final TextView arealenUnitLabel;

  @NonNull
  public final TextView arealenUnitLine;

  @NonNull
  public final TextView arealenUnitLine1;

  @NonNull
  public final TextView arealenUnitLine2;

  @NonNull
  public final EditText arealenValuetext;

  @NonNull
  public final TextView countCase;

  @NonNull
  public final TextView countSolutionsLine;

  @NonNull
  public final TextView countSolutionsLine1;

  @NonNull
  public final LinearLayout countSolutionsLl;

  @NonNull
  public final TextView projectionCoordinateSystem;

  @NonNull
  public final LinearLayout projectionCoordinateSystemLl;

  /**
   * Nineteen parameters, many of them TextView, so this order and the call inside bind must line
   * up exactly; a mismatch would compile and bind the wrong views.
   */
  private ActivityArealengthSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button arealenCleanvalue, @NonNull TextView arealenFieldLabel,
      @NonNull ListView arealenLv, @NonNull RadioGroup arealenUnit,
      @NonNull RadioButton arealenUnit1, @NonNull RadioButton arealenUnit2,
      @NonNull RadioButton arealenUnit3, @NonNull TextView arealenUnitLabel,
      @NonNull TextView arealenUnitLine, @NonNull TextView arealenUnitLine1,
      @NonNull TextView arealenUnitLine2, @NonNull EditText arealenValuetext,
      @NonNull TextView countCase, @NonNull TextView countSolutionsLine,
      @NonNull TextView countSolutionsLine1, @NonNull LinearLayout countSolutionsLl,
      @NonNull TextView projectionCoordinateSystem,
      @NonNull LinearLayout projectionCoordinateSystemLl) {
    this.rootView = rootView;
    this.arealenCleanvalue = arealenCleanvalue;
    this.arealenFieldLabel = arealenFieldLabel;
    this.arealenLv = arealenLv;
    this.arealenUnit = arealenUnit;
    this.arealenUnit1 = arealenUnit1;
    this.arealenUnit2 = arealenUnit2;
    this.arealenUnit3 = arealenUnit3;
    this.arealenUnitLabel = arealenUnitLabel;
    this.arealenUnitLine = arealenUnitLine;
    this.arealenUnitLine1 = arealenUnitLine1;
    this.arealenUnitLine2 = arealenUnitLine2;
    this.arealenValuetext = arealenValuetext;
    this.countCase = countCase;
    this.countSolutionsLine = countSolutionsLine;
    this.countSolutionsLine1 = countSolutionsLine1;
    this.countSolutionsLl = countSolutionsLl;
    this.projectionCoordinateSystem = projectionCoordinateSystem;
    this.projectionCoordinateSystemLl = projectionCoordinateSystemLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArealengthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is standalone, and its root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArealengthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the root view and not the parent; when attaching,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_arealength_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArealengthSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this labelled block, past the return, so one error path
    // serves all eighteen lookups.
    missingId: {
      id = R.id.arealen_cleanvalue;
      Button arealenCleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (arealenCleanvalue == null) {
        break missingId;
      }

      id = R.id.arealen_field_label;
      TextView arealenFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (arealenFieldLabel == null) {
        break missingId;
      }

      id = R.id.arealen_lv;
      ListView arealenLv = ViewBindings.findChildViewById(rootView, id);
      if (arealenLv == null) {
        break missingId;
      }

      id = R.id.arealen_unit;
      RadioGroup arealenUnit = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnit == null) {
        break missingId;
      }

      // The three buttons are checked in numbered order after the group; if only arealen_unit2 is
      // missing, the group and arealen_unit1 are found first and the message names arealen_unit2.
      id = R.id.arealen_unit1;
      RadioButton arealenUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnit1 == null) {
        break missingId;
      }

      id = R.id.arealen_unit2;
      RadioButton arealenUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnit2 == null) {
        break missingId;
      }

      id = R.id.arealen_unit3;
      RadioButton arealenUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnit3 == null) {
        break missingId;
      }

      id = R.id.arealen_unit_label;
      TextView arealenUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnitLabel == null) {
        break missingId;
      }

      id = R.id.arealen_unit_line;
      TextView arealenUnitLine = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnitLine == null) {
        break missingId;
      }

      id = R.id.arealen_unit_line1;
      TextView arealenUnitLine1 = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnitLine1 == null) {
        break missingId;
      }

      id = R.id.arealen_unit_line2;
      TextView arealenUnitLine2 = ViewBindings.findChildViewById(rootView, id);
      if (arealenUnitLine2 == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared local type decides the cast; a view of
      // another class under this ID raises a ClassCastException.
      id = R.id.arealen_valuetext;
      EditText arealenValuetext = ViewBindings.findChildViewById(rootView, id);
      if (arealenValuetext == null) {
        break missingId;
      }

      id = R.id.count_case;
      TextView countCase = ViewBindings.findChildViewById(rootView, id);
      if (countCase == null) {
        break missingId;
      }

      id = R.id.count_solutions_line;
      TextView countSolutionsLine = ViewBindings.findChildViewById(rootView, id);
      if (countSolutionsLine == null) {
        break missingId;
      }

      id = R.id.count_solutions_line1;
      TextView countSolutionsLine1 = ViewBindings.findChildViewById(rootView, id);
      if (countSolutionsLine1 == null) {
        break missingId;
      }

      id = R.id.count_solutions_ll;
      LinearLayout countSolutionsLl = ViewBindings.findChildViewById(rootView, id);
      if (countSolutionsLl == null) {
        break missingId;
      }

      // The last two lookups cover the coordinate system label and its row; the return is reached
      // only when all eighteen are non-null.
      id = R.id.projection_coordinate_system;
      TextView projectionCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (projectionCoordinateSystem == null) {
        break missingId;
      }

      id = R.id.projection_coordinate_system_ll;
      LinearLayout projectionCoordinateSystemLl = ViewBindings.findChildViewById(rootView, id);
      if (projectionCoordinateSystemLl == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; another type throws a
      // ClassCastException even after every lookup has passed.
      return new ActivityArealengthSettingBinding((RelativeLayout) rootView, arealenCleanvalue,
          arealenFieldLabel, arealenLv, arealenUnit, arealenUnit1, arealenUnit2, arealenUnit3,
          arealenUnitLabel, arealenUnitLine, arealenUnitLine1, arealenUnitLine2, arealenValuetext,
          countCase, countSolutionsLine, countSolutionsLine1, countSolutionsLl,
          projectionCoordinateSystem, projectionCoordinateSystemLl);
    }
    // getResourceName gives the ID in its package:type/entry form; an unknown id would instead
    // throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
