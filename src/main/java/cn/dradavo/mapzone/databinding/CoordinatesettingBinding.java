/*
 * Gives typed access to the views of the coordinatesetting layout, so callers use fields instead
 * of repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes a root it already has straight to bind. bind looks
 * up every required child by id and stops at the first one that is absent, throwing with that id's
 * resource name. If all are found, it hands the views to the private constructor. Every field is
 * final and set once, so a binding always matches the root it was built from and must be rebuilt
 * if that root is replaced.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ForcedTextView;

/**
 * Implements ViewBinding and narrows its getRoot to LinearLayout. Instances come only from bind,
 * because the constructor is private.
 */
public final class CoordinatesettingBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout there. A root of another type passes
   * every id lookup and then makes bind throw ClassCastException at the final cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is one of the two ForcedTextView fields, the other being coordinatecontent. The lookup in
   * bind hands it back under this declared type, so the layout must use that class for this id.
   */
  @NonNull
  public final ForcedTextView centercoordinatecontent;

  @NonNull
  public final LinearLayout centerpointcheckbox;

  @NonNull
  public final TextView centerpointstyleib;

  @NonNull
  public final LinearLayout centerpointstylell;

  @NonNull
  public final ForcedTextView coordinatecontent;

  @NonNull
  public final LinearLayout currentscreencenter;

  @NonNull
  public final LinearLayout gaocheng;

  @NonNull
  public final TextView gpsstyleib;

  /**
   * This is the first of seven CheckBox fields, isshowcenter through isshowtouying. They are
   * exposed as CheckBox, so callers can read or set the checked state directly.
   */
  @NonNull
  public final CheckBox isshowcenter;

  @NonNull
  public final CheckBox isshowgaocheng;

  @NonNull
  public final CheckBox isshowgps;

  @NonNull
  public final CheckBox isshowjingdu;

  @NonNull
  public final CheckBox isshowsatellite;

  @NonNull
  public final CheckBox isshowsudu;

  @NonNull
  public final CheckBox isshowtouying;

  @NonNull
  public final LinearLayout jingdu;

  @NonNull
  public final LinearLayout satellite;

  @NonNull
  public final LinearLayout shadowcheckbox;

  @NonNull
  public final LinearLayout shadowcoordinatell;

  @NonNull
  public final TextView shadowstyleib;

  @NonNull
  public final LinearLayout shadowstylell;

  @NonNull
  public final ImageView showsettingcentermageview;

  @NonNull
  public final ImageView showsettingcenterpointimageview;

  @NonNull
  public final LinearLayout showsettingcpcoorstyle;

  @NonNull
  public final LinearLayout showsettinggpscheckbox;

  @NonNull
  public final ImageView showsettinggpsmageview;

  @NonNull
  public final TextView showsettingprojectmaptv;

  @NonNull
  public final ImageView showsettingshadowimageview;

  @NonNull
  public final ImageView showsettingtouyingmageview;

  @NonNull
  public final LinearLayout showsettingtycoorstyle;

  @NonNull
  public final LinearLayout sudu;

  /**
   * Only bind calls this, and only after it has checked that every argument is non-null. The
   * parameters follow the alphabetical order of the ids. The call at the end of bind must list the
   * views in exactly this order, because neighbours such as isshowgps and isshowjingdu share a
   * type and a swap would still compile.
   */
  private CoordinatesettingBinding(@NonNull LinearLayout rootView,
      @NonNull ForcedTextView centercoordinatecontent,
      @NonNull LinearLayout centerpointcheckbox, @NonNull TextView centerpointstyleib,
      @NonNull LinearLayout centerpointstylell, @NonNull ForcedTextView coordinatecontent,
      @NonNull LinearLayout currentscreencenter, @NonNull LinearLayout gaocheng,
      @NonNull TextView gpsstyleib, @NonNull CheckBox isshowcenter, @NonNull CheckBox isshowgaocheng,
      @NonNull CheckBox isshowgps, @NonNull CheckBox isshowjingdu,
      @NonNull CheckBox isshowsatellite, @NonNull CheckBox isshowsudu,
      @NonNull CheckBox isshowtouying, @NonNull LinearLayout jingdu, @NonNull LinearLayout satellite,
      @NonNull LinearLayout shadowcheckbox, @NonNull LinearLayout shadowcoordinatell,
      @NonNull TextView shadowstyleib, @NonNull LinearLayout shadowstylell,
      @NonNull ImageView showsettingcentermageview,
      @NonNull ImageView showsettingcenterpointimageview,
      @NonNull LinearLayout showsettingcpcoorstyle, @NonNull LinearLayout showsettinggpscheckbox,
      @NonNull ImageView showsettinggpsmageview, @NonNull TextView showsettingprojectmaptv,
      @NonNull ImageView showsettingshadowimageview, @NonNull ImageView showsettingtouyingmageview,
      @NonNull LinearLayout showsettingtycoorstyle, @NonNull LinearLayout sudu) {
    this.rootView = rootView;
    this.centercoordinatecontent = centercoordinatecontent;
    this.centerpointcheckbox = centerpointcheckbox;
    this.centerpointstyleib = centerpointstyleib;
    this.centerpointstylell = centerpointstylell;
    this.coordinatecontent = coordinatecontent;
    this.currentscreencenter = currentscreencenter;
    this.gaocheng = gaocheng;
    this.gpsstyleib = gpsstyleib;
    this.isshowcenter = isshowcenter;
    this.isshowgaocheng = isshowgaocheng;
    this.isshowgps = isshowgps;
    this.isshowjingdu = isshowjingdu;
    this.isshowsatellite = isshowsatellite;
    this.isshowsudu = isshowsudu;
    this.isshowtouying = isshowtouying;
    this.jingdu = jingdu;
    this.satellite = satellite;
    this.shadowcheckbox = shadowcheckbox;
    this.shadowcoordinatell = shadowcoordinatell;
    this.shadowstyleib = shadowstyleib;
    this.shadowstylell = shadowstylell;
    this.showsettingcentermageview = showsettingcentermageview;
    this.showsettingcenterpointimageview = showsettingcenterpointimageview;
    this.showsettingcpcoorstyle = showsettingcpcoorstyle;
    this.showsettinggpscheckbox = showsettinggpscheckbox;
    this.showsettinggpsmageview = showsettinggpsmageview;
    this.showsettingprojectmaptv = showsettingprojectmaptv;
    this.showsettingshadowimageview = showsettingshadowimageview;
    this.showsettingtouyingmageview = showsettingtouyingmageview;
    this.showsettingtycoorstyle = showsettingtycoorstyle;
    this.sudu = sudu;
  }

  /**
   * Returns the same LinearLayout that was given to bind, so callers need no cast to reach
   * LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout parameters on the root element. The caller
   * must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static CoordinatesettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches the
    // addView call in the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. Inflating against parent
    // lets the root take its layout parameters, and the explicit addView below does the attaching.
    // Because of this the returned view is always the layout's own root, never parent.
    View root = inflater.inflate(R.layout.coordinatesetting, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated root goes through the same checks as one a caller supplies. When attachToParent
    // was true, the root has already been added to parent before any missing id is detected.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only one produced by inflate.
   */
  @NonNull
  public static CoordinatesettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The label lets any failed lookup skip the return at the end of the block. id is declared
    // outside the block, so the value set by the failing step can still be read after the break.
    missingId: {
      id = R.id.centercoordinatecontent;
      // findChildViewById returns the view under the declared type through an unchecked cast. If
      // the layout declares this id with another view class, this assignment throws
      // ClassCastException instead of the missing-view NullPointerException.
      ForcedTextView centercoordinatecontent = ViewBindings.findChildViewById(rootView, id);
      if (centercoordinatecontent == null) {
        break missingId;
      }

      id = R.id.centerpointcheckbox;
      LinearLayout centerpointcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (centerpointcheckbox == null) {
        break missingId;
      }

      id = R.id.centerpointstyleib;
      TextView centerpointstyleib = ViewBindings.findChildViewById(rootView, id);
      if (centerpointstyleib == null) {
        break missingId;
      }

      id = R.id.centerpointstylell;
      LinearLayout centerpointstylell = ViewBindings.findChildViewById(rootView, id);
      if (centerpointstylell == null) {
        break missingId;
      }

      id = R.id.coordinatecontent;
      ForcedTextView coordinatecontent = ViewBindings.findChildViewById(rootView, id);
      if (coordinatecontent == null) {
        break missingId;
      }

      id = R.id.currentscreencenter;
      LinearLayout currentscreencenter = ViewBindings.findChildViewById(rootView, id);
      if (currentscreencenter == null) {
        break missingId;
      }

      id = R.id.gaocheng;
      LinearLayout gaocheng = ViewBindings.findChildViewById(rootView, id);
      if (gaocheng == null) {
        break missingId;
      }

      id = R.id.gpsstyleib;
      TextView gpsstyleib = ViewBindings.findChildViewById(rootView, id);
      if (gpsstyleib == null) {
        break missingId;
      }

      // The seven CheckBoxes are looked up back to back. Since they share a type, two of their ids
      // exchanged in the layout would still bind without error.
      id = R.id.isshowcenter;
      CheckBox isshowcenter = ViewBindings.findChildViewById(rootView, id);
      if (isshowcenter == null) {
        break missingId;
      }

      id = R.id.isshowgaocheng;
      CheckBox isshowgaocheng = ViewBindings.findChildViewById(rootView, id);
      if (isshowgaocheng == null) {
        break missingId;
      }

      id = R.id.isshowgps;
      CheckBox isshowgps = ViewBindings.findChildViewById(rootView, id);
      if (isshowgps == null) {
        break missingId;
      }

      id = R.id.isshowjingdu;
      CheckBox isshowjingdu = ViewBindings.findChildViewById(rootView, id);
      if (isshowjingdu == null) {
        break missingId;
      }

      id = R.id.isshowsatellite;
      CheckBox isshowsatellite = ViewBindings.findChildViewById(rootView, id);
      if (isshowsatellite == null) {
        break missingId;
      }

      id = R.id.isshowsudu;
      CheckBox isshowsudu = ViewBindings.findChildViewById(rootView, id);
      if (isshowsudu == null) {
        break missingId;
      }

      id = R.id.isshowtouying;
      CheckBox isshowtouying = ViewBindings.findChildViewById(rootView, id);
      if (isshowtouying == null) {
        break missingId;
      }

      id = R.id.jingdu;
      LinearLayout jingdu = ViewBindings.findChildViewById(rootView, id);
      if (jingdu == null) {
        break missingId;
      }

      id = R.id.satellite;
      LinearLayout satellite = ViewBindings.findChildViewById(rootView, id);
      if (satellite == null) {
        break missingId;
      }

      id = R.id.shadowcheckbox;
      LinearLayout shadowcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (shadowcheckbox == null) {
        break missingId;
      }

      id = R.id.shadowcoordinatell;
      LinearLayout shadowcoordinatell = ViewBindings.findChildViewById(rootView, id);
      if (shadowcoordinatell == null) {
        break missingId;
      }

      id = R.id.shadowstyleib;
      TextView shadowstyleib = ViewBindings.findChildViewById(rootView, id);
      if (shadowstyleib == null) {
        break missingId;
      }

      id = R.id.shadowstylell;
      LinearLayout shadowstylell = ViewBindings.findChildViewById(rootView, id);
      if (shadowstylell == null) {
        break missingId;
      }

      id = R.id.showsettingcentermageview;
      ImageView showsettingcentermageview = ViewBindings.findChildViewById(rootView, id);
      if (showsettingcentermageview == null) {
        break missingId;
      }

      id = R.id.showsettingcenterpointimageview;
      ImageView showsettingcenterpointimageview = ViewBindings.findChildViewById(rootView, id);
      if (showsettingcenterpointimageview == null) {
        break missingId;
      }

      id = R.id.showsettingcpcoorstyle;
      LinearLayout showsettingcpcoorstyle = ViewBindings.findChildViewById(rootView, id);
      if (showsettingcpcoorstyle == null) {
        break missingId;
      }

      id = R.id.showsettinggpscheckbox;
      LinearLayout showsettinggpscheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showsettinggpscheckbox == null) {
        break missingId;
      }

      id = R.id.showsettinggpsmageview;
      ImageView showsettinggpsmageview = ViewBindings.findChildViewById(rootView, id);
      if (showsettinggpsmageview == null) {
        break missingId;
      }

      id = R.id.showsettingprojectmaptv;
      TextView showsettingprojectmaptv = ViewBindings.findChildViewById(rootView, id);
      if (showsettingprojectmaptv == null) {
        break missingId;
      }

      id = R.id.showsettingshadowimageview;
      ImageView showsettingshadowimageview = ViewBindings.findChildViewById(rootView, id);
      if (showsettingshadowimageview == null) {
        break missingId;
      }

      id = R.id.showsettingtouyingmageview;
      ImageView showsettingtouyingmageview = ViewBindings.findChildViewById(rootView, id);
      if (showsettingtouyingmageview == null) {
        break missingId;
      }

      id = R.id.showsettingtycoorstyle;
      LinearLayout showsettingtycoorstyle = ViewBindings.findChildViewById(rootView, id);
      if (showsettingtycoorstyle == null) {
        break missingId;
      }

      // This is the last of 31 child lookups; reaching the return below means every one succeeded.
      id = R.id.sudu;
      LinearLayout sudu = ViewBindings.findChildViewById(rootView, id);
      if (sudu == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups succeed. A root missing an id
      // therefore reports the missing id first, and the cast fails only when every id is present.
      return new CoordinatesettingBinding((LinearLayout) rootView, centercoordinatecontent,
          centerpointcheckbox, centerpointstyleib, centerpointstylell, coordinatecontent,
          currentscreencenter, gaocheng, gpsstyleib, isshowcenter, isshowgaocheng, isshowgps,
          isshowjingdu, isshowsatellite, isshowsudu, isshowtouying, jingdu, satellite,
          shadowcheckbox, shadowcoordinatell, shadowstyleib, shadowstylell,
          showsettingcentermageview, showsettingcenterpointimageview, showsettingcpcoorstyle,
          showsettinggpscheckbox, showsettinggpsmageview, showsettingprojectmaptv,
          showsettingshadowimageview, showsettingtouyingmageview, showsettingtycoorstyle, sudu);
    }
    // This is reached only through a break, so id holds the first missing view in lookup order.
    // For example, if centercoordinatecontent is found but centerpointcheckbox is not, the name
    // resolved is centerpointcheckbox's, and no later id is tried. getResourceName gives the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; the message ends with the resource name from the
    // line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
