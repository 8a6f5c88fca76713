/*
 * Binds the xiaobantile popup layout, which has a ListView and a close target under a LinearLayout
 * root. Inflation always goes through bind, and bind needs both children present.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class XiaobantilePopupBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView xiaobantilePopLv;

  /**
   * Declared as a LinearLayout, not a button type; bind assigns the lookup to that type, so the
   * view under this ID must be a LinearLayout.
   */
  public final LinearLayout xiaobantilepopCloseIb;

  private XiaobantilePopupBinding(LinearLayout rootView,
      ListView xiaobantilePopLv, LinearLayout xiaobantilepopCloseIb) {
    this.rootView = rootView;
    this.xiaobantilePopLv = xiaobantilePopLv;
    this.xiaobantilepopCloseIb = xiaobantilepopCloseIb;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static XiaobantilePopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches only on request, after inflating detached with the parent's layout params.
   */
  public static XiaobantilePopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xiaobantile_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ListView is checked before the close target. If both are missing, xiaobantile_pop_lv is
   * the ID named.
   */
  public static XiaobantilePopupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.xiaobantile_pop_lv;
      ListView xiaobantilePopLv = ViewBindings.findChildViewById(rootView, id);
      if (xiaobantilePopLv == null) {
        break missingId;
      }

      id = R.id.xiaobantilepop_close_ib;
      LinearLayout xiaobantilepopCloseIb = ViewBindings.findChildViewById(rootView, id);
      if (xiaobantilepopCloseIb == null) {
        break missingId;
      }

      // Casts the root to LinearLayout once both children are found.
      return new XiaobantilePopupBinding((LinearLayout) rootView, xiaobantilePopLv,
          xiaobantilepopCloseIb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
