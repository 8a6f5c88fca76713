/*
 * Gives typed access to the item_setting_nubmer_fragment layout, a LinearLayout root with one
 * tvCodeNumber TextView. Each inflate overload inflates the layout and hands the root to bind, and
 * bind also takes a view inflated elsewhere. An instance is returned only when tv_code_number is
 * present.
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

public final class ItemSettingNubmerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCodeNumber;

  private ItemSettingNubmerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCodeNumber) {
    this.rootView = rootView;
    this.tvCodeNumber = tvCodeNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingNubmerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no attachment happens and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingNubmerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching follows separately below. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_setting_nubmer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingNubmerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tv_code_number is missing, the break skips construction and id still identifies it for
    // the exception.
    missingId: {
      id = R.id.tv_code_number;
      TextView tvCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeNumber == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root, and another type throws ClassCastException.
      return new ItemSettingNubmerFragmentBinding((LinearLayout) rootView, tvCodeNumber);
    }
    // The ID is turned back into its resource name so the failure names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
