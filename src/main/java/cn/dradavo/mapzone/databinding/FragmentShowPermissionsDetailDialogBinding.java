/*
 * Wraps the permission-detail dialog layout: a LinearLayout root with six TextViews for a title, a
 * content title, the content, a detail description, and cancel and confirm labels. inflate creates
 * the view tree and passes its root to bind. bind either returns a fully populated instance or
 * throws, so no field of a returned instance is ever null. Several ids (tv_cancel, tv_content,
 * tv_sure, tv_title) are shared with the autobackup dialog, but each binding only searches inside
 * its own root.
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

public final class FragmentShowPermissionsDetailDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvContentTitle;

  public final TextView tvDetailDesc;

  public final TextView tvSure;

  public final TextView tvTitle;

  private FragmentShowPermissionsDetailDialogBinding(LinearLayout rootView, TextView tvCancel,
      TextView tvContent, TextView tvContentTitle, TextView tvDetailDesc, TextView tvSure,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvContentTitle = tvContentTitle;
    this.tvDetailDesc = tvDetailDesc;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Six lookups run in the order the fields are declared. The first failed one decides the error.
   * For example, if tv_content_title and tv_detail_desc are both absent, the message reports
   * tv_content_title, and the later lookups never run.
   */
  public static FragmentShowPermissionsDetailDialogBinding bind(View view) {
    // id holds the last looked-up view so a failure can report which one is missing.
    int id;
    missingId: {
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

      id = R.id.tv_detail_desc;
      TextView tvDetailDesc = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvDetailDesc == null) {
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

      return new FragmentShowPermissionsDetailDialogBinding((LinearLayout) view, tvCancel,
          tvContent, tvContentTitle, tvDetailDesc, tvSure, tvTitle);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view
    // by name rather than by an integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentShowPermissionsDetailDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShowPermissionsDetailDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attaching is done separately. A caller asking
    // for attachment must pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_show_permissions_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
