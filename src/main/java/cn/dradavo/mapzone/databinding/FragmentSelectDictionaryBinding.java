/*
 * Binds the fragment_select_dictionary layout, rooted in a ConstraintLayout, to eighteen typed
 * child references. Callers inflate through either overload or pass an existing root to bind,
 * which resolves every child by id before anything is constructed. Because each field is final and
 * set once in the private constructor, a binding can only come from bind, and a partial layout
 * never yields a half-filled object. Instead, the first absent id surfaces as a
 * NullPointerException that carries that id's resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSelectDictionaryBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; the inflated layout's top element must be of this type, or bind's
   * cast fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddDic;

  @NonNull
  public final ImageView ivClearDic;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBootom;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llDictionarySet;

  @NonNull
  public final LinearLayout llRightContent;

  @NonNull
  public final LinearLayout llTopRadio;

  @NonNull
  public final ListView lvDictionaryItems;

  @NonNull
  public final ListView lvDictionaryList;

  @NonNull
  public final RadioButton rbQuanbu;

  @NonNull
  public final RadioButton rbZhiding;

  @NonNull
  public final Switch swDuoxuan;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDictionaruShili;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTishiContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes all eighteen children in the same order in which bind resolves them; the parameter list,
   * the field assignments and bind's call must be kept in step when the layout changes.
   */
  private FragmentSelectDictionaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddDic, @NonNull ImageView ivClearDic, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBootom, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llDictionarySet, @NonNull LinearLayout llRightContent,
      @NonNull LinearLayout llTopRadio, @NonNull ListView lvDictionaryItems,
      @NonNull ListView lvDictionaryList, @NonNull RadioButton rbQuanbu,
      @NonNull RadioButton rbZhiding, @NonNull Switch swDuoxuan, @NonNull TextView tvClose,
      @NonNull TextView tvDictionaruShili, @NonNull TextView tvSure,
      @NonNull TextView tvTishiContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAddDic = ivAddDic;
    this.ivClearDic = ivClearDic;
    this.ivClose = ivClose;
    this.llBootom = llBootom;
    this.llCenter = llCenter;
    this.llDictionarySet = llDictionarySet;
    this.llRightContent = llRightContent;
    this.llTopRadio = llTopRadio;
    this.lvDictionaryItems = lvDictionaryItems;
    this.lvDictionaryList = lvDictionaryList;
    this.rbQuanbu = rbQuanbu;
    this.rbZhiding = rbZhiding;
    this.swDuoxuan = swDuoxuan;
    this.tvClose = tvClose;
    this.tvDictionaruShili = tvDictionaruShili;
    this.tvSure = tvSure;
    this.tvTishiContent = tvTishiContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Overrides the interface method with the narrower ConstraintLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; attaching happens below only when asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_select_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDictionaryBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its id.
    int id;
    // With eighteen sequential lookups starting from iv_add_dic, the reported view is the first
    // missing one in this order; later gaps stay hidden until the earlier ones are fixed.
    missingId: {
      id = R.id.iv_add_dic;
      ImageView ivAddDic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDic == null) {
        break missingId;
      }

      id = R.id.iv_clear_dic;
      ImageView ivClearDic = ViewBindings.findChildViewById(rootView, id);
      if (ivClearDic == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bootom;
      LinearLayout llBootom = ViewBindings.findChildViewById(rootView, id);
      if (llBootom == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_dictionary_set;
      LinearLayout llDictionarySet = ViewBindings.findChildViewById(rootView, id);
      if (llDictionarySet == null) {
        break missingId;
      }

      id = R.id.ll_right_content;
      LinearLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
        break missingId;
      }

      id = R.id.ll_top_radio;
      LinearLayout llTopRadio = ViewBindings.findChildViewById(rootView, id);
      if (llTopRadio == null) {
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

      // The radio buttons and the switch are only located here; bind leaves their checked states
      // as the layout defines them.
      id = R.id.rb_quanbu;
      RadioButton rbQuanbu = ViewBindings.findChildViewById(rootView, id);
      if (rbQuanbu == null) {
        break missingId;
      }

      id = R.id.rb_zhiding;
      RadioButton rbZhiding = ViewBindings.findChildViewById(rootView, id);
      if (rbZhiding == null) {
        break missingId;
      }

      id = R.id.sw_duoxuan;
      Switch swDuoxuan = ViewBindings.findChildViewById(rootView, id);
      if (swDuoxuan == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_dictionaru_shili;
      TextView tvDictionaruShili = ViewBindings.findChildViewById(rootView, id);
      if (tvDictionaruShili == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tishi_content;
      TextView tvTishiContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTishiContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order: several neighbouring
      // parameters share a type, so a swap would still compile but would bind the wrong view.
      return new FragmentSelectDictionaryBinding((ConstraintLayout) rootView, ivAddDic, ivClearDic,
          ivClose, llBootom, llCenter, llDictionarySet, llRightContent, llTopRadio, lvDictionaryItems,
          lvDictionaryList, rbQuanbu, rbZhiding, swDuoxuan, tvClose, tvDictionaruShili, tvSure,
          tvTishiContent, tvTitle);
    }
    // Reached only by a break, with id naming the failed lookup; for example, if tv_sure is absent
    // but all the earlier views exist, the message ends with tv_sure's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
