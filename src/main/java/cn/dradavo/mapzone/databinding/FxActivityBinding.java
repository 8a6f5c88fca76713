/*
 * Binds the fx_activity layout, under a LinearLayout root, to its single required child, an
 * MzWebview held as webView. bind looks it up by the webView ID and throws a NullPointerException
 * naming that ID when it is missing. inflate adds the root to parent only when attachToParent is
 * true.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.web.MzWebview;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FxActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MzWebview webView;

  private FxActivityBinding(@NonNull LinearLayout rootView, @NonNull MzWebview webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding wraps the layout's own root; here parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fx_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView; 
      // The cast requires the view at this ID to be an MzWebview or a subclass; any other type
      // throws a ClassCastException.
      MzWebview webView = (MzWebview) ViewBindings.findChildViewById(rootView, id); 
      if (webView == null) {
        break missingId;
      }

      return new FxActivityBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
