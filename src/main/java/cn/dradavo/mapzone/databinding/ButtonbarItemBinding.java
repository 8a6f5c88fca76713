/*
 * Binds the button bar item layout, whose LinearLayout root holds a text view, an MzIconButton and
 * a plain view, and exposes each as a field. Both inflate overloads end in bind, which checks the
 * three ids in order and throws on the first one that is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.MzIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonbarItemBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout after the lookups, so a root of another class fails
   * with ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView barContent;

  public final MzIconButton barIcon;

  public final View barLine;

  private ButtonbarItemBinding(LinearLayout rootView, TextView barContent,
      MzIconButton barIcon, View barLine) {
    this.rootView = rootView;
    this.barContent = barContent;
    this.barIcon = barIcon;
    this.barLine = barLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonbarItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonbarItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view is this layout's root even when a parent is given.
    // Attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.buttonbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonbarItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bar_content;
      TextView barContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (barContent == null) {
        break missingId;
      }

      id = R.id.bar_icon;
      // A view with id bar_icon but of any other class makes this cast throw ClassCastException
      // rather than the missing-view exception.
      MzIconButton barIcon = (MzIconButton) ViewBindings.findChildViewById(rootView, id);
      if (barIcon == null) {
        break missingId;
      }

      id = R.id.bar_line;
      View barLine = ViewBindings.findChildViewById(rootView, id);
      if (barLine == null) {
        break missingId;
      }

      return new ButtonbarItemBinding((LinearLayout) rootView, barContent, barIcon, barLine);
    }
    // id still holds the failed lookup, for example R.id.bar_line when only that view is absent,
    // and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
