/*
 * Wraps the autobackup dialog layout: a LinearLayout root holding four TextViews for a title, the
 * content, a cancel label and a confirm label. Callers get an instance from inflate, which builds
 * the layout and hands its root to bind, or by calling bind on a view inflated elsewhere. Either
 * way every child is resolved once, so later code reads the public fields instead of searching the
 * view tree again.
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

public final class FragmentShowAutobackupDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvSure;

  public final TextView tvTitle;

  private FragmentShowAutobackupDialogBinding(LinearLayout rootView, TextView tvCancel,
      TextView tvContent, TextView tvSure, TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below view for each child in a fixed order and stops at the first one that is absent.
   * If tv_content and tv_sure were both missing, the exception would name only tv_content. The
   * root itself is not searched for but cast, so a root that is not a LinearLayout fails with a
   * ClassCastException instead.
   */
  public static FragmentShowAutobackupDialogBinding bind(View view) {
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

      return new FragmentShowAutobackupDialogBinding((LinearLayout) view, tvCancel, tvContent,
          tvSure, tvTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentShowAutobackupDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShowAutobackupDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than parent,
    // which is what bind needs. The flag is then honoured by hand. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_show_autobackup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
