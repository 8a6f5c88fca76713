/*
 * Binds the layer_abbreviation_dialog layout to a single typed ListView reference. inflate
 * inflates the layout and passes its root to bind. bind looks up the ListView and builds the
 * binding only if it is present; otherwise it throws, naming the missing view's resource.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class LayerAbbreviationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; the list has no adapter until callers set one.
   */
  @NonNull
  public final ListView layerAbbreviationDialogListview;

  private LayerAbbreviationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView layerAbbreviationDialogListview) {
    this.rootView = rootView;
    this.layerAbbreviationDialogListview = layerAbbreviationDialogListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerAbbreviationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerAbbreviationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_abbreviation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerAbbreviationDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The one required child; the labelled block keeps the same fail-by-break shape used when
      // there are many children.
      id = R.id.layer_abbreviation_dialog_listview;
      ListView layerAbbreviationDialogListview = ViewBindings.findChildViewById(rootView, id);
      if (layerAbbreviationDialogListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other class fails at this cast with
      // ClassCastException.
      return new LayerAbbreviationDialogBinding((LinearLayout) rootView,
          layerAbbreviationDialogListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
