/*
 * Binds the share-URL layout to typed references for a cancel button, a confirm button and two
 * TextViews under a FrameLayout root. Both inflate overloads inflate the layout detached, attach
 * it only when asked, and delegate to bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one that is absent. The root type here is FrameLayout, so
 * getRoot and bind's cast both use that type.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentShareUrlBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so the layout's top element must be a FrameLayout or subclass for bind's
   * cast to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btRenameCancel;

  @NonNull
  public final Button btRenameSure;

  @NonNull
  public final TextView popName;

  @NonNull
  public final TextView tvShareContont;

  private FragmentShareUrlBinding(@NonNull FrameLayout rootView, @NonNull Button btRenameCancel,
      @NonNull Button btRenameSure, @NonNull TextView popName,
      @NonNull TextView tvShareContont) {
    this.rootView = rootView;
    this.btRenameCancel = btRenameCancel;
    this.btRenameSure = btRenameSure;
    this.popName = popName;
    this.tvShareContont = tvShareContont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent only shapes the layout params, so a true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_share_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareUrlBinding bind(@NonNull View rootView) {
    int id;
    // Order is bt_rename_cancel, bt_rename_sure, pop_name, tv_share_contont. For example, if
    // pop_name is missing, the two buttons are found, id is left at R.id.pop_name, and
    // tv_share_contont is never checked.
    missingId: {
      id = R.id.bt_rename_cancel;
      Button btRenameCancel = ViewBindings.findChildViewById(rootView, id);
      if (btRenameCancel == null) {
        break missingId;
      }

      id = R.id.bt_rename_sure;
      Button btRenameSure = ViewBindings.findChildViewById(rootView, id);
      if (btRenameSure == null) {
        break missingId;
      }

      id = R.id.pop_name;
      TextView popName = ViewBindings.findChildViewById(rootView, id);
      if (popName == null) {
        break missingId;
      }

      id = R.id.tv_share_contont;
      TextView tvShareContont = ViewBindings.findChildViewById(rootView, id);
      if (tvShareContont == null) {
        break missingId;
      }

      // Reached only when all four views were found and each matched its declared Button or
      // TextView type.
      return new FragmentShareUrlBinding((FrameLayout) rootView, btRenameCancel, btRenameSure,
          popName, tvShareContont);
    }
    // Converts the failing id to its package:type/entry name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
