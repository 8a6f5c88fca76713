/*
 * Binds the views of the defaultsettringdialogpreference_item layout to typed fields, so callers
 * need no findViewById or casts. Both inflate overloads end in bind. bind looks up the four
 * required children by id and builds the instance only when all of them are present; otherwise it
 * throws. The root LinearLayout and its children are fixed at construction and exposed through the
 * public final fields and getRoot.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DefaultsettringdialogpreferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView minTimeArrow;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private DefaultsettringdialogpreferenceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView minTimeArrow, @NonNull TextView summary, @NonNull TextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.minTimeArrow = minTimeArrow;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultsettringdialogpreferenceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultsettringdialogpreferenceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than
    // parent, while parent still supplies the layout params. Attaching is done by hand afterwards,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.defaultsettringdialogpreference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultsettringdialogpreferenceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.min_time_arrow;
      ImageView minTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (minTimeArrow == null) {
        break missingId;
      }

      // Three of the four ids come from android.R rather than the app's R, so the layout must
      // declare them as framework ids (summary, title, widget_frame).
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new DefaultsettringdialogpreferenceItemBinding((LinearLayout) rootView, minTimeArrow,
          summary, title, widgetFrame);
    }
    // Example: if min_time_arrow is found but summary is not, id still holds android.R.id.summary,
    // so the message names that resource in the package:type/entry form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
