/*
 * Binds the twenty-two required child views of the activity_normal_login layout, whose root is a
 * RelativeLayout, into public final fields. The inflate overloads create the tree and delegate to
 * bind. bind checks the views one at a time in declaration order and calls the private constructor
 * only when none is missing. A missing view stops the search at once, so the exception names only
 * the first absent id even when several are missing. Each view is exposed by its concrete type,
 * such as AutoCompleteTextView for email and EditText for password, so callers can use those APIs
 * without casts.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * Instances hold nothing but these view references; nothing is cached between calls, so every bind
 * call runs all twenty-two lookups again on the tree it is given.
 */
public final class ActivityNormalLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beiAnHaoTv;

  @NonNull
  public final TextView btnSettingNetUrl;

  @NonNull
  public final ImageButton btnTitleBaseActivity;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final TextView emailSignInButton;

  @NonNull
  public final ImageView imLogoLoginActivity;

  @NonNull
  public final LinearLayout llPrivacyStatementLoginActivity;

  @NonNull
  public final LinearLayout llRegisterLayout;

  @NonNull
  public final TextView loginAppVersion;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final LinearLayout menuBarActivityBase;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout toolBarBack;

  @NonNull
  public final TextView tvNextTip;

  @NonNull
  public final TextView tvRegisterButton;

  @NonNull
  public final TextView tvTitleBaseActivity;

  @NonNull
  public final TextView tvTitlePasswordLoginActivity;

  @NonNull
  public final TextView tvTitleUserLoginActivity;

  @NonNull
  public final TextView tvUserxieyi;

  @NonNull
  public final TextView tvYinsi;

  /**
   * Eleven of these parameters are TextViews, so swapping two of them would still compile but
   * would wire the wrong views; keep this order in step with the argument list in bind's return
   * statement.
   */
  private ActivityNormalLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView beiAnHaoTv, @NonNull TextView btnSettingNetUrl,
      @NonNull ImageButton btnTitleBaseActivity, @NonNull AutoCompleteTextView email,
      @NonNull LinearLayout emailLoginForm, @NonNull TextView emailSignInButton,
      @NonNull ImageView imLogoLoginActivity,
      @NonNull LinearLayout llPrivacyStatementLoginActivity,
      @NonNull LinearLayout llRegisterLayout, @NonNull TextView loginAppVersion,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull LinearLayout menuBarActivityBase, @NonNull EditText password,
      @NonNull LinearLayout toolBarBack, @NonNull TextView tvNextTip,
      @NonNull TextView tvRegisterButton, @NonNull TextView tvTitleBaseActivity,
      @NonNull TextView tvTitlePasswordLoginActivity,
      @NonNull TextView tvTitleUserLoginActivity, @NonNull TextView tvUserxieyi,
      @NonNull TextView tvYinsi) {
    this.rootView = rootView;
    this.beiAnHaoTv = beiAnHaoTv;
    this.btnSettingNetUrl = btnSettingNetUrl;
    this.btnTitleBaseActivity = btnTitleBaseActivity;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.imLogoLoginActivity = imLogoLoginActivity;
    this.llPrivacyStatementLoginActivity = llPrivacyStatementLoginActivity;
    this.llRegisterLayout = llRegisterLayout;
    this.loginAppVersion = loginAppVersion;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.menuBarActivityBase = menuBarActivityBase;
    this.password = password;
    this.toolBarBack = toolBarBack;
    this.tvNextTip = tvNextTip;
    this.tvRegisterButton = tvRegisterButton;
    this.tvTitleBaseActivity = tvTitleBaseActivity;
    this.tvTitlePasswordLoginActivity = tvTitlePasswordLoginActivity;
    this.tvTitleUserLoginActivity = tvTitleUserLoginActivity;
    this.tvUserxieyi = tvUserxieyi;
    this.tvYinsi = tvYinsi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not generated for any container, and
    // the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the inflated RelativeLayout
    // that bind expects; parent, when given, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_normal_login, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalLoginBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the throw below, with id still set to the
    // id that was not found.
    missingId: {
      id = R.id.bei_an_hao_tv;
      TextView beiAnHaoTv = ViewBindings.findChildViewById(rootView, id);
      if (beiAnHaoTv == null) {
        break missingId;
      }

      id = R.id.btn_setting_net_url;
      TextView btnSettingNetUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingNetUrl == null) {
        break missingId;
      }

      id = R.id.btn_title_base_activity;
      ImageButton btnTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBaseActivity == null) {
        break missingId;
      }

      // The lookup returns a generic View type, so a view found under this id that is not an
      // AutoCompleteTextView fails here with ClassCastException instead of the missing-view
      // message.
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

      id = R.id.im_logo_login_activity;
      ImageView imLogoLoginActivity = ViewBindings.findChildViewById(rootView, id);
      if (imLogoLoginActivity == null) {
        break missingId;
      }

      id = R.id.ll_privacy_statement_login_activity;
      LinearLayout llPrivacyStatementLoginActivity = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyStatementLoginActivity == null) {
        break missingId;
      }

      id = R.id.ll_register_layout;
      LinearLayout llRegisterLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterLayout == null) {
        break missingId;
      }

      id = R.id.login_app_version;
      TextView loginAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (loginAppVersion == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.menu_bar_activity_base;
      LinearLayout menuBarActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (menuBarActivityBase == null) {
        break missingId;
      }

      // The same rule applies to password: it must be an EditText or a subclass of it.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tool_bar_back;
      LinearLayout toolBarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBack == null) {
        break missingId;
      }

      id = R.id.tv_next_tip;
      TextView tvNextTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTip == null) {
        break missingId;
      }

      id = R.id.tv_register_button;
      TextView tvRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterButton == null) {
        break missingId;
      }

      id = R.id.tv_title_base_activity;
      TextView tvTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBaseActivity == null) {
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

      id = R.id.tv_userxieyi;
      TextView tvUserxieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvUserxieyi == null) {
        break missingId;
      }

      id = R.id.tv_yinsi;
      TextView tvYinsi = ViewBindings.findChildViewById(rootView, id);
      if (tvYinsi == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; a different root type throws ClassCastException
      // only after all twenty-two lookups have passed.
      return new ActivityNormalLoginBinding((RelativeLayout) rootView, beiAnHaoTv, btnSettingNetUrl,
          btnTitleBaseActivity, email, emailLoginForm, emailSignInButton, imLogoLoginActivity,
          llPrivacyStatementLoginActivity, llRegisterLayout, loginAppVersion, loginForm,
          loginProgress, menuBarActivityBase, password, toolBarBack, tvNextTip, tvRegisterButton,
          tvTitleBaseActivity, tvTitlePasswordLoginActivity, tvTitleUserLoginActivity, tvUserxieyi,
          tvYinsi);
    }
    // Worked example: if both tv_next_tip and tv_yinsi are missing, the lookups succeed up to
    // tool_bar_back, break at tv_next_tip, and the message names only tv_next_tip; tv_yinsi is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name, with package, type and entry, so the message
    // identifies the view even across modules.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
