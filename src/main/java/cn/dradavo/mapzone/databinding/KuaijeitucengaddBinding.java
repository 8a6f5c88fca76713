/*
 * Wraps an inflated R.layout.kuaijeitucengadd tree and holds final references to eighteen of its
 * descendant views, so callers need no view lookups of their own. Both inflate overloads build the
 * tree and pass its root to bind. bind looks up every required id in a fixed order and calls the
 * private constructor only when all of them are found. If any id is absent, binding stops with a
 * NullPointerException naming that id, so a returned binding never holds a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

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
 * Instances come only from bind, so each field holds the view found under the root for its id at
 * bind time; the references are final and do not follow later changes to the tree.
 */
public final class KuaijeitucengaddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gpAdvancedSettings;

  @NonNull
  public final View gpLayerAttribute;

  @NonNull
  public final View gpMarking;

  @NonNull
  public final View gpRendering;

  @NonNull
  public final View gpSlzhService;

  @NonNull
  public final AppCompatImageView ivAdvancedSettings;

  /**
   * Declared as a plain ImageView, while the other icons are AppCompatImageView; bind assigns each
   * lookup result to its declared type, so a view of another class under one of these ids fails
   * with a ClassCastException during bind.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivLayerAttribute;

  @NonNull
  public final AppCompatImageView ivMarking;

  @NonNull
  public final AppCompatImageView ivRendering;

  @NonNull
  public final AppCompatImageView ivSlzhService;

  @NonNull
  public final CardView msgCardView;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvAdvancedSettings;

  @NonNull
  public final AppCompatTextView tvLayerAttribute;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final AppCompatTextView tvRendering;

  @NonNull
  public final AppCompatTextView tvSlzhService;

  /**
   * Private, so the only route here is bind, which has already rejected any null argument.
   */
  private KuaijeitucengaddBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gpAdvancedSettings, @NonNull View gpLayerAttribute, @NonNull View gpMarking,
      @NonNull View gpRendering, @NonNull View gpSlzhService,
      @NonNull AppCompatImageView ivAdvancedSettings, @NonNull ImageView ivArrow,
      @NonNull AppCompatImageView ivLayerAttribute, @NonNull AppCompatImageView ivMarking,
      @NonNull AppCompatImageView ivRendering, @NonNull AppCompatImageView ivSlzhService,
      @NonNull CardView msgCardView, @NonNull Space space,
      @NonNull AppCompatTextView tvAdvancedSettings, @NonNull AppCompatTextView tvLayerAttribute,
      @NonNull AppCompatTextView tvMarking, @NonNull AppCompatTextView tvRendering,
      @NonNull AppCompatTextView tvSlzhService) {
    this.rootView = rootView;
    this.gpAdvancedSettings = gpAdvancedSettings;
    this.gpLayerAttribute = gpLayerAttribute;
    this.gpMarking = gpMarking;
    this.gpRendering = gpRendering;
    this.gpSlzhService = gpSlzhService;
    this.ivAdvancedSettings = ivAdvancedSettings;
    this.ivArrow = ivArrow;
    this.ivLayerAttribute = ivLayerAttribute;
    this.ivMarking = ivMarking;
    this.ivRendering = ivRendering;
    this.ivSlzhService = ivSlzhService;
    this.msgCardView = msgCardView;
    this.space = space;
    this.tvAdvancedSettings = tvAdvancedSettings;
    this.tvLayerAttribute = tvLayerAttribute;
    this.tvMarking = tvMarking;
    this.tvRendering = tvRendering;
    this.tvSlzhService = tvSlzhService;
  }

  /**
   * Returns the same ConstraintLayout that bind received; after the one-argument inflate it has no
   * parent, and the caller must attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attach, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static KuaijeitucengaddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KuaijeitucengaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout parameters for the root,
    // while the returned view stays the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.kuaijeitucengadd, parent, false);
    // Attaching happens here instead, so parent must be non-null whenever attachToParent is true;
    // a null parent with true throws a NullPointerException on this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KuaijeitucengaddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // A break from this block skips the return and reaches the throw with id still set to the
    // failed lookup. For example, if only iv_marking is absent, the eight lookups before it
    // succeed and the message names iv_marking. If several ids are absent, only the first one in
    // this order is reported.
    missingId: {
      id = R.id.gp_advanced_settings;
      View gpAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (gpAdvancedSettings == null) {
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

      id = R.id.gp_rendering;
      View gpRendering = ViewBindings.findChildViewById(rootView, id);
      if (gpRendering == null) {
        break missingId;
      }

      id = R.id.gp_slzh_service;
      View gpSlzhService = ViewBindings.findChildViewById(rootView, id);
      if (gpSlzhService == null) {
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

      id = R.id.iv_rendering;
      AppCompatImageView ivRendering = ViewBindings.findChildViewById(rootView, id);
      if (ivRendering == null) {
        break missingId;
      }

      id = R.id.iv_slzh_service;
      AppCompatImageView ivSlzhService = ViewBindings.findChildViewById(rootView, id);
      if (ivSlzhService == null) {
        break missingId;
      }

      id = R.id.msg_card_view;
      CardView msgCardView = ViewBindings.findChildViewById(rootView, id);
      if (msgCardView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_advanced_settings;
      AppCompatTextView tvAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedSettings == null) {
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

      id = R.id.tv_rendering;
      AppCompatTextView tvRendering = ViewBindings.findChildViewById(rootView, id);
      if (tvRendering == null) {
        break missingId;
      }

      id = R.id.tv_slzh_service;
      AppCompatTextView tvSlzhService = ViewBindings.findChildViewById(rootView, id);
      if (tvSlzhService == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast requires the root itself
      // to be a ConstraintLayout.
      return new KuaijeitucengaddBinding((ConstraintLayout) rootView, gpAdvancedSettings,
          gpLayerAttribute, gpMarking, gpRendering, gpSlzhService, ivAdvancedSettings, ivArrow,
          ivLayerAttribute, ivMarking, ivRendering, ivSlzhService, msgCardView, space,
          tvAdvancedSettings, tvLayerAttribute, tvMarking, tvRendering, tvSlzhService);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown here instead of returning null, which is what lets every field carry @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
