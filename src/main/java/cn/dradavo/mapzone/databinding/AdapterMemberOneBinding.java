/*
 * Binds a list-item layout whose root LinearLayout holds a title text, a title image and a pay
 * text. inflate creates the tree and passes its root to bind. bind casts the root and finds the
 * other three views by id in a fixed order. It builds the instance only when all three exist;
 * otherwise it throws with the resource name of the first one missing.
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

public final class AdapterMemberOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout itemMemberOne;

  @NonNull
  public final TextView memberPayTv;

  @NonNull
  public final ImageView memberTitleImg;

  @NonNull
  public final TextView memberTitleTv;

  /**
   * Private, so a caller cannot build an instance with null views; bind is the only caller.
   */
  private AdapterMemberOneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemMemberOne, @NonNull TextView memberPayTv,
      @NonNull ImageView memberTitleImg, @NonNull TextView memberTitleTv) {
    this.rootView = rootView;
    this.itemMemberOne = itemMemberOne;
    this.memberPayTv = memberPayTv;
    this.memberTitleImg = memberTitleImg;
    this.memberTitleTv = memberTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberOneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-based layout params; the caller adds them when placing the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params first; a true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.adapter_member_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberOneBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to report its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was searching
    // for.
    missingId: {
      // The root is cast rather than looked up because the child search below never returns the
      // root itself; a non-LinearLayout root fails here.
      LinearLayout itemMemberOne = (LinearLayout) rootView;

      // Lookups run in this order, so when several views are absent the error names the pay text
      // first, then the image, then the title.
      id = R.id.member_pay_tv;
      TextView memberPayTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPayTv == null) {
        break missingId;
      }

      id = R.id.member_title_img;
      ImageView memberTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleImg == null) {
        break missingId;
      }

      id = R.id.member_title_tv;
      TextView memberTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberTitleTv == null) {
        break missingId;
      }

      return new AdapterMemberOneBinding((LinearLayout) rootView, itemMemberOne, memberPayTv,
          memberTitleImg, memberTitleTv);
    }
    // The numeric id becomes its full resource name for the message; an id these resources do not
    // know makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
