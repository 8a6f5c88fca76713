/*
 * Inflates or binds the activity_photo_grid layout and hands back typed references to its grid,
 * title text and back container. Both inflate overloads funnel into bind, which looks up each
 * required child by id. bind fails fast with a NullPointerException naming the first view it
 * cannot find, and otherwise builds one holder whose fields never change after construction.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityPhotoGridBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GridView gridview;

  public final TextView headtitle;

  public final LinearLayout photoActivityBack;

  private ActivityPhotoGridBinding(LinearLayout rootView, GridView gridview,
      TextView headtitle, LinearLayout photoActivityBack) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.headtitle = headtitle;
    this.photoActivityBack = photoActivityBack;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPhotoGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPhotoGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, while false leaves
    // attachment to the check below; a true attachToParent with a null parent would fail at
    // addView.
    View root = inflater.inflate(R.layout.activity_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPhotoGridBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.headtitle;
      TextView headtitle = ViewBindings.findChildViewById(rootView, id);
      if (headtitle == null) {
        break missingId;
      }

      id = R.id.photo_activity_back;
      LinearLayout photoActivityBack = ViewBindings.findChildViewById(rootView, id);
      if (photoActivityBack == null) {
        break missingId;
      }

      return new ActivityPhotoGridBinding((LinearLayout) rootView, gridview, headtitle,
          photoActivityBack);
    }
    // Example: if gridview is found but headtitle is absent, id still holds R.id.headtitle here,
    // so the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
