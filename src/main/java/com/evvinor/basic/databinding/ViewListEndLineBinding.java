/*
 * Wraps view_list_end_line, a LinearLayout root holding one TextView, endTitle. inflate builds the
 * row and optionally attaches it, then bind resolves endTitle once, so the binding always holds a
 * non-null title view.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvinor.basic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewListEndLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTitle;

  private ViewListEndLineBinding(@NonNull LinearLayout rootView, @NonNull TextView endTitle) {
    this.rootView = rootView;
    this.endTitle = endTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListEndLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListEndLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_list_end_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListEndLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before the lookup so that, after a break, it names end_title for the error
    // message.
    missingId: {
      id = R.id.end_title;
      TextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ViewListEndLineBinding((LinearLayout) rootView, endTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
