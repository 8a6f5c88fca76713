/*
 * Binds a small list-item layout whose root is a LinearLayout holding two TextViews. inflate hands
 * the inflated root to bind. bind casts the root, finds the two texts by id and returns an
 * instance only when both are present; otherwise it throws with the missing id's resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class AdapterMemberMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind reads it from the root because child lookups skip the root view.
   */
  @NonNull
  public final LinearLayout itemMemberMore;

  @NonNull
  public final TextView memberDescTv;

  @NonNull
  public final TextView memberTitleTv;

  private AdapterMemberMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemMemberMore, @NonNull TextView memberDescTv,
      @NonNull TextView memberTitleTv) {
    this.rootView = rootView;
    this.itemMemberMore = itemMemberMore;
    this.memberDescTv = memberDescTv;
    this.memberTitleTv = memberTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added by hand just after, when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_member_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberMoreBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // A break leaves the block with id set to the first id that was not found, and the lines after
    // the block turn it into an error.
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException, before either text
      // is looked up.
      LinearLayout itemMemberMore = (LinearLayout) rootView;

      // findChildViewById searches only below the root, so these ids must sit on descendants.
      id = R.id.member_desc_tv;
      TextView memberDescTv = ViewBindings.findChildViewById(rootView, id);
      if (memberDescTv == null) {
        break missingId;
      }

      id = R.id.member_title_tv;
      TextView memberTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTv == null) {
        break missingId;
      }

      return new AdapterMemberMoreBinding((LinearLayout) rootView, itemMemberMore, memberDescTv,
          memberTitleTv);
    }
    // getResourceName gives the full name of the failing id for the message and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
