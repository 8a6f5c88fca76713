/*
 * Holds typed references to the views of the kuaijeitucengv4 layout so callers can reach them
 * without their own lookups. Control enters through either inflate overload, which inflates
 * R.layout.kuaijeitucengv4 and hands the root to bind. bind can also be called directly on a view
 * that already holds that layout. bind resolves all 44 required children beneath the root in a
 * fixed order, and only when every one is found does it call the private constructor, which stores
 * them in final fields. A missing child aborts binding with an exception naming its resource, so a
 * returned binding never holds a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * The constructor is private, so every instance comes from bind and has all references resolved;
 * the object keeps no other state and sets no listeners or data on the views.
 */
public final class Kuaijeitucengv4Binding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, after a cast from View; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ConstraintLayout containers are exposed directly; nothing here changes their
   * visibility, so switching between them is left to callers.
   */
  @NonNull
  public final ConstraintLayout clExportView;

  @NonNull
  public final ConstraintLayout clNormalView;

  @NonNull
  public final ConstraintLayout clSpecialView;

  /**
   * The gp fields are declared as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View gpAdd;

  @NonNull
  public final View gpBottom;

  @NonNull
  public final View gpCreate;

  @NonNull
  public final View gpDelete;

  @NonNull
  public final View gpDown;

  @NonNull
  public final View gpExport;

  @NonNull
  public final View gpExport1;

  @NonNull
  public final View gpImport;

  @NonNull
  public final View gpTop;

  @NonNull
  public final View gpUp;

  /**
   * Image fields use two declared types: ImageView here and for ivClosePop and ivItemSort,
   * AppCompatImageView for the other iv fields. The declared type is what the lookup in bind casts
   * to.
   */
  @NonNull
  public final ImageView imItemToolBox;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBottom;

  /**
   * Declared as a TextView, unlike the image fields around it, so bind requires the view with id
   * iv_close to be a TextView.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final ImageView ivClosePop;

  @NonNull
  public final AppCompatImageView ivCreate;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDown;

  @NonNull
  public final AppCompatImageView ivExport;

  @NonNull
  public final AppCompatImageView ivExport1;

  @NonNull
  public final AppCompatImageView ivImport;

  @NonNull
  public final ImageView ivItemSort;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final AppCompatImageView ivUp;

  /**
   * Only the reference is held; no adapter or layout manager is set here, so the list shows
   * nothing until callers attach them.
   */
  @NonNull
  public final RecyclerView kjtcLayerDragListview;

  @NonNull
  public final TextView shiliangtuceng;

  @NonNull
  public final LinearLayout shortcutCloseLayerLl;

  @NonNull
  public final View shortcutLayerManageSplit;

  @NonNull
  public final LinearLayout shortcutSortLayerLl;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvBottom;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDown;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvExport1;

  @NonNull
  public final AppCompatTextView tvExportData;

  @NonNull
  public final AppCompatTextView tvImport;

  @NonNull
  public final TextView tvItemCancelSort;

  @NonNull
  public final AppCompatTextView tvTop;

  @NonNull
  public final AppCompatTextView tvUp;

  /**
   * Takes the root followed by the 44 children in field order. Many parameters share a type, so a
   * reordered call still compiles and silently swaps references; the single call in bind must
   * match this list exactly.
   */
  private Kuaijeitucengv4Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExportView, @NonNull ConstraintLayout clNormalView,
      @NonNull ConstraintLayout clSpecialView, @NonNull View gpAdd, @NonNull View gpBottom,
      @NonNull View gpCreate, @NonNull View gpDelete, @NonNull View gpDown, @NonNull View gpExport,
      @NonNull View gpExport1, @NonNull View gpImport, @NonNull View gpTop, @NonNull View gpUp,
      @NonNull ImageView imItemToolBox, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivBottom, @NonNull TextView ivClose,
      @NonNull ImageView ivClosePop, @NonNull AppCompatImageView ivCreate,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDown,
      @NonNull AppCompatImageView ivExport, @NonNull AppCompatImageView ivExport1,
      @NonNull AppCompatImageView ivImport, @NonNull ImageView ivItemSort,
      @NonNull AppCompatImageView ivTop, @NonNull AppCompatImageView ivUp,
      @NonNull RecyclerView kjtcLayerDragListview, @NonNull TextView shiliangtuceng,
      @NonNull LinearLayout shortcutCloseLayerLl, @NonNull View shortcutLayerManageSplit,
      @NonNull LinearLayout shortcutSortLayerLl, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvBottom, @NonNull AppCompatTextView tvCreate,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvDown,
      @NonNull AppCompatTextView tvExport, @NonNull AppCompatTextView tvExport1,
      @NonNull AppCompatTextView tvExportData, @NonNull AppCompatTextView tvImport,
      @NonNull TextView tvItemCancelSort, @NonNull AppCompatTextView tvTop,
      @NonNull AppCompatTextView tvUp) {
    // Plain assignments with no null checks; the @NonNull contract rests on bind having already
    // rejected any missing view.
    this.rootView = rootView;
    this.clExportView = clExportView;
    this.clNormalView = clNormalView;
    this.clSpecialView = clSpecialView;
    this.gpAdd = gpAdd;
    this.gpBottom = gpBottom;
    this.gpCreate = gpCreate;
    this.gpDelete = gpDelete;
    this.gpDown = gpDown;
    this.gpExport = gpExport;
    this.gpExport1 = gpExport1;
    this.gpImport = gpImport;
    this.gpTop = gpTop;
    this.gpUp = gpUp;
    this.imItemToolBox = imItemToolBox;
    this.ivAdd = ivAdd;
    this.ivBottom = ivBottom;
    this.ivClose = ivClose;
    this.ivClosePop = ivClosePop;
    this.ivCreate = ivCreate;
    this.ivDelete = ivDelete;
    this.ivDown = ivDown;
    this.ivExport = ivExport;
    this.ivExport1 = ivExport1;
    this.ivImport = ivImport;
    this.ivItemSort = ivItemSort;
    this.ivTop = ivTop;
    this.ivUp = ivUp;
    this.kjtcLayerDragListview = kjtcLayerDragListview;
    this.shiliangtuceng = shiliangtuceng;
    this.shortcutCloseLayerLl = shortcutCloseLayerLl;
    this.shortcutLayerManageSplit = shortcutLayerManageSplit;
    this.shortcutSortLayerLl = shortcutSortLayerLl;
    this.tvAdd = tvAdd;
    this.tvBottom = tvBottom;
    this.tvCreate = tvCreate;
    this.tvDelete = tvDelete;
    this.tvDown = tvDown;
    this.tvExport = tvExport;
    this.tvExport1 = tvExport1;
    this.tvExportData = tvExportData;
    this.tvImport = tvImport;
    this.tvItemCancelSort = tvItemCancelSort;
    this.tvTop = tvTop;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call; this is the view to add to a window or container.
    return rootView;
  }

  @NonNull
  public static Kuaijeitucengv4Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and is attached nowhere;
    // callers add getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kuaijeitucengv4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot is false so that the root itself, not the parent, comes back and can be given
    // to bind.
    View root = inflater.inflate(R.layout.kuaijeitucengv4, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; with a null
      // parent this call throws NullPointerException.
      parent.addView(root);
    }
    // If a child is missing, bind throws; in the attach case the root has already been added to
    // the parent by then.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, such as one inflated elsewhere; the
   * root itself must be a LinearLayout.
   */
  @NonNull
  public static Kuaijeitucengv4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The block ends in a return, so leaving it any other way means a break, and every break means
    // a lookup failed.
    missingId: {
      // The id is stored before each lookup so that, after a break, id still names the view that
      // was not found.
      id = R.id.cl_export_view;
      // findChildViewById searches beneath rootView and returns null when no view has the id. A
      // view that exists but has the wrong class fails at this typed assignment with
      // ClassCastException instead.
      ConstraintLayout clExportView = ViewBindings.findChildViewById(rootView, id);
      if (clExportView == null) {
        // Breaking here skips every later lookup, so only the first missing id is ever reported.
        break missingId;
      }

      id = R.id.cl_normal_view;
      ConstraintLayout clNormalView = ViewBindings.findChildViewById(rootView, id);
      if (clNormalView == null) {
        break missingId;
      }

      id = R.id.cl_special_view;
      ConstraintLayout clSpecialView = ViewBindings.findChildViewById(rootView, id);
      if (clSpecialView == null) {
        break missingId;
      }

      id = R.id.gp_add;
      View gpAdd = ViewBindings.findChildViewById(rootView, id);
      if (gpAdd == null) {
        break missingId;
      }

      id = R.id.gp_bottom;
      View gpBottom = ViewBindings.findChildViewById(rootView, id);
      if (gpBottom == null) {
        break missingId;
      }

      id = R.id.gp_create;
      View gpCreate = ViewBindings.findChildViewById(rootView, id);
      if (gpCreate == null) {
        break missingId;
      }

      id = R.id.gp_delete;
      View gpDelete = ViewBindings.findChildViewById(rootView, id);
      if (gpDelete == null) {
        break missingId;
      }

      id = R.id.gp_down;
      View gpDown = ViewBindings.findChildViewById(rootView, id);
      if (gpDown == null) {
        break missingId;
      }

      id = R.id.gp_export;
      View gpExport = ViewBindings.findChildViewById(rootView, id);
      if (gpExport == null) {
        break missingId;
      }

      id = R.id.gp_export1;
      View gpExport1 = ViewBindings.findChildViewById(rootView, id);
      if (gpExport1 == null) {
        break missingId;
      }

      id = R.id.gp_import;
      View gpImport = ViewBindings.findChildViewById(rootView, id);
      if (gpImport == null) {
        break missingId;
      }

      id = R.id.gp_top;
      View gpTop = ViewBindings.findChildViewById(rootView, id);
      if (gpTop == null) {
        break missingId;
      }

      id = R.id.gp_up;
      View gpUp = ViewBindings.findChildViewById(rootView, id);
      if (gpUp == null) {
        break missingId;
      }

      // Lookups run in field order. If both im_item_tool_box and tv_up are missing, this is lookup
      // 14 of 44 and its id is the one reported; tv_up is never checked.
      id = R.id.im_item_tool_box;
      ImageView imItemToolBox = ViewBindings.findChildViewById(rootView, id);
      if (imItemToolBox == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_pop;
      ImageView ivClosePop = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePop == null) {
        break missingId;
      }

      id = R.id.iv_create;
      AppCompatImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_down;
      AppCompatImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_export;
      AppCompatImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.iv_export1;
      AppCompatImageView ivExport1 = ViewBindings.findChildViewById(rootView, id);
      if (ivExport1 == null) {
        break missingId;
      }

      id = R.id.iv_import;
      AppCompatImageView ivImport = ViewBindings.findChildViewById(rootView, id);
      if (ivImport == null) {
        break missingId;
      }

      id = R.id.iv_item_sort;
      ImageView ivItemSort = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSort == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_up;
      AppCompatImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.kjtc_layer_drag_listview;
      RecyclerView kjtcLayerDragListview = ViewBindings.findChildViewById(rootView, id);
      if (kjtcLayerDragListview == null) {
        break missingId;
      }

      id = R.id.shiliangtuceng;
      TextView shiliangtuceng = ViewBindings.findChildViewById(rootView, id);
      if (shiliangtuceng == null) {
        break missingId;
      }

      id = R.id.shortcut_close_layer_ll;
      LinearLayout shortcutCloseLayerLl = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCloseLayerLl == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any class with this id satisfies the lookup.
      id = R.id.shortcut_layer_manage_split;
      View shortcutLayerManageSplit = ViewBindings.findChildViewById(rootView, id);
      if (shortcutLayerManageSplit == null) {
        break missingId;
      }

      id = R.id.shortcut_sort_layer_ll;
      LinearLayout shortcutSortLayerLl = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSortLayerLl == null) {
        break missingId;
      }

      id = R.id.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      AppCompatTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_create;
      AppCompatTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_down;
      AppCompatTextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_export;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_export1;
      AppCompatTextView tvExport1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExport1 == null) {
        break missingId;
      }

      id = R.id.tv_export_data;
      AppCompatTextView tvExportData = ViewBindings.findChildViewById(rootView, id);
      if (tvExportData == null) {
        break missingId;
      }

      id = R.id.tv_import;
      AppCompatTextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // Looked up as a plain TextView, so an AppCompatTextView at this id is also accepted, being
      // a subclass.
      id = R.id.tv_item_cancel_sort;
      TextView tvItemCancelSort = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCancelSort == null) {
        break missingId;
      }

      id = R.id.tv_top;
      AppCompatTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Last of the 44 lookups; reaching the return below means every one succeeded.
      id = R.id.tv_up;
      AppCompatTextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root of the wrong class fails with
      // ClassCastException rather than the missing-view message. The arguments must follow the
      // constructor's order position for position.
      return new Kuaijeitucengv4Binding((LinearLayout) rootView, clExportView, clNormalView,
          clSpecialView, gpAdd, gpBottom, gpCreate, gpDelete, gpDown, gpExport, gpExport1,
          gpImport, gpTop, gpUp, imItemToolBox, ivAdd, ivBottom, ivClose, ivClosePop, ivCreate,
          ivDelete, ivDown, ivExport, ivExport1, ivImport, ivItemSort, ivTop, ivUp,
          kjtcLayerDragListview, shiliangtuceng, shortcutCloseLayerLl, shortcutLayerManageSplit,
          shortcutSortLayerLl, tvAdd, tvBottom, tvCreate, tvDelete, tvDown, tvExport, tvExport1,
          tvExportData, tvImport, tvItemCancelSort, tvTop, tvUp);
    }
    // Turns the int id left by the break into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled with NullPointerException and no partial binding is returned, so
    // callers get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
