/*
 * Binds a layout whose root is a TextIconLinearlayout and exposes its text view, ToolButton icon
 * and plain view by id. It uses the same bar_content, bar_icon and bar_line ids as
 * ButtonbarItemBinding, but casts the icon to ToolButton and the root to TextIconLinearlayout.
 * Each binding therefore works only with a layout whose views have its own classes.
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

public final class ButtonbarItemWithiconBinding implements ViewBinding {
  private final TextIconLinearlayout rootView;

  public final TextView barContent;

  public final ToolButton barIcon;

  public final View barLine;

  private ButtonbarItemWithiconBinding(TextIconLinearlayout rootView,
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

  /**
   * Passes false and a null parent, so no container is touched and the root's layout attributes
   * are not resolved against one.
   */
  public static ButtonbarItemWithiconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonbarItemWithiconBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buttonbar_item_withicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonbarItemWithiconBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bar_content;
      TextView barContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.bar_icon;
      // Casting null succeeds, so a missing view reaches the null test below. A view of another
      // class throws ClassCastException here.
      ToolButton barIcon = (ToolButton) ViewBindings.findChildViewById(rootView, id);
      if (barIcon == null) {
        break missingId;
      }

      id = R.id.bar_line;
      View barLine = ViewBindings.findChildViewById(rootView, id);
      if (barLine == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root class would
      // be.
      return new ButtonbarItemWithiconBinding((TextIconLinearlayout) rootView, barContent, barIcon,
          barLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
