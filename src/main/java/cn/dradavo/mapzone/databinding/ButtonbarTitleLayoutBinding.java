/*
 * Binds the button bar title layout and looks up its close image, menu LinearLayout and name text
 * by id. The RelativeLayout root doubles as the title container field. bind checks those three ids
 * in order and builds the binding once all are present. The first absent id is named in the thrown
 * exception.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonbarTitleLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one view.
   */
  public final RelativeLayout bottonbarTitleContainer;

  public final ImageView buttonbarClose;

  public final LinearLayout buttonbarTitlemenus;

  public final TextView buttonbarTitlename;

  private ButtonbarTitleLayoutBinding(RelativeLayout rootView,
      RelativeLayout bottonbarTitleContainer, ImageView buttonbarClose,
      LinearLayout buttonbarTitlemenus, TextView buttonbarTitlename) {
    this.rootView = rootView;
    this.bottonbarTitleContainer = bottonbarTitleContainer;
    this.buttonbarClose = buttonbarClose;
    this.buttonbarTitlemenus = buttonbarTitlemenus;
    this.buttonbarTitlename = buttonbarTitlename;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ButtonbarTitleLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflation never attaches by itself, so bind
   * always receives the layout root.
   */
  public static ButtonbarTitleLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttonbar_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonbarTitleLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view itself is the title container.
      RelativeLayout bottonbarTitleContainer = (RelativeLayout) rootView;

      // The container cast just above runs before any lookup and is not guarded. A root of another
      // class therefore throws ClassCastException even when all three children exist.
      id = R.id.buttonbar_close;
      ImageView buttonbarClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonbarClose == null) {
        break missingId;
      }

      id = R.id.buttonbar_titlemenus;
      LinearLayout buttonbarTitlemenus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonbarTitlemenus == null) {
        break missingId;
      }

      id = R.id.buttonbar_titlename;
      TextView buttonbarTitlename = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonbarTitlename == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView argument. The constructor receives
      // the same view twice.
      return new ButtonbarTitleLayoutBinding((RelativeLayout) rootView, bottonbarTitleContainer,
          buttonbarClose, buttonbarTitlemenus, buttonbarTitlename);
    }
    // If buttonbar_close is missing, id is still R.id.buttonbar_close here. The message names it,
    // and the other two ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
