/*
 * Binds the tilelogininfo_layout layout: a LinearLayout root holding one Button, btnExitUser, and
 * four TextViews with logininfo ids. inflate inflates the layout, attaches it on request, and
 * passes it to bind. bind looks the five views up in a fixed order, button first, and throws
 * NullPointerException naming the first one that is absent. Once bind returns, every public field
 * refers to a view under the bound root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class TilelogininfoLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button btnExitUser;

  @NonNull public final TextView logininfoLoginname;

  @NonNull public final TextView logininfoUserid;

  @NonNull public final TextView logininfoUsername;

  @NonNull public final TextView logininfoZqname;

  /**
   * Private, so bind is the only way to build the binding, and bind has already checked all five
   * views.
   */
  private TilelogininfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnExitUser,
      @NonNull TextView logininfoLoginname, @NonNull TextView logininfoUserid,
      @NonNull TextView logininfoUsername, @NonNull TextView logininfoZqname) {
    this.rootView = rootView;
    this.btnExitUser = btnExitUser;
    this.logininfoLoginname = logininfoLoginname;
    this.logininfoUserid = logininfoUserid;
    this.logininfoUsername = logininfoUsername;
    this.logininfoZqname = logininfoZqname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TilelogininfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the view stays detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TilelogininfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root; attaching is done next and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.tilelogininfo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TilelogininfoLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Because id is assigned before each lookup, a break always leaves it on the view that failed.
    // For example, if btn_exit_user is missing, the method stops at once and none of the four
    // TextViews is searched.
    missingId: {
      id = R.id.btn_exit_user;
      Button btnExitUser = ViewBindings.findChildViewById(rootView, id);
      if (btnExitUser == null) {
        break missingId;
      }

      id = R.id.logininfo_loginname;
      TextView logininfoLoginname = ViewBindings.findChildViewById(rootView, id);
      if (logininfoLoginname == null) {
        break missingId;
      }

      id = R.id.logininfo_userid;
      TextView logininfoUserid = ViewBindings.findChildViewById(rootView, id);
      if (logininfoUserid == null) {
        break missingId;
      }

      id = R.id.logininfo_username;
      TextView logininfoUsername = ViewBindings.findChildViewById(rootView, id);
      if (logininfoUsername == null) {
        break missingId;
      }

      id = R.id.logininfo_zqname;
      TextView logininfoZqname = ViewBindings.findChildViewById(rootView, id);
      if (logininfoZqname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TilelogininfoLayoutBinding((LinearLayout) rootView, btnExitUser,
          logininfoLoginname, logininfoUserid, logininfoUsername, logininfoZqname);
    }
    // The resource name, not the raw id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
