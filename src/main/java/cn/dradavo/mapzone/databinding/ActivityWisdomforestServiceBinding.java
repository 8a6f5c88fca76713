/*
 * Wraps the views of one inflated screen layout in typed, final fields so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind.
 * bind resolves twelve child views by id and checks each one before it calls the private
 * constructor, so every public field is non-null once an instance exists. getRoot returns the same
 * ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

public final class ActivityWisdomforestServiceBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to ConstraintLayout, so any other root type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShowselect;

  @NonNull
  public final ImageView ivYiwen;

  @NonNull
  public final LinearLayout linearInfor;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llExpand;

  /**
   * The lookup in bind returns a generic type, so a view of another class under this id fails with
   * a ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public final MzListView recyclerView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvLocaldataNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShowselect;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ActivityWisdomforestServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShowselect, @NonNull ImageView ivYiwen,
      @NonNull LinearLayout linearInfor, @NonNull LinearLayout linearTitle,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llExpand,
      @NonNull MzListView recyclerView, @NonNull View splitLine, @NonNull TextView tvFinish,
      @NonNull TextView tvLocaldataNum, @NonNull TextView tvName, @NonNull TextView tvShowselect) {
    this.rootView = rootView;
    this.ivShowselect = ivShowselect;
    this.ivYiwen = ivYiwen;
    this.linearInfor = linearInfor;
    this.linearTitle = linearTitle;
    this.llBottom = llBottom;
    this.llExpand = llExpand;
    this.recyclerView = recyclerView;
    this.splitLine = splitLine;
    this.tvFinish = tvFinish;
    this.tvLocaldataNum = tvLocaldataNum;
    this.tvName = tvName;
    this.tvShowselect = tvShowselect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWisdomforestServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes that need a container are not applied, so
    // the caller must supply layout params when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWisdomforestServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false stops the inflater
    // from adding the view; adding it, when asked, happens on the next lines and before bind.
    View root = inflater.inflate(R.layout.activity_wisdomforest_service, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWisdomforestServiceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is reported even
    // when several views are absent.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root would count as missing here.
      id = R.id.iv_showselect;
      ImageView ivShowselect = ViewBindings.findChildViewById(rootView, id);
      if (ivShowselect == null) {
        break missingId;
      }

      id = R.id.iv_yiwen;
      ImageView ivYiwen = ViewBindings.findChildViewById(rootView, id);
      if (ivYiwen == null) {
        break missingId;
      }

      id = R.id.linear_infor;
      LinearLayout linearInfor = ViewBindings.findChildViewById(rootView, id);
      if (linearInfor == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MzListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_localdata_num;
      TextView tvLocaldataNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLocaldataNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_showselect;
      TextView tvShowselect = ViewBindings.findChildViewById(rootView, id);
      if (tvShowselect == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast here, so a wrong root
      // type shows up only after the children check out.
      return new ActivityWisdomforestServiceBinding((ConstraintLayout) rootView, ivShowselect,
          ivYiwen, linearInfor, linearTitle, llBottom, llExpand, recyclerView, splitLine, tvFinish,
          tvLocaldataNum, tvName, tvShowselect);
    }
    // getResourceName turns the numeric id kept in id into its full resource name for the message;
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
