/*
 * Binds the buttonbar_item_withicon_h layout the same way ButtonbarItemWithiconBinding binds its
 * own: a TextIconLinearlayout root and the bar_content, bar_icon and bar_line views, checked in
 * that order. Only the inflated layout resource differs. Both layouts must give their root and
 * icon those classes, or bind fails with ClassCastException.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.TextIconLinearlayout;
import cn.dradavo.mapzone.wiget.ToolButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonbarItemWithiconHBinding implements ViewBinding {
  private final TextIconLinearlayout rootView;

  public final TextView barContent;

  public final ToolButton barIcon;

  public final View barLine;

  private ButtonbarItemWithiconHBinding(TextIconLinearlayout rootView,
      TextView barContent, ToolButton barIcon, View barLine) {
    this.rootView = rootView;
    this.barContent = barContent;
    this.barIcon = barIcon;
    this.barLine = barLine;
  }

  @Override
  public TextIconLinearlayout getRoot() {
    return rootView;
  }

  public static ButtonbarItemWithiconHBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent, so parent must not be null. With false,
   * parent only supplies layout params during inflation.
   */
  public static ButtonbarItemWithiconHBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttonbar_item_withicon_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonbarItemWithiconHBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bar_content;
      TextView barContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.bar_icon;
      ToolButton barIcon = (ToolButton) ViewBindings.findChildViewById(rootView, id);
      if (barIcon == null) {
        break missingId;
      }

      // Kept as a plain View with no cast, so this lookup can fail only on absence, never on type.
      id = R.id.bar_line;
      View barLine = ViewBindings.findChildViewById(rootView, id);
      if (barLine == null) {
        break missingId;
      }

      return new ButtonbarItemWithiconHBinding((TextIconLinearlayout) rootView, barContent, barIcon,
          barLine);
    }
    // If the layout lacks bar_icon, for example, the search stops there and bar_line is never
    // checked. id then names bar_icon in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
