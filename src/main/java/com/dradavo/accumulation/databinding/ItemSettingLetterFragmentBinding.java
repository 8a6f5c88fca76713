/*
 * Gives typed access to the item_setting_letter_fragment layout, a LinearLayout root with one
 * tvCodeLetter TextView. Both inflate overloads inflate the layout and pass its root to bind,
 * which can also wrap an existing view. bind creates the object only after finding tv_code_letter.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class ItemSettingLetterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCodeLetter;

  private ItemSettingLetterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCodeLetter) {
    this.rootView = rootView;
    this.tvCodeLetter = tvCodeLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingLetterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingLetterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, so root is the layout's own root. With attachToParent
    // true, the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_setting_letter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingLetterFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup so a failed search can still report tv_code_letter by name
    // below.
    missingId: {
      id = R.id.tv_code_letter;
      TextView tvCodeLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLetter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemSettingLetterFragmentBinding((LinearLayout) rootView, tvCodeLetter);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
