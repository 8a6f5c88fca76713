/*
 * Turns the template layer edit layout into an object with nine typed view fields: a
 * coordinate-system text, name and alias inputs with their containers, and a radio group with
 * line, point and polygon buttons. Every instance comes from bind, reached either directly with an
 * existing view or through inflate. bind checks the ids in the same order the fields are declared.
 * The first id it cannot find becomes the message of a NullPointerException, so no instance is
 * ever partly filled. The fields are final and set once, so callers can read the views but never
 * replace them.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityTemplatelayereditMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createlayerCoordinatesystemValue;

  @NonNull
  public final LinearLayout templayereditAliascontainer;

  @NonNull
  public final EditText templayereditLayeralias;

  @NonNull
  public final EditText templayereditLayername;

  /**
   * The group and each of its three buttons below are separate fields, each found by its own id
   * lookup, so a caller can check or read a single button without going through the group.
   */
  @NonNull
  public final RadioGroup templayereditLayertype;

  @NonNull
  public final RadioButton templayereditLayertypeLine;

  @NonNull
  public final RadioButton templayereditLayertypePoint;

  @NonNull
  public final RadioButton templayereditLayertypePolygon;

  @NonNull
  public final LinearLayout templayereditNamecontainer;

  /**
   * Private, so bind is the only way to create an instance, and each argument it passes has
   * already been checked to be non-null.
   */
  private ActivityTemplatelayereditMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createlayerCoordinatesystemValue,
      @NonNull LinearLayout templayereditAliascontainer, @NonNull EditText templayereditLayeralias,
      @NonNull EditText templayereditLayername, @NonNull RadioGroup templayereditLayertype,
      @NonNull RadioButton templayereditLayertypeLine,
      @NonNull RadioButton templayereditLayertypePoint,
      @NonNull RadioButton templayereditLayertypePolygon,
      @NonNull LinearLayout templayereditNamecontainer) {
    this.rootView = rootView;
    this.createlayerCoordinatesystemValue = createlayerCoordinatesystemValue;
    this.templayereditAliascontainer = templayereditAliascontainer;
    this.templayereditLayeralias = templayereditLayeralias;
    this.templayereditLayername = templayereditLayername;
    this.templayereditLayertype = templayereditLayertype;
    this.templayereditLayertypeLine = templayereditLayertypeLine;
    this.templayereditLayertypePoint = templayereditLayertypePoint;
    this.templayereditLayertypePolygon = templayereditLayertypePolygon;
    this.templayereditNamecontainer = templayereditNamecontainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatelayereditMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatelayereditMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view in a separate step gives one code
    // path for both cases. A true attachToParent therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_templatelayeredit_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatelayereditMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because lookups follow field order, a layout missing both the alias container and the name
      // container reports templayeredit_aliascontainer, the one checked first.
      id = R.id.createlayer_coordinatesystem_value;
      TextView createlayerCoordinatesystemValue = ViewBindings.findChildViewById(rootView, id);
      if (createlayerCoordinatesystemValue == null) {
        break missingId;
      }

      id = R.id.templayeredit_aliascontainer;
      LinearLayout templayereditAliascontainer = ViewBindings.findChildViewById(rootView, id);
      if (templayereditAliascontainer == null) {
        break missingId;
      }

      id = R.id.templayeredit_layeralias;
      EditText templayereditLayeralias = ViewBindings.findChildViewById(rootView, id);
      if (templayereditLayeralias == null) {
        break missingId;
      }

      id = R.id.templayeredit_layername;
      EditText templayereditLayername = ViewBindings.findChildViewById(rootView, id);
      if (templayereditLayername == null) {
        break missingId;
      }

      id = R.id.templayeredit_layertype;
      RadioGroup templayereditLayertype = ViewBindings.findChildViewById(rootView, id);
      if (templayereditLayertype == null) {
        break missingId;
      }

      id = R.id.templayeredit_layertype_line;
      RadioButton templayereditLayertypeLine = ViewBindings.findChildViewById(rootView, id);
      if (templayereditLayertypeLine == null) {
        break missingId;
      }

      id = R.id.templayeredit_layertype_point;
      RadioButton templayereditLayertypePoint = ViewBindings.findChildViewById(rootView, id);
      if (templayereditLayertypePoint == null) {
        break missingId;
      }

      id = R.id.templayeredit_layertype_polygon;
      RadioButton templayereditLayertypePolygon = ViewBindings.findChildViewById(rootView, id);
      if (templayereditLayertypePolygon == null) {
        break missingId;
      }

      id = R.id.templayeredit_namecontainer;
      LinearLayout templayereditNamecontainer = ViewBindings.findChildViewById(rootView, id);
      if (templayereditNamecontainer == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActivityTemplatelayereditMainBinding((LinearLayout) rootView,
          createlayerCoordinatesystemValue, templayereditAliascontainer, templayereditLayeralias,
          templayereditLayername, templayereditLayertype, templayereditLayertypeLine,
          templayereditLayertypePoint, templayereditLayertypePolygon, templayereditNamecontainer);
    }
    // id still holds the value set just before the failed lookup, because each assignment comes
    // before its search; the lookup is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
