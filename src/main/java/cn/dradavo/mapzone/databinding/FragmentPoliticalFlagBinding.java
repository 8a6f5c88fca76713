/*
 * Binds the fragment_political_flag layout: both inflate overloads create the LinearLayout tree
 * and pass it to bind, which looks up three children by id and stores them with the root in an
 * immutable holder. Unlike the other children, llShowPolitialFlag is not looked up, because bind
 * uses the root view itself for it. A missing child stops construction with a NullPointerException
 * that names that child's resource, so no partly filled binding is ever returned.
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

public final class FragmentPoliticalFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout administrativeDivisionLl;

  @NonNull
  public final TextView administrativeDivisionTv;

  @NonNull
  public final LinearLayout llAdministrativeDivisionIv;

  /**
   * Always the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout llShowPolitialFlag;

  private FragmentPoliticalFlagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout administrativeDivisionLl, @NonNull TextView administrativeDivisionTv,
      @NonNull LinearLayout llAdministrativeDivisionIv, @NonNull LinearLayout llShowPolitialFlag) {
    this.rootView = rootView;
    this.administrativeDivisionLl = administrativeDivisionLl;
    this.administrativeDivisionTv = administrativeDivisionTv;
    this.llAdministrativeDivisionIv = llAdministrativeDivisionIv;
    this.llShowPolitialFlag = llShowPolitialFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoliticalFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoliticalFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_political_flag, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoliticalFlagBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its id.
    int id;
    // Lookups run in a fixed order: if both administrative_division_tv and
    // ll_administrative_division_Iv are absent, the error names administrative_division_tv, the
    // earlier one, and the other gap shows only after that one is fixed.
    missingId: {
      id = R.id.administrative_division_ll;
      LinearLayout administrativeDivisionLl = ViewBindings.findChildViewById(rootView, id);
      if (administrativeDivisionLl == null) {
        break missingId;
      }

      id = R.id.administrative_division_tv;
      TextView administrativeDivisionTv = ViewBindings.findChildViewById(rootView, id);
      if (administrativeDivisionTv == null) {
        break missingId;
      }

      id = R.id.ll_administrative_division_Iv;
      LinearLayout llAdministrativeDivisionIv = ViewBindings.findChildViewById(rootView, id);
      if (llAdministrativeDivisionIv == null) {
        break missingId;
      }

      // No id lookup here, because the root itself is used; this cast and the one below throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llShowPolitialFlag = (LinearLayout) rootView;

      return new FragmentPoliticalFlagBinding((LinearLayout) rootView, administrativeDivisionLl,
          administrativeDivisionTv, llAdministrativeDivisionIv, llShowPolitialFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
