/*
 * Holds direct references to the views of the activity_mine layout so callers reach them without
 * repeated lookups. Either inflate overload turns the layout resource into a view tree, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by ID in a
 * fixed order and builds the binding only when every lookup succeeds. If a child is absent, bind
 * stops at the first absent ID and throws a NullPointerException that names that resource. The
 * only state is the set of final view references, assigned once in the private constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every public field refers to a view that was found under the
 * root passed to bind.
 */
public final class ActivityMineBinding implements ViewBinding {

  /**
   * Cast from the View given to bind, so the layout's root element must be a LinearLayout or bind
   * throws ClassCastException before the constructor runs.
   */
  private final LinearLayout rootView;

  public final ImageView btnBack;

  public final TextView btnExitAccount;

  public final TextView btnState;

  public final ImageView imageviewHeadaddr;

  public final ImageView ivMenu;

  public final LinearLayout linearEditUserinfo;

  public final LinearLayout linearHead;

  public final LinearLayout llAbout;

  public final LinearLayout llAction;

  public final LinearLayout llAuthorization;

  public final LinearLayout llFeedBack;

  /**
   * Typed as ImageView, unlike the LinearLayout fields that share its prefix; bind casts the found
   * view to ImageView.
   */
  public final ImageView llFeedBackRed;

  public final LinearLayout llHelp;

  public final LinearLayout llMyAuthorization;

  public final LinearLayout llShareapp;

  public final LinearLayout llUploadLog;

  public final ImageView llUploadLogRed;

  public final LinearLayout llUsingBoot;

  public final LinearLayout llUsingSetting;

  public final LinearLayout llVipDetail;

  public final RecyclerView memberGroupRecyclerView;

  public final TextView tvAccount;

  public final TextView tvAuthorizationDay;

  public final TextView tvAuthorizationState;

  public final TextView tvUserright;

  public final TextView tvUserrightTime;

  /**
   * Kept as a plain View, so bind does no cast here and a view of any class with this ID is
   * accepted.
   */
  public final View viewRedPoint2;

  /**
   * Private, so callers cannot pass nulls in; bind checks every argument except rootView for null
   * before calling.
   */
  private ActivityMineBinding(final LinearLayout rootView, final ImageView btnBack,
      final TextView btnExitAccount, final TextView btnState,
      final ImageView imageviewHeadaddr, final ImageView ivMenu,
      final LinearLayout linearEditUserinfo, final LinearLayout linearHead,
      final LinearLayout llAbout, final LinearLayout llAction,
      final LinearLayout llAuthorization, final LinearLayout llFeedBack,
      final ImageView llFeedBackRed, final LinearLayout llHelp,
      final LinearLayout llMyAuthorization, final LinearLayout llShareapp,
      final LinearLayout llUploadLog, final ImageView llUploadLogRed,
      final LinearLayout llUsingBoot, final LinearLayout llUsingSetting,
      final LinearLayout llVipDetail, final RecyclerView memberGroupRecyclerView,
      final TextView tvAccount, final TextView tvAuthorizationDay,
      final TextView tvAuthorizationState, final TextView tvUserright,
      final TextView tvUserrightTime, final View viewRedPoint2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExitAccount = btnExitAccount;
    this.btnState = btnState;
    this.imageviewHeadaddr = imageviewHeadaddr;
    this.ivMenu = ivMenu;
    this.linearEditUserinfo = linearEditUserinfo;
    this.linearHead = linearHead;
    this.llAbout = llAbout;
    this.llAction = llAction;
    this.llAuthorization = llAuthorization;
    this.llFeedBack = llFeedBack;
    this.llFeedBackRed = llFeedBackRed;
    this.llHelp = llHelp;
    this.llMyAuthorization = llMyAuthorization;
    this.llShareapp = llShareapp;
    this.llUploadLog = llUploadLog;
    this.llUploadLogRed = llUploadLogRed;
    this.llUsingBoot = llUsingBoot;
    this.llUsingSetting = llUsingSetting;
    this.llVipDetail = llVipDetail;
    this.memberGroupRecyclerView = memberGroupRecyclerView;
    this.tvAccount = tvAccount;
    this.tvAuthorizationDay = tvAuthorizationDay;
    this.tvAuthorizationState = tvAuthorizationState;
    this.tvUserright = tvUserright;
    this.tvUserrightTime = tvUserrightTime;
    this.viewRedPoint2 = viewRedPoint2;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the LinearLayout root without casting.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build layout parameters from and the
   * root's own layout_ attributes are not applied.
   */
  public static ActivityMineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view below instead, so root is the
    // inflated layout itself rather than the parent that inflating with attachment would return.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if a required view is missing the exception is thrown with
    // root already inside parent.
    return bind(root);
  }

  public static ActivityMineBinding bind(View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the ID that was missing, and
    // the code after the block reads it to build the message.
    int id;
    // Labeled block used as a single exit: any break skips the return and falls to the exception
    // code, and the return runs only when all 27 lookups succeed.
    missingId: {
      id = R.id.btn_back;
      // A view with this ID but of another class fails the cast with ClassCastException, not with
      // the missing-view error below.
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_exit_account;
      TextView btnExitAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnExitAccount == null) {
        break missingId;
      }

      id = R.id.btn_state;
      TextView btnState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnState == null) {
        break missingId;
      }

      id = R.id.imageview_headaddr;
      ImageView imageviewHeadaddr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewHeadaddr == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.linear_edit_userinfo;
      LinearLayout linearEditUserinfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearEditUserinfo == null) {
        break missingId;
      }

      id = R.id.linear_head;
      LinearLayout linearHead = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearHead == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_authorization;
      LinearLayout llAuthorization = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAuthorization == null) {
        break missingId;
      }

      id = R.id.ll_feed_back;
      LinearLayout llFeedBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeedBack == null) {
        break missingId;
      }

      id = R.id.ll_feed_back_red;
      ImageView llFeedBackRed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (llFeedBackRed == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_my_authorization;
      LinearLayout llMyAuthorization = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMyAuthorization == null) {
        break missingId;
      }

      id = R.id.ll_shareapp;
      LinearLayout llShareapp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShareapp == null) {
        break missingId;
      }

      id = R.id.ll_upload_log;
      LinearLayout llUploadLog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUploadLog == null) {
        break missingId;
      }

      id = R.id.ll_upload_log_red;
      ImageView llUploadLogRed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (llUploadLogRed == null) {
        break missingId;
      }

      id = R.id.ll_using_boot;
      LinearLayout llUsingBoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUsingBoot == null) {
        break missingId;
      }

      id = R.id.ll_using_setting;
      LinearLayout llUsingSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUsingSetting == null) {
        break missingId;
      }

      id = R.id.ll_vip_detail;
      LinearLayout llVipDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVipDetail == null) {
        break missingId;
      }

      // Cast to the androidx RecyclerView, so the view with this ID must be that class or a
      // subclass.
      id = R.id.member_group_recycler_view;
      RecyclerView memberGroupRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (memberGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_authorization_day;
      TextView tvAuthorizationDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizationDay == null) {
        break missingId;
      }

      id = R.id.tv_authorization_state;
      TextView tvAuthorizationState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizationState == null) {
        break missingId;
      }

      id = R.id.tv_userright;
      TextView tvUserright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserright == null) {
        break missingId;
      }

      id = R.id.tv_userright_time;
      TextView tvUserrightTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserrightTime == null) {
        break missingId;
      }

      id = R.id.view_red_point2;
      View viewRedPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint2 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, because many
      // neighbouring parameters share a type and a swap would still compile.
      return new ActivityMineBinding((LinearLayout) rootView, btnBack, btnExitAccount, btnState,
          imageviewHeadaddr, ivMenu, linearEditUserinfo, linearHead, llAbout, llAction,
          llAuthorization, llFeedBack, llFeedBackRed, llHelp, llMyAuthorization, llShareapp,
          llUploadLog, llUploadLogRed, llUsingBoot, llUsingSetting, llVipDetail,
          memberGroupRecyclerView, tvAccount, tvAuthorizationDay, tvAuthorizationState, tvUserright,
          tvUserrightTime, viewRedPoint2);
    }
    // Turns the numeric ID into its full resource name; for example, if btn_exit_account is
    // absent, id still holds R.id.btn_exit_account and the message ends with the package name,
    // ":id/btn_exit_account".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so handlers that catch only other exception types let it
    // pass through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
