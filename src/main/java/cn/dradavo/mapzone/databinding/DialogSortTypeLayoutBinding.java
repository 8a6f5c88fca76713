/*
 * Binds R.layout.dialog_sort_type_layout, a LinearLayout root with paired asc and dec entries, to
 * typed fields; each entry has a LinearLayout, a CheckBox and a name TextView. inflate builds the
 * tree and hands its root to bind. bind resolves all six children in order and either returns a
 * complete binding or throws, naming the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSortTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * checkAsc and checkDec are independent CheckBox views; nothing here links them, so callers must
   * keep the two consistent.
   */
  @NonNull
  public final CheckBox checkAsc;

  @NonNull
  public final CheckBox checkDec;

  @NonNull
  public final LinearLayout linearAsc;

  @NonNull
  public final LinearLayout linearDec;

  @NonNull
  public final TextView tvAscName;

  @NonNull
  public final TextView tvDecName;

  /**
   * Private so instances only come from bind, which has already found every view.
   */
  private DialogSortTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkAsc,
      @NonNull CheckBox checkDec, @NonNull LinearLayout linearAsc, @NonNull LinearLayout linearDec,
      @NonNull TextView tvAscName, @NonNull TextView tvDecName) {
    this.rootView = rootView;
    this.checkAsc = checkAsc;
    this.checkDec = checkDec;
    this.linearAsc = linearAsc;
    this.linearDec = linearDec;
    this.tvAscName = tvAscName;
    this.tvDecName = tvDecName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and carries no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root; a given parent still supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_sort_type_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // If linear_dec and tv_asc_name are both absent, the linear_dec check breaks first, so only
    // that id reaches the error.
    missingId: {
      id = R.id.check_asc;
      CheckBox checkAsc = ViewBindings.findChildViewById(rootView, id);
      if (checkAsc == null) {
        break missingId;
      }

      id = R.id.check_dec;
      CheckBox checkDec = ViewBindings.findChildViewById(rootView, id);
      if (checkDec == null) {
        break missingId;
      }

      id = R.id.linear_asc;
      LinearLayout linearAsc = ViewBindings.findChildViewById(rootView, id);
      if (linearAsc == null) {
        break missingId;
      }

      id = R.id.linear_dec;
      LinearLayout linearDec = ViewBindings.findChildViewById(rootView, id);
      if (linearDec == null) {
        break missingId;
      }

      id = R.id.tv_asc_name;
      TextView tvAscName = ViewBindings.findChildViewById(rootView, id);
      if (tvAscName == null) {
        break missingId;
      }

      id = R.id.tv_dec_name;
      TextView tvDecName = ViewBindings.findChildViewById(rootView, id);
      if (tvDecName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogSortTypeLayoutBinding((LinearLayout) rootView, checkAsc, checkDec,
          linearAsc, linearDec, tvAscName, tvDecName);
    }
    // getResourceName turns the id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
