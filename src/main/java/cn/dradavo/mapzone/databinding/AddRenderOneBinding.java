/*
 * Binds a layout with a LinearLayout root holding a check box, an edit text, a name text and a
 * spinner. Both inflate overloads inflate it and pass the root to bind. bind finds the four
 * children by id in a fixed order and constructs the instance only when all four are present. If
 * one is missing, it throws with the resource name of the first id not found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Fields are final and public, so callers read them directly; bind guarantees none of them is
 * null.
 */
public final class AddRenderOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox oneRenderCheck;

  @NonNull
  public final EditText oneRenderEdit;

  @NonNull
  public final TextView oneRenderName;

  @NonNull
  public final Spinner oneRenderSpinner;

  /**
   * Private, so instances come only from bind after all four lookups have succeeded.
   */
  private AddRenderOneBinding(@NonNull LinearLayout rootView, @NonNull CheckBox oneRenderCheck,
      @NonNull EditText oneRenderEdit, @NonNull TextView oneRenderName,
      @NonNull Spinner oneRenderSpinner) {
    this.rootView = rootView;
    this.oneRenderCheck = oneRenderCheck;
    this.oneRenderEdit = oneRenderEdit;
    this.oneRenderName = oneRenderName;
    this.oneRenderSpinner = oneRenderSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRenderOneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params, so the caller sets them when
    // it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddRenderOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params first; the manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_render_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRenderOneBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // The lookups stop at the first missing view, and id keeps that view's id for the message
    // after the block.
    missingId: {
      // findChildViewById searches below the root only, so each of these ids must belong to a
      // descendant.
      id = R.id.one_render_check;
      CheckBox oneRenderCheck = ViewBindings.findChildViewById(rootView, id);
      if (oneRenderCheck == null) {
        break missingId;
      }

      id = R.id.one_render_edit;
      EditText oneRenderEdit = ViewBindings.findChildViewById(rootView, id);
      if (oneRenderEdit == null) {
        break missingId;
      }

      id = R.id.one_render_name;
      TextView oneRenderName = ViewBindings.findChildViewById(rootView, id);
      if (oneRenderName == null) {
        break missingId;
      }

      id = R.id.one_render_spinner;
      // A view of another class under this id fails with a ClassCastException at this assignment,
      // not with the missing-view error.
      Spinner oneRenderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (oneRenderSpinner == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces here as
      // a ClassCastException.
      return new AddRenderOneBinding((LinearLayout) rootView, oneRenderCheck, oneRenderEdit, oneRenderName, oneRenderSpinner);
    }
    // getResourceName gives the failing id's full name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
