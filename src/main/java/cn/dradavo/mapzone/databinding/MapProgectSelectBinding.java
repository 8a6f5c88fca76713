/*
 * Binds the map_progect_select layout: a RelativeLayout root with three Buttons, mapPropertyClose,
 * mapPropertyOpen and mapPropertyUpload, and the projectMession TextView. The inflate overloads
 * inflate the layout and pass its root to bind. bind searches the root's children by id in that
 * order and builds the binding only if all four exist. Otherwise it throws a NullPointerException
 * whose message carries the resource name of the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class MapProgectSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three Buttons are found by id alone, so their position in the RelativeLayout can change
   * without affecting bind.
   */
  @NonNull
  public final Button mapPropertyClose;

  @NonNull
  public final Button mapPropertyOpen;

  @NonNull
  public final Button mapPropertyUpload;

  @NonNull
  public final TextView projectMession;

  private MapProgectSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull Button mapPropertyClose, @NonNull Button mapPropertyOpen,
      @NonNull Button mapPropertyUpload, @NonNull TextView projectMession) {
    this.rootView = rootView;
    this.mapPropertyClose = mapPropertyClose;
    this.mapPropertyOpen = mapPropertyOpen;
    this.mapPropertyUpload = mapPropertyUpload;
    this.projectMession = projectMession;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapProgectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapProgectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a null parent with attachToParent true fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.map_progect_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapProgectSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.map_property_close;
      Button mapPropertyClose = ViewBindings.findChildViewById(rootView, id);
      if (mapPropertyClose == null) {
        break missingId;
      }

      id = R.id.map_property_open;
      Button mapPropertyOpen = ViewBindings.findChildViewById(rootView, id);
      if (mapPropertyOpen == null) {
        break missingId;
      }

      id = R.id.map_property_upload;
      Button mapPropertyUpload = ViewBindings.findChildViewById(rootView, id);
      if (mapPropertyUpload == null) {
        break missingId;
      }

      // Checked last, so the message names projectMession only when all three Buttons were found.
      id = R.id.project_mession;
      TextView projectMession = ViewBindings.findChildViewById(rootView, id);
      if (projectMession == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here; a root of another type passes every lookup
      // and then fails with a ClassCastException.
      return new MapProgectSelectBinding((RelativeLayout) rootView, mapPropertyClose,
          mapPropertyOpen, mapPropertyUpload, projectMession);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
