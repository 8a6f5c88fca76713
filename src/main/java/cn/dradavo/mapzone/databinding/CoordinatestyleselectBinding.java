/*
 * Gives typed access to the coordinatestyleselect layout: three RelativeLayout rows and three
 * RadioButtons, numbered 1 to 3. inflate creates the layout and passes its root to bind. bind
 * looks up the six ids in order and either builds the binding or throws, naming the first absent
 * id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class CoordinatestyleselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout coordinatestyle1;

  @NonNull
  public final RelativeLayout coordinatestyle2;

  @NonNull
  public final RelativeLayout coordinatestyle3;

  /**
   * The three RadioButtons are separate fields with no group field here. Any exclusivity among
   * style1, style2 and style3 comes from the layout or the caller.
   */
  @NonNull
  public final RadioButton style1;

  @NonNull
  public final RadioButton style2;

  @NonNull
  public final RadioButton style3;

  /**
   * The coordinatestyle fields and the style fields each share a type, so the argument order in
   * bind must match this signature exactly; a swapped pair would compile.
   */
  private CoordinatestyleselectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout coordinatestyle1, @NonNull RelativeLayout coordinatestyle2,
      @NonNull RelativeLayout coordinatestyle3, @NonNull RadioButton style1,
      @NonNull RadioButton style2, @NonNull RadioButton style3) {
    this.rootView = rootView;
    this.coordinatestyle1 = coordinatestyle1;
    this.coordinatestyle2 = coordinatestyle2;
    this.coordinatestyle3 = coordinatestyle3;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatestyleselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatestyleselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout parameters while
    // the returned view stays the layout's root. addView runs only when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.coordinatestyleselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatestyleselectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookup order is coordinatestyle1, 2 and 3, then style1, 2 and 3. If both coordinatestyle2
    // and style1 are absent, the error names coordinatestyle2 because it is checked first.
    missingId: {
      id = R.id.coordinatestyle1;
      RelativeLayout coordinatestyle1 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatestyle1 == null) {
        break missingId;
      }

      id = R.id.coordinatestyle2;
      RelativeLayout coordinatestyle2 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatestyle2 == null) {
        break missingId;
      }

      id = R.id.coordinatestyle3;
      RelativeLayout coordinatestyle3 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatestyle3 == null) {
        break missingId;
      }

      id = R.id.style1;
      RadioButton style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      RadioButton style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.style3;
      RadioButton style3 = ViewBindings.findChildViewById(rootView, id);
      if (style3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new CoordinatestyleselectBinding((LinearLayout) rootView, coordinatestyle1,
          coordinatestyle2, coordinatestyle3, style1, style2, style3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
