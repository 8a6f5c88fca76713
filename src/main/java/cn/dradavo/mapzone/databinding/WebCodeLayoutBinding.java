/*
 * Binds the one WebView of the web-code layout to a field. It uses the same path as the other
 * bindings: inflate, then bind, with a NullPointerException naming the ID if the view is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class WebCodeLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final WebView webCodeView;

  private WebCodeLayoutBinding(LinearLayout rootView, WebView webCodeView) {
    this.rootView = rootView;
    this.webCodeView = webCodeView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebCodeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation. The explicit addView runs only when attachToParent is true,
   * which requires a parent.
   */
  public static WebCodeLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required child, the error path can only ever report web_code_view.
   */
  public static WebCodeLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.web_code_view;
      WebView webCodeView = ViewBindings.findChildViewById(rootView, id);
      if (webCodeView == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException at this cast.
      return new WebCodeLayoutBinding((LinearLayout) rootView, webCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
