/*
 * Binds the web page screen: a back ImageView, a FrameLayout shown for the no-data case, a title
 * TextView and an MzWebview, all under a LinearLayout root. Both inflate overloads defer to bind,
 * which needs all four children and reports the first missing one by resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.web.MzWebview;

public final class WebviewLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnBack;

  public final FrameLayout flNoData;

  public final TextView tvTitle;

  /**
   * The lookup in bind is assigned to MzWebview, so the view with ID webView must be that type or
   * the assignment throws ClassCastException.
   */
  public final MzWebview webView;

  private WebviewLayoutBinding(LinearLayout rootView, ImageView btnBack,
      FrameLayout flNoData, TextView tvTitle, MzWebview webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.flNoData = flNoData;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebviewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to the parent only if asked. A true flag with a
   * null parent fails at addView.
   */
  public static WebviewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is btn_back, fl_no_data, tv_title, webView. The first one found missing ends the
   * block, and its ID is the one named in the exception.
   */
  public static WebviewLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fl_no_data;
      FrameLayout flNoData = ViewBindings.findChildViewById(rootView, id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      MzWebview webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout.
      return new WebviewLayoutBinding((LinearLayout) rootView, btnBack, flNoData, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
