/*
 * Binds the dialog_layer_import_layout layout: a ConstraintLayout root with three import entries
 * (KML, Shape, ZDB), plus an arrow image, a card view and a Space. Each entry is made of a gp_
 * view, an icon and a label. Callers get an instance through inflate or bind, and bind is the
 * single place where the twelve child views are resolved by id before the private constructor
 * stores them in public final fields. A missing id aborts with an exception, so a held binding
 * never has a null field, and a layout edit that drops or renames an id surfaces here at bind
 * time.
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

public final class DialogLayerImportLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under gp_import_kml; the same holds for
   * the other two gp_ fields.
   */
  @NonNull
  public final View gpImportKml;

  @NonNull
  public final View gpImportShape;

  @NonNull
  public final View gpImportZdb;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivImportKml;

  @NonNull
  public final AppCompatImageView ivImportShape;

  @NonNull
  public final AppCompatImageView ivImportZdb;

  @NonNull
  public final CardView msgCardView;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvImportKml;

  @NonNull
  public final AppCompatTextView tvImportShape;

  @NonNull
  public final AppCompatTextView tvImportZdb;

  /**
   * Only reached from bind after all twelve lookups succeed. The argument order must match the
   * call in bind, since the three View, three AppCompatImageView and three AppCompatTextView
   * parameters can be swapped without a compile error.
   */
  private DialogLayerImportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gpImportKml, @NonNull View gpImportShape, @NonNull View gpImportZdb,
      @NonNull ImageView ivArrow, @NonNull AppCompatImageView ivImportKml,
      @NonNull AppCompatImageView ivImportShape, @NonNull AppCompatImageView ivImportZdb,
      @NonNull CardView msgCardView, @NonNull Space space, @NonNull AppCompatTextView tvImportKml,
      @NonNull AppCompatTextView tvImportShape, @NonNull AppCompatTextView tvImportZdb) {
    this.rootView = rootView;
    this.gpImportKml = gpImportKml;
    this.gpImportShape = gpImportShape;
    this.gpImportZdb = gpImportZdb;
    this.ivArrow = ivArrow;
    this.ivImportKml = ivImportKml;
    this.ivImportShape = ivImportShape;
    this.ivImportZdb = ivImportZdb;
    this.msgCardView = msgCardView;
    this.space = space;
    this.tvImportKml = tvImportKml;
    this.tvImportShape = tvImportShape;
    this.tvImportZdb = tvImportZdb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayerImportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayerImportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build layout parameters; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_layer_import_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayerImportLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so if both gp_import_kml and tv_import_zdb are missing, only
    // gp_import_kml is named in the exception.
    missingId: {
      id = R.id.gp_import_kml;
      View gpImportKml = ViewBindings.findChildViewById(rootView, id);
      if (gpImportKml == null) {
        break missingId;
      }

      id = R.id.gp_import_shape;
      View gpImportShape = ViewBindings.findChildViewById(rootView, id);
      if (gpImportShape == null) {
        break missingId;
      }

      id = R.id.gp_import_zdb;
      View gpImportZdb = ViewBindings.findChildViewById(rootView, id);
      if (gpImportZdb == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_import_kml;
      AppCompatImageView ivImportKml = ViewBindings.findChildViewById(rootView, id);
      if (ivImportKml == null) {
        break missingId;
      }

      id = R.id.iv_import_shape;
      AppCompatImageView ivImportShape = ViewBindings.findChildViewById(rootView, id);
      if (ivImportShape == null) {
        break missingId;
      }

      id = R.id.iv_import_zdb;
      AppCompatImageView ivImportZdb = ViewBindings.findChildViewById(rootView, id);
      if (ivImportZdb == null) {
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

      id = R.id.tv_import_kml;
      AppCompatTextView tvImportKml = ViewBindings.findChildViewById(rootView, id);
      if (tvImportKml == null) {
        break missingId;
      }

      id = R.id.tv_import_shape;
      AppCompatTextView tvImportShape = ViewBindings.findChildViewById(rootView, id);
      if (tvImportShape == null) {
        break missingId;
      }

      id = R.id.tv_import_zdb;
      AppCompatTextView tvImportZdb = ViewBindings.findChildViewById(rootView, id);
      if (tvImportZdb == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; passing a view of another
      // class to bind throws ClassCastException here even when every child is found.
      return new DialogLayerImportLayoutBinding((ConstraintLayout) rootView, gpImportKml,
          gpImportShape, gpImportZdb, ivArrow, ivImportKml, ivImportShape, ivImportZdb, msgCardView,
          space, tvImportKml, tvImportShape, tvImportZdb);
    }
    // getResourceName returns the package-qualified form, so a missing space view is reported as
    // the package name followed by :id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
