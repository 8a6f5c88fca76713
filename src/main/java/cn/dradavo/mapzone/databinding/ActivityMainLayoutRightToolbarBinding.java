/*
 * Wraps the inflated right-toolbar layout and keeps typed references to its views, so callers need
 * no repeated id lookups. Either inflate overload loads the layout and hands its root to bind. A
 * caller that already holds the root can call bind directly. bind resolves each child by id,
 * throws a NullPointerException naming the first missing required view, and otherwise builds the
 * binding. All fields are final and set once in the private constructor, so a binding always
 * reflects the view tree it was bound to.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class ActivityMainLayoutRightToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout btnDeleteMainActivity;

  /**
   * Optional view: bind looks it up without a null check, so this stays null when the root has no
   * view with this id, and callers must test it before use.
   */
  @Nullable
  public final LinearLayout kuaijietuceng;

  @NonNull
  public final LinearLayout rightToolBarMainActivity;

  @NonNull
  public final ImageButton zoomInMainActivity;

  @NonNull
  public final TextView zoomLevelInMainActivity;

  @NonNull
  public final ImageButton zoomOutMainActivity;

  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a root of any other class fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMainLayoutRightToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnDeleteMainActivity, @Nullable LinearLayout kuaijietuceng,
      @NonNull LinearLayout rightToolBarMainActivity, @NonNull ImageButton zoomInMainActivity,
      @NonNull TextView zoomLevelInMainActivity, @NonNull ImageButton zoomOutMainActivity) {
    this.rootView = rootView;
    this.btnDeleteMainActivity = btnDeleteMainActivity;
    this.kuaijietuceng = kuaijietuceng;
    this.rightToolBarMainActivity = rightToolBarMainActivity;
    this.zoomInMainActivity = zoomInMainActivity;
    this.zoomLevelInMainActivity = zoomLevelInMainActivity;
    this.zoomOutMainActivity = zoomOutMainActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLayoutRightToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLayoutRightToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false keeps
    // inflate returning the layout root rather than the parent. Attaching is done by addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_layout_right_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLayoutRightToolbarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_delete_main_activity;
      LinearLayout btnDeleteMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMainActivity == null) {
        break missingId;
      }

      // The id goes in inline rather than through id, because id only has to hold views whose
      // absence is an error.
      LinearLayout kuaijietuceng = ViewBindings.findChildViewById(rootView, R.id.kuaijietuceng);

      id = R.id.right_tool_bar_main_activity;
      LinearLayout rightToolBarMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (rightToolBarMainActivity == null) {
        break missingId;
      }

      id = R.id.zoom_in_main_activity;
      ImageButton zoomInMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (zoomInMainActivity == null) {
        break missingId;
      }

      id = R.id.zoom_level_in_main_activity;
      TextView zoomLevelInMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (zoomLevelInMainActivity == null) {
        break missingId;
      }

      id = R.id.zoom_out_main_activity;
      ImageButton zoomOutMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutMainActivity == null) {
        break missingId;
      }

      return new ActivityMainLayoutRightToolbarBinding((RelativeLayout) rootView,
          btnDeleteMainActivity, kuaijietuceng, rightToolBarMainActivity, zoomInMainActivity,
          zoomLevelInMainActivity, zoomOutMainActivity);
    }
    // Example: if zoom_in_main_activity is the first view not found, id still holds it,
    // getResourceName yields a name of the form package:id/zoom_in_main_activity, and that ends
    // the message. Checks run in field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
