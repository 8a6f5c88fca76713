/*
 * Wraps the dialog_tv_item layout, whose root is itself a single TextView with no children to look
 * up. inflate inflates it and optionally attaches it, and bind just checks for null and casts.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class DialogTvItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DialogTvItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then added to parent, so bind always receives the
    // TextView and never the parent.
    View root = inflater.inflate(R.layout.dialog_tv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTvItemBinding bind(@NonNull View rootView) {
    // The only check bind performs: with no child lookups, there is no missing-ID path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView; any other view fails this cast.
    return new DialogTvItemBinding((TextView) rootView);
  }
}
