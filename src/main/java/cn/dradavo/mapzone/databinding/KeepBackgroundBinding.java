/*
 * Wraps keep_background: a LinearLayout root with a required ImageView and a required MzWebview
 * child. inflate builds the layout and passes it to bind. bind looks up btn_back first and then
 * view_bmd, and throws a NullPointerException naming the first one absent, so both must exist
 * before a binding is returned.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.web.MzWebview;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeepBackgroundBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnBack;

  /**
   * Typed as the project's MzWebview, so the layout must provide that widget under view_bmd for
   * the binding to be built.
   */
  public final MzWebview viewBmd;

  private KeepBackgroundBinding(LinearLayout rootView, ImageView btnBack, MzWebview viewBmd) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.viewBmd = viewBmd;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast to LinearLayout happens only after both lookups succeed. A root of another type
   * therefore fails with a ClassCastException, not the missing-id message.
   */
  public static KeepBackgroundBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_back is missing, id stays R.id.btn_back and view_bmd is never looked up. If only
    // view_bmd is missing, id is R.id.view_bmd.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.view_bmd;
      MzWebview viewBmd = ViewBindings.findChildViewById(rootView, id);
      if (viewBmd == null) {
        break missingId;
      }

      return new KeepBackgroundBinding((LinearLayout) rootView, btnBack, viewBmd);
    }
    // Reached only by a break, with id holding the lookup that returned null, which is named in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static KeepBackgroundBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KeepBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and attached manually, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.keep_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
