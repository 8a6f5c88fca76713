/*
 * Binds the views of the activity_netmap_service layout into one holder of typed, non-null
 * references. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * each required child by id in a fixed order and builds the holder only when all eight are found;
 * otherwise it throws, naming the first id it could not find. getRoot returns the same
 * ConstraintLayout that bind received, so callers can use it as the content view.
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

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and each reference stays tied to the view found at bind time.
 */
public final class ActivityNetmapServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShowselect;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final MzListView recyclerView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvLocaldataNum;

  @NonNull
  public final TextView tvShowselect;

  private ActivityNetmapServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShowselect, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llExpand, @NonNull MzListView recyclerView, @NonNull View splitLine,
      @NonNull TextView tvFinish, @NonNull TextView tvLocaldataNum, @NonNull TextView tvShowselect) {
    this.rootView = rootView;
    this.ivShowselect = ivShowselect;
    this.llBottom = llBottom;
    this.llExpand = llExpand;
    this.recyclerView = recyclerView;
    this.splitLine = splitLine;
    this.tvFinish = tvFinish;
    this.tvLocaldataNum = tvLocaldataNum;
    this.tvShowselect = tvShowselect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetmapServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetmapServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching is done by hand below so that bind always receives the inflated layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_netmap_service, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetmapServiceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit: each failed lookup breaks out to the throw below
    // while id still holds the value that failed.
    missingId: {
      id = R.id.iv_showselect;
      ImageView ivShowselect = ViewBindings.findChildViewById(rootView, id);
      if (ivShowselect == null) {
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

      id = R.id.tv_showselect;
      TextView tvShowselect = ViewBindings.findChildViewById(rootView, id);
      if (tvShowselect == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new ActivityNetmapServiceBinding((ConstraintLayout) rootView, ivShowselect, llBottom,
          llExpand, recyclerView, splitLine, tvFinish, tvLocaldataNum, tvShowselect);
    }
    // For example, if tv_finish is absent, the first five lookups succeed, id is left at
    // R.id.tv_finish, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
