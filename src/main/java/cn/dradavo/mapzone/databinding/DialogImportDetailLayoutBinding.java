/*
 * Gives typed access to the views of layout dialog_import_detail_layout: a FrameLayout, a
 * LinearLayout and four TextViews under a RelativeLayout root. Both inflate overloads create the
 * tree and pass its root to bind, which looks up all six ids before calling the private
 * constructor. Since bind is the only way to build an instance, no field is ever null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogImportDetailLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it, and getRoot returns the same
   * narrower type.
   */
  private final RelativeLayout rootView;

  public final FrameLayout flTitle;

  public final LinearLayout linearContent;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvImport;

  public final TextView tvSize;

  private DialogImportDetailLayoutBinding(RelativeLayout rootView, FrameLayout flTitle,
      LinearLayout linearContent, TextView tvCancel, TextView tvContent, TextView tvImport,
      TextView tvSize) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.linearContent = linearContent;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvImport = tvImport;
    this.tvSize = tvSize;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogImportDetailLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run in the order fl_title, linear_content, tv_cancel, tv_content, tv_import,
    // tv_size.
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new DialogImportDetailLayoutBinding((RelativeLayout) rootView, flTitle, linearContent,
          tvCancel, tvContent, tvImport, tvSize);
    }
    // For example, with fl_title and linear_content found but tv_cancel absent, id is
    // R.id.tv_cancel here and the exception names it; tv_content and the later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogImportDetailLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogImportDetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so this returns the layout root itself. Passing true would make it
    // return parent, which bind would then cast and search.
    View root = inflater.inflate(R.layout.dialog_import_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
