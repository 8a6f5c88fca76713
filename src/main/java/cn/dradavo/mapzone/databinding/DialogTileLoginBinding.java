/*
 * Binds the dialog_tile_login layout: a RelativeLayout root holding a ScrollView form with an
 * AutoCompleteTextView, an EditText and three TextViews. Both inflate overloads delegate to bind
 * after optionally attaching the root to a parent. bind looks the seven children up once, in the
 * order declared, and returns an instance only when all are present. Otherwise it throws an
 * exception naming the first ID it could not resolve.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class DialogTileLoginBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout, which fixes the layout's required root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView emailSignInButton;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView tvTitlePasswordLoginActivity;

  @NonNull
  public final TextView tvTitleUserLoginActivity;

  /**
   * Private; bind is the only caller, and every view it passes has been checked for null.
   */
  private DialogTileLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView email, @NonNull LinearLayout emailLoginForm,
      @NonNull TextView emailSignInButton, @NonNull ScrollView loginForm,
      @NonNull EditText password, @NonNull TextView tvTitlePasswordLoginActivity,
      @NonNull TextView tvTitleUserLoginActivity) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.loginForm = loginForm;
    this.password = password;
    this.tvTitlePasswordLoginActivity = tvTitlePasswordLoginActivity;
    this.tvTitleUserLoginActivity = tvTitleUserLoginActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself rather
    // than parent. That keeps the root cast in bind valid, and addView then does any attaching.
    View root = inflater.inflate(R.layout.dialog_tile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTileLoginBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Each step records its ID before searching, so after a break id identifies the missing view.
    // Example: if email, email_login_form and email_sign_in_button resolve but login_form does
    // not, the exception reports login_form, and the last three lookups are skipped.
    missingId: {
      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      TextView emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_title_password_login_activity;
      TextView tvTitlePasswordLoginActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePasswordLoginActivity == null) {
        break missingId;
      }

      id = R.id.tv_title_user_login_activity;
      TextView tvTitleUserLoginActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUserLoginActivity == null) {
        break missingId;
      }

      // Every lookup succeeded, so all seven fields receive non-null views.
      return new DialogTileLoginBinding((RelativeLayout) rootView, email, emailLoginForm,
          emailSignInButton, loginForm, password, tvTitlePasswordLoginActivity,
          tvTitleUserLoginActivity);
    }
    // The resource name makes the thrown message point at the exact layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
