/*
 * Wraps the shorcut_secondaryfunction_item layout, whose root is itself a
 * TextIconFilterColorButton with no children to look up. inflate delegates to bind, which only
 * checks for null and casts, so the binding's sole content is the root returned by getRoot.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.TextIconFilterColorButton;

public final class ShorcutSecondaryfunctionItemBinding implements ViewBinding {
  @NonNull
  private final TextIconFilterColorButton rootView;

  private ShorcutSecondaryfunctionItemBinding(@NonNull TextIconFilterColorButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextIconFilterColorButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ShorcutSecondaryfunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShorcutSecondaryfunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without receiving the view; attaching is done by hand
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.shorcut_secondaryfunction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShorcutSecondaryfunctionItemBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null argument is caught here and raised as a
    // NullPointerException naming rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a TextIconFilterColorButton.
    return new ShorcutSecondaryfunctionItemBinding((TextIconFilterColorButton) rootView);
  }
}
