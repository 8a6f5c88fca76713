/*
 * Binds dialog_choose_dictionary, whose root is a FrameLayout holding a checkbox, a LinearLayout,
 * two ListViews and two Spinners. Construction goes through bind only. inflate inflates without
 * attaching, optionally adds the root to parent, and passes it to bind. bind resolves the six
 * children by id before calling the private constructor. If any child is absent, bind throws a
 * NullPointerException with the resource name of the first one missing, and no binding is created.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogChooseDictionaryBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, and getRoot returns that narrower type rather than a
   * LinearLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbSelectJbCustom;

  @NonNull
  public final LinearLayout llCustomJbLayout;

  /**
   * Both lists share a type and are told apart only by id. Swapping lv_dictionary_items and
   * lv_dictionary_list in the layout would still bind, but would wire each field to the other
   * list.
   */
  @NonNull
  public final ListView lvDictionaryItems;

  @NonNull
  public final ListView lvDictionaryList;

  /**
   * The same holds for the two Spinners: only their ids distinguish
   * sp_group_index_choose_dictionary from sp_relation_choose_dictionary.
   */
  @NonNull
  public final Spinner spGroupIndexChooseDictionary;

  @NonNull
  public final Spinner spRelationChooseDictionary;

  private DialogChooseDictionaryBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbSelectJbCustom, @NonNull LinearLayout llCustomJbLayout,
      @NonNull ListView lvDictionaryItems, @NonNull ListView lvDictionaryList,
      @NonNull Spinner spGroupIndexChooseDictionary, @NonNull Spinner spRelationChooseDictionary) {
    this.rootView = rootView;
    this.cbSelectJbCustom = cbSelectJbCustom;
    this.llCustomJbLayout = llCustomJbLayout;
    this.lvDictionaryItems = lvDictionaryItems;
    this.lvDictionaryList = lvDictionaryList;
    this.spGroupIndexChooseDictionary = spGroupIndexChooseDictionary;
    this.spRelationChooseDictionary = spRelationChooseDictionary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than parent is what lets bind run on it; parent only lends
    // layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDictionaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checkbox is looked up first, so a layout missing it reports cb_select_jb_custom even
      // if later children are missing too.
      id = R.id.cb_select_jb_custom;
      CheckBox cbSelectJbCustom = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectJbCustom == null) {
        break missingId;
      }

      id = R.id.ll_custom_jb_layout;
      LinearLayout llCustomJbLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCustomJbLayout == null) {
        break missingId;
      }

      id = R.id.lv_dictionary_items;
      ListView lvDictionaryItems = ViewBindings.findChildViewById(rootView, id);
      if (lvDictionaryItems == null) {
        break missingId;
      }

      id = R.id.lv_dictionary_list;
      ListView lvDictionaryList = ViewBindings.findChildViewById(rootView, id);
      if (lvDictionaryList == null) {
        break missingId;
      }

      id = R.id.sp_group_index_choose_dictionary;
      Spinner spGroupIndexChooseDictionary = ViewBindings.findChildViewById(rootView, id);
      if (spGroupIndexChooseDictionary == null) {
        break missingId;
      }

      id = R.id.sp_relation_choose_dictionary;
      Spinner spRelationChooseDictionary = ViewBindings.findChildViewById(rootView, id);
      if (spRelationChooseDictionary == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout root is changed to
      // another type, even when all children are found.
      return new DialogChooseDictionaryBinding((FrameLayout) rootView, cbSelectJbCustom,
          llCustomJbLayout, lvDictionaryItems, lvDictionaryList, spGroupIndexChooseDictionary,
          spRelationChooseDictionary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
