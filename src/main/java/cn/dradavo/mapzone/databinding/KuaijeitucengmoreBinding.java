/*
 * Wraps an inflated R.layout.kuaijeitucengmore tree and exposes thirty-three of its descendant
 * views as final fields: eight gp views, eight AppCompatImageView icons plus ivArrow, eight text
 * views, a CardView and seven divider views. Both inflate overloads build the tree without letting
 * the inflater attach it, then hand the root to bind. bind resolves every id before the private
 * constructor runs. Any id that cannot be found stops binding with a NullPointerException naming
 * it, so a binding either has every field filled or is never created. Nothing is cached between
 * calls, and each bind builds a new object over the tree it is given.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Only bind creates instances, so each public field is the view found under the root for its id at
 * bind time; the references are final and are not refreshed if the tree later changes.
 */
public final class KuaijeitucengmoreBinding implements ViewBinding {
  /**
   * Handed back by getRoot; it is the same view object that was given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gpAdvancedSettings;

  @NonNull
  public final View gpAttributeTable;

  @NonNull
  public final View gpExport;

  @NonNull
  public final View gpGroupStatistics;

  @NonNull
  public final View gpLayerAttribute;

  @NonNull
  public final View gpMarking;

  @NonNull
  public final View gpRemove;

  @NonNull
  public final View gpRendering;

  @NonNull
  public final AppCompatImageView ivAdvancedSettings;

  /**
   * Declared as ImageView while the other icons are AppCompatImageView; bind assigns each lookup
   * result to its declared type, so a view of a different class under one of these ids fails with
   * a ClassCastException during bind.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAttributeTable;

  @NonNull
  public final AppCompatImageView ivExport;

  @NonNull
  public final AppCompatImageView ivGroupStatistics;

  @NonNull
  public final AppCompatImageView ivLayerAttribute;

  @NonNull
  public final AppCompatImageView ivMarking;

  @NonNull
  public final AppCompatImageView ivRemove;

  @NonNull
  public final AppCompatImageView ivRendering;

  @NonNull
  public final CardView msgCardView;

  @NonNull
  public final AppCompatTextView tvAdvancedSettings;

  @NonNull
  public final AppCompatTextView tvAttributeTable;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvGroupStatistics;

  @NonNull
  public final AppCompatTextView tvLayerAttribute;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final AppCompatTextView tvRemove;

  @NonNull
  public final AppCompatTextView tvRendering;

  /**
   * The seven divider fields are plain View references. bind looks them up in alphabetical order
   * of their ids (five, four, one, seven, six, three, two), not in numeric order, and that order
   * decides which one is reported when several are absent.
   */
  @NonNull
  public final View vDividerFive;

  @NonNull
  public final View vDividerFour;

  @NonNull
  public final View vDividerOne;

  @NonNull
  public final View vDividerSeven;

  @NonNull
  public final View vDividerSix;

  @NonNull
  public final View vDividerThree;

  @NonNull
  public final View vDividerTwo;

  /**
   * Private and called only from bind after all thirty-three lookups succeeded, so none of its
   * arguments can be null.
   */
  private KuaijeitucengmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gpAdvancedSettings, @NonNull View gpAttributeTable, @NonNull View gpExport,
      @NonNull View gpGroupStatistics, @NonNull View gpLayerAttribute, @NonNull View gpMarking,
      @NonNull View gpRemove, @NonNull View gpRendering,
      @NonNull AppCompatImageView ivAdvancedSettings, @NonNull ImageView ivArrow,
      @NonNull AppCompatImageView ivAttributeTable, @NonNull AppCompatImageView ivExport,
      @NonNull AppCompatImageView ivGroupStatistics, @NonNull AppCompatImageView ivLayerAttribute,
      @NonNull AppCompatImageView ivMarking, @NonNull AppCompatImageView ivRemove,
      @NonNull AppCompatImageView ivRendering, @NonNull CardView msgCardView,
      @NonNull AppCompatTextView tvAdvancedSettings, @NonNull AppCompatTextView tvAttributeTable,
      @NonNull AppCompatTextView tvExport, @NonNull AppCompatTextView tvGroupStatistics,
      @NonNull AppCompatTextView tvLayerAttribute, @NonNull AppCompatTextView tvMarking,
      @NonNull AppCompatTextView tvRemove, @NonNull AppCompatTextView tvRendering,
      @NonNull View vDividerFive, @NonNull View vDividerFour, @NonNull View vDividerOne,
      @NonNull View vDividerSeven, @NonNull View vDividerSix, @NonNull View vDividerThree,
      @NonNull View vDividerTwo) {
    this.rootView = rootView;
    this.gpAdvancedSettings = gpAdvancedSettings;
    this.gpAttributeTable = gpAttributeTable;
    this.gpExport = gpExport;
    this.gpGroupStatistics = gpGroupStatistics;
    this.gpLayerAttribute = gpLayerAttribute;
    this.gpMarking = gpMarking;
    this.gpRemove = gpRemove;
    this.gpRendering = gpRendering;
    this.ivAdvancedSettings = ivAdvancedSettings;
    this.ivArrow = ivArrow;
    this.ivAttributeTable = ivAttributeTable;
    this.ivExport = ivExport;
    this.ivGroupStatistics = ivGroupStatistics;
    this.ivLayerAttribute = ivLayerAttribute;
    this.ivMarking = ivMarking;
    this.ivRemove = ivRemove;
    this.ivRendering = ivRendering;
    this.msgCardView = msgCardView;
    this.tvAdvancedSettings = tvAdvancedSettings;
    this.tvAttributeTable = tvAttributeTable;
    this.tvExport = tvExport;
    this.tvGroupStatistics = tvGroupStatistics;
    this.tvLayerAttribute = tvLayerAttribute;
    this.tvMarking = tvMarking;
    this.tvRemove = tvRemove;
    this.tvRendering = tvRendering;
    this.vDividerFive = vDividerFive;
    this.vDividerFour = vDividerFour;
    this.vDividerOne = vDividerOne;
    this.vDividerSeven = vDividerSeven;
    this.vDividerSix = vDividerSix;
    this.vDividerThree = vDividerThree;
    this.vDividerTwo = vDividerTwo;
  }

  /**
   * Returns the ConstraintLayout that bind received; after the one-argument inflate it has no
   * parent, and the caller must attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach set to false, so the inflated root gets no
   * parent-generated layout parameters and stays detached.
   */
  @NonNull
  public static KuaijeitucengmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KuaijeitucengmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent then only supplies layout parameters for it.
    View root = inflater.inflate(R.layout.kuaijeitucengmore, parent, false);
    // Because attaching happens here, a true attachToParent needs a non-null parent; with a null
    // parent this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree is checked by bind before anything is returned, so an inflated layout lacking
    // any listed id fails here rather than later.
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere from this layout. The R.id constants
   * are shared across the package, so ids this layout has in common with other layouts resolve to
   * the same values. Only the tree under rootView is searched.
   */
  @NonNull
  public static KuaijeitucengmoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // A break from this block skips the constructor and reaches the throw with id set to the
    // failed lookup. For example, if gp_export is absent, only gp_advanced_settings and
    // gp_attribute_table were found before it. If both gp_export and tv_remove are absent, only
    // gp_export is named, because the lookups stop at the first miss.
    missingId: {
      id = R.id.gp_advanced_settings;
      View gpAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (gpAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.gp_attribute_table;
      View gpAttributeTable = ViewBindings.findChildViewById(rootView, id);
      if (gpAttributeTable == null) {
        break missingId;
      }

      id = R.id.gp_export;
      View gpExport = ViewBindings.findChildViewById(rootView, id);
      if (gpExport == null) {
        break missingId;
      }

      id = R.id.gp_group_statistics;
      View gpGroupStatistics = ViewBindings.findChildViewById(rootView, id);
      if (gpGroupStatistics == null) {
        break missingId;
      }

      id = R.id.gp_layer_attribute;
      View gpLayerAttribute = ViewBindings.findChildViewById(rootView, id);
      if (gpLayerAttribute == null) {
        break missingId;
      }

      id = R.id.gp_marking;
      View gpMarking = ViewBindings.findChildViewById(rootView, id);
      if (gpMarking == null) {
        break missingId;
      }

      id = R.id.gp_remove;
      View gpRemove = ViewBindings.findChildViewById(rootView, id);
      if (gpRemove == null) {
        break missingId;
      }

      id = R.id.gp_rendering;
      View gpRendering = ViewBindings.findChildViewById(rootView, id);
      if (gpRendering == null) {
        break missingId;
      }

      id = R.id.iv_advanced_settings;
      AppCompatImageView ivAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_attribute_table;
      AppCompatImageView ivAttributeTable = ViewBindings.findChildViewById(rootView, id);
      if (ivAttributeTable == null) {
        break missingId;
      }

      id = R.id.iv_export;
      AppCompatImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.iv_group_statistics;
      AppCompatImageView ivGroupStatistics = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupStatistics == null) {
        break missingId;
      }

      id = R.id.iv_layer_attribute;
      AppCompatImageView ivLayerAttribute = ViewBindings.findChildViewById(rootView, id);
      if (ivLayerAttribute == null) {
        break missingId;
      }

      id = R.id.iv_marking;
      AppCompatImageView ivMarking = ViewBindings.findChildViewById(rootView, id);
      if (ivMarking == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_rendering;
      AppCompatImageView ivRendering = ViewBindings.findChildViewById(rootView, id);
      if (ivRendering == null) {
        break missingId;
      }

      id = R.id.msg_card_view;
      CardView msgCardView = ViewBindings.findChildViewById(rootView, id);
      if (msgCardView == null) {
        break missingId;
      }

      id = R.id.tv_advanced_settings;
      AppCompatTextView tvAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.tv_attribute_table;
      AppCompatTextView tvAttributeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributeTable == null) {
        break missingId;
      }

      id = R.id.tv_export;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_group_statistics;
      AppCompatTextView tvGroupStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupStatistics == null) {
        break missingId;
      }

      id = R.id.tv_layer_attribute;
      AppCompatTextView tvLayerAttribute = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerAttribute == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      AppCompatTextView tvMarking = ViewBindings.findChildViewById(rootView, id);
      if (tvMarking == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      AppCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_rendering;
      AppCompatTextView tvRendering = ViewBindings.findChildViewById(rootView, id);
      if (tvRendering == null) {
        break missingId;
      }

      id = R.id.v_divider_five;
      View vDividerFive = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFive == null) {
        break missingId;
      }

      id = R.id.v_divider_four;
      View vDividerFour = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFour == null) {
        break missingId;
      }

      id = R.id.v_divider_one;
      View vDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (vDividerOne == null) {
        break missingId;
      }

      id = R.id.v_divider_seven;
      View vDividerSeven = ViewBindings.findChildViewById(rootView, id);
      if (vDividerSeven == null) {
        break missingId;
      }

      id = R.id.v_divider_six;
      View vDividerSix = ViewBindings.findChildViewById(rootView, id);
      if (vDividerSix == null) {
        break missingId;
      }

      id = R.id.v_divider_three;
      View vDividerThree = ViewBindings.findChildViewById(rootView, id);
      if (vDividerThree == null) {
        break missingId;
      }

      id = R.id.v_divider_two;
      View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwo == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups have returned views, in the order above; the
      // cast requires the root itself to be a ConstraintLayout, or a ClassCastException is thrown
      // instead of the binding.
      return new KuaijeitucengmoreBinding((ConstraintLayout) rootView, gpAdvancedSettings,
          gpAttributeTable, gpExport, gpGroupStatistics, gpLayerAttribute, gpMarking, gpRemove,
          gpRendering, ivAdvancedSettings, ivArrow, ivAttributeTable, ivExport, ivGroupStatistics,
          ivLayerAttribute, ivMarking, ivRemove, ivRendering, msgCardView, tvAdvancedSettings,
          tvAttributeTable, tvExport, tvGroupStatistics, tvLayerAttribute, tvMarking, tvRemove,
          tvRendering, vDividerFive, vDividerFour, vDividerOne, vDividerSeven, vDividerSix,
          vDividerThree, vDividerTwo);
    }
    // Maps the numeric id back to its resource name, so the message identifies the absent view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning null, which is what lets every field and getRoot carry @NonNull
    // for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
