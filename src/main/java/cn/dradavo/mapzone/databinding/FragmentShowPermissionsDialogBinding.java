/*
 * Wraps the main permissions dialog layout: a LinearLayout root holding a LinearLayout container
 * plus eight TextViews. The TextViews cover a title, a content title, the content, detail, file
 * and location labels, and cancel and confirm labels. inflate creates the layout and hands its
 * root to bind. bind looks up all nine children by id and either returns them together or throws
 * for the first one it cannot find. Every public field of a returned instance therefore refers to
 * a live view inside getRoot().
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class FragmentShowPermissionsDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A container rather than a TextView, so callers can add or hide rows in it as a group.
   */
  public final LinearLayout linearHintContent;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvContentTitle;

  public final TextView tvDetail;

  public final TextView tvFile;

  public final TextView tvLocation;

  public final TextView tvSure;

  public final TextView tvTitle;

  private FragmentShowPermissionsDialogBinding(LinearLayout rootView,
      LinearLayout linearHintContent, TextView tvCancel, TextView tvContent,
      TextView tvContentTitle, TextView tvDetail, TextView tvFile, TextView tvLocation,
      TextView tvSure, TextView tvTitle) {
    this.rootView = rootView;
    this.linearHintContent = linearHintContent;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvContentTitle = tvContentTitle;
    this.tvDetail = tvDetail;
    this.tvFile = tvFile;
    this.tvLocation = tvLocation;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Nine lookups run in declaration order, starting with the container. A layout lacking
   * linear_hint_content fails on that id before any TextView is checked. A layout lacking only
   * tv_location passes the first six checks and reports tv_location.
   */
  public static FragmentShowPermissionsDialogBinding bind(View view) {
    // id holds the last looked-up view so a failure can report which one is missing.
    int id;
    missingId: {
      id = R.id.linear_hint_content;
      // The cast trusts the layout: a view with this id but another type throws a
      // ClassCastException here, not the missing-view exception.
      LinearLayout linearHintContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (linearHintContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentShowPermissionsDialogBinding((LinearLayout) view, linearHintContent,
          tvCancel, tvContent, tvContentTitle, tvDetail, tvFile, tvLocation, tvSure, tvTitle);
    }
    // Reached only via break, so id is always the first id that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentShowPermissionsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShowPermissionsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so that bind receives the inflated root and not parent. A true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_show_permissions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
