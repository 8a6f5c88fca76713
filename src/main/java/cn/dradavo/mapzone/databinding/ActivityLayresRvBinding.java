/*
 * Gives typed access to the activity_layres_rv layout: a ConstraintLayout root with a CheckBox, an
 * ImageView, a LinearLayout, a plain View and a TextView. The inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the five ids in field order and builds the object only
 * when all are found; otherwise it throws naming the first missing one.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityLayresRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout ll;

  /**
   * Typed as plain View, so any view class at shortcut_ditu_local_split_line_end satisfies the
   * lookup; only its absence makes bind fail.
   */
  @NonNull
  public final View shortcutDituLocalSplitLineEnd;

  @NonNull
  public final TextView tv;

  private ActivityLayresRvBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cb,
      @NonNull ImageView img, @NonNull LinearLayout ll,
      @NonNull View shortcutDituLocalSplitLineEnd, @NonNull TextView tv) {
    this.rootView = rootView;
    this.cb = cb;
    this.img = img;
    this.ll = ll;
    this.shortcutDituLocalSplitLineEnd = shortcutDituLocalSplitLineEnd;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayresRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayresRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layres_rv, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayresRvBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // This ll is a child found by id, unlike the ll in ActivityLayersBinding, which is the root
      // itself.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_local_split_line_end;
      View shortcutDituLocalSplitLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituLocalSplitLineEnd == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed, so a wrong root type
      // fails here with ClassCastException.
      return new ActivityLayresRvBinding((ConstraintLayout) rootView, cb, img, ll,
          shortcutDituLocalSplitLineEnd, tv);
    }
    // getResourceName yields package:id/entry. For example, with img found but ll absent, the
    // message ends in id/ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
