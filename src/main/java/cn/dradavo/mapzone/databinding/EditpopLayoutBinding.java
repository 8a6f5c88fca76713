/*
 * Maps the editpop_layout tree onto public fields: a RelativeLayout root holding a close
 * ImageView, a title TextView, three tip TextViews, two plain Views, two LinearLayouts and a
 * ListView. The inflate overloads build the tree and funnel its root into bind. bind resolves all
 * ten children by ID in a fixed order and returns a binding only when every one is present.
 * Instances share no state, and each binding holds only the references it was built with.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class EditpopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editpopClose;

  /**
   * Typed as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View editpopLayoutLine;

  @NonNull
  public final TextView editpopLayoutTitle;

  @NonNull
  public final View editpopTopLine;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final ListView lvCustomPopupMerge;

  @NonNull
  public final TextView tvOperationTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleTip;

  private EditpopLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView editpopClose,
      @NonNull View editpopLayoutLine, @NonNull TextView editpopLayoutTitle,
      @NonNull View editpopTopLine, @NonNull LinearLayout linearTitle,
      @NonNull LinearLayout llTopLayout, @NonNull ListView lvCustomPopupMerge,
      @NonNull TextView tvOperationTip, @NonNull TextView tvTip, @NonNull TextView tvTitleTip) {
    this.rootView = rootView;
    this.editpopClose = editpopClose;
    this.editpopLayoutLine = editpopLayoutLine;
    this.editpopLayoutTitle = editpopLayoutTitle;
    this.editpopTopLine = editpopTopLine;
    this.linearTitle = linearTitle;
    this.llTopLayout = llTopLayout;
    this.lvCustomPopupMerge = lvCustomPopupMerge;
    this.tvOperationTip = tvOperationTip;
    this.tvTip = tvTip;
    this.tvTitleTip = tvTitleTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditpopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditpopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editpop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditpopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order from editpop_close to tv_title_tip, and each writes id
    // before searching, so a break leaves id at the first missing child. For example, if
    // linear_title and tv_tip are both absent, linear_title is checked fifth and tv_tip ninth, so
    // the message names linear_title.
    missingId: {
      id = R.id.editpop_close;
      ImageView editpopClose = ViewBindings.findChildViewById(rootView, id);
      if (editpopClose == null) {
        break missingId;
      }

      id = R.id.editpop_layout_line;
      // Searching for a plain View accepts any view type that has this ID.
      View editpopLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutLine == null) {
        break missingId;
      }

      id = R.id.editpop_layout_title;
      TextView editpopLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutTitle == null) {
        break missingId;
      }

      id = R.id.editpop_top_line;
      View editpopTopLine = ViewBindings.findChildViewById(rootView, id);
      if (editpopTopLine == null) {
        break missingId;
      }

      id = R.id.linear_title;
      LinearLayout linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.ll_top_layout;
      LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.lv_custom_popup_merge;
      ListView lvCustomPopupMerge = ViewBindings.findChildViewById(rootView, id);
      if (lvCustomPopupMerge == null) {
        break missingId;
      }

      id = R.id.tv_operation_tip;
      TextView tvOperationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      // Reached only when all ten children were found. Casting the root to RelativeLayout throws
      // ClassCastException if the layout's root is of another type.
      return new EditpopLayoutBinding((RelativeLayout) rootView, editpopClose, editpopLayoutLine,
          editpopLayoutTitle, editpopTopLine, linearTitle, llTopLayout, lvCustomPopupMerge,
          tvOperationTip, tvTip, tvTitleTip);
    }
    // getResourceName gives the full package:type/entry name for id, and that name is appended to
    // the fixed prefix to form the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
