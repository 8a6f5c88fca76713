/*
 * Binds the dialog_tianditu_tile_token layout, whose root is a RelativeLayout containing a
 * ScrollView, a LinearLayout form, an EditText and two TextViews. Inflation always passes through
 * bind, which fetches the five children by ID in a fixed order. bind either builds the binding
 * with all of them or throws on the first one it cannot find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTiandituTileTokenBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the neighbouring bindings, this root is a RelativeLayout, and
   * bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView getTdtToken;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final TextView setTdtToken;

  @NonNull
  public final EditText tdtToken;

  private DialogTiandituTileTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emailLoginForm, @NonNull TextView getTdtToken,
      @NonNull ScrollView loginForm, @NonNull TextView setTdtToken, @NonNull EditText tdtToken) {
    this.rootView = rootView;
    this.emailLoginForm = emailLoginForm;
    this.getTdtToken = getTdtToken;
    this.loginForm = loginForm;
    this.setTdtToken = setTdtToken;
    this.tdtToken = tdtToken;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTiandituTileTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTiandituTileTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout's own root. The optional addView
    // attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tianditu_tile_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTiandituTileTokenBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // The block exits at the first null lookup with id still set to that view's ID. Example: with
    // email_login_form and get_tdt_token present but login_form absent, the exception names
    // login_form, and set_tdt_token and tdt_token are never searched.
    missingId: {
      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.get_tdt_token;
      TextView getTdtToken = ViewBindings.findChildViewById(rootView, id);
      if (getTdtToken == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.set_tdt_token;
      TextView setTdtToken = ViewBindings.findChildViewById(rootView, id);
      if (setTdtToken == null) {
        break missingId;
      }

      id = R.id.tdt_token;
      EditText tdtToken = ViewBindings.findChildViewById(rootView, id);
      if (tdtToken == null) {
        break missingId;
      }

      // Only reached with all five children found; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new DialogTiandituTileTokenBinding((RelativeLayout) rootView, emailLoginForm,
          getTdtToken, loginForm, setTdtToken, tdtToken);
    }
    // Names the missing view through its resource name so the failure can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
