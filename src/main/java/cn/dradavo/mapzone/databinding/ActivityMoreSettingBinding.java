/*
 * Holds direct references to the views of the activity_more_setting layout so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout resource, optionally adds
 * it to a parent, and passes the root to bind. bind resolves twenty required children by ID in a
 * fixed order, casting each to its field type. The first ID not found ends the search, and bind
 * throws a NullPointerException carrying that ID's resource name. Once bind succeeds the binding
 * is fixed, since every field is final and set only by the private constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ToolsGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so a successful bind means every public field refers to a view
 * found under the root.
 */
public final class ActivityMoreSettingBinding implements ViewBinding {

  /**
   * bind casts its argument to FrameLayout, so the layout's root element must be a FrameLayout.
   */
  private final FrameLayout rootView;

  public final LinearLayout about;

  public final LinearLayout authorization;

  public final ImageView btnEditUserinfo;

  /**
   * Cast to ToolsGridView, so the view with this ID must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  public final ToolsGridView gvToolBoxMoreActivity;

  public final ImageView isupdatestate;

  public final LinearLayout layoutLogin;

  public final LinearLayout layoutToolTitle;

  public final ImageButton llIbBack;

  public final RecyclerView logininfoRecycler;

  public final LinearLayout logininfoTitle;

  /**
   * Stored as a plain View with no cast in bind, so the view with this ID can be of any class.
   */
  public final View moreSettingTitleBg;

  public final LinearLayout systemSetting;

  /**
   * Typed as LinearLayout despite its tv prefix; bind casts the found view to LinearLayout.
   */
  public final LinearLayout tvTranslucentHead;

  public final TextView tvTranslucentHeadTitle;

  public final LinearLayout upgrade;

  public final ImageView userIcon;

  public final ImageButton userInfo;

  public final TextView userName;

  public final TextView userType;

  public final ScrollView viewToolContent;

  /**
   * Private, so arguments come only from bind, which has already checked each one except rootView
   * for null.
   */
  private ActivityMoreSettingBinding(final FrameLayout rootView,
      final LinearLayout about, final LinearLayout authorization,
      final ImageView btnEditUserinfo, final ToolsGridView gvToolBoxMoreActivity,
      final ImageView isupdatestate, final LinearLayout layoutLogin,
      final LinearLayout layoutToolTitle, final ImageButton llIbBack,
      final RecyclerView logininfoRecycler,
      final LinearLayout logininfoTitle, final View moreSettingTitleBg,
      final LinearLayout systemSetting,
      final LinearLayout tvTranslucentHead,
      final TextView tvTranslucentHeadTitle, final LinearLayout upgrade,
      final ImageView userIcon, final ImageButton userInfo,
      final TextView userName, final TextView userType,
      final ScrollView viewToolContent) {
    this.rootView = rootView;
    this.about = about;
    this.authorization = authorization;
    this.btnEditUserinfo = btnEditUserinfo;
    this.gvToolBoxMoreActivity = gvToolBoxMoreActivity;
    this.isupdatestate = isupdatestate;
    this.layoutLogin = layoutLogin;
    this.layoutToolTitle = layoutToolTitle;
    this.llIbBack = llIbBack;
    this.logininfoRecycler = logininfoRecycler;
    this.logininfoTitle = logininfoTitle;
    this.moreSettingTitleBg = moreSettingTitleBg;
    this.systemSetting = systemSetting;
    this.tvTranslucentHead = tvTranslucentHead;
    this.tvTranslucentHeadTitle = tvTranslucentHeadTitle;
    this.upgrade = upgrade;
    this.userIcon = userIcon;
    this.userInfo = userInfo;
    this.userName = userName;
    this.userType = userType;
    this.viewToolContent = viewToolContent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the layout_ attributes on the root are not applied by
   * the inflater.
   */
  public static ActivityMoreSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMoreSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new root itself; the add below does the
    // attaching when it is asked for.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    // A null parent with attachToParent true makes addView run on null and throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMoreSettingBinding bind(View rootView) {
    // Reassigned before every lookup so that, after a failed lookup, it still names the missing
    // view for the message below.
    int id;
    // Breaking out of this labeled block skips the return and goes to the exception code; falling
    // through it is impossible because the block ends in a return.
    missingId: {
      id = R.id.about;
      LinearLayout about = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.authorization;
      LinearLayout authorization = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorization == null) {
        break missingId;
      }

      id = R.id.btn_edit_userinfo;
      ImageView btnEditUserinfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnEditUserinfo == null) {
        break missingId;
      }

      id = R.id.gv_tool_box_more_activity;
      ToolsGridView gvToolBoxMoreActivity = (ToolsGridView) ViewBindings.findChildViewById(rootView, id);
      if (gvToolBoxMoreActivity == null) {
        break missingId;
      }

      id = R.id.isupdatestate;
      ImageView isupdatestate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isupdatestate == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LinearLayout layoutLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_tool_title;
      LinearLayout layoutToolTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutToolTitle == null) {
        break missingId;
      }

      id = R.id.ll_ib_back;
      ImageButton llIbBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (llIbBack == null) {
        break missingId;
      }

      id = R.id.logininfo_recycler;
      RecyclerView logininfoRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (logininfoRecycler == null) {
        break missingId;
      }

      id = R.id.logininfo_title;
      LinearLayout logininfoTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (logininfoTitle == null) {
        break missingId;
      }

      id = R.id.more_setting_title_bg;
      View moreSettingTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingTitleBg == null) {
        break missingId;
      }

      id = R.id.system_setting;
      LinearLayout systemSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (systemSetting == null) {
        break missingId;
      }

      id = R.id.tv_translucent_head;
      LinearLayout tvTranslucentHead = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslucentHead == null) {
        break missingId;
      }

      id = R.id.tv_translucent_head_title;
      TextView tvTranslucentHeadTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslucentHeadTitle == null) {
        break missingId;
      }

      id = R.id.upgrade;
      LinearLayout upgrade = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_info;
      ImageButton userInfo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_type;
      TextView userType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.view_tool_content;
      ScrollView viewToolContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (viewToolContent == null) {
        break missingId;
      }

      // The argument order must follow the constructor exactly; several adjacent parameters share
      // LinearLayout or ImageView types, so a swap would compile and bind the wrong views.
      return new ActivityMoreSettingBinding((FrameLayout) rootView, about, authorization,
          btnEditUserinfo, gvToolBoxMoreActivity, isupdatestate, layoutLogin, layoutToolTitle,
          llIbBack, logininfoRecycler, logininfoTitle, moreSettingTitleBg, systemSetting,
          tvTranslucentHead, tvTranslucentHeadTitle, upgrade, userIcon, userInfo, userName,
          userType, viewToolContent);
    }
    // For example, if user_name is absent, id still holds R.id.user_name and the message ends with
    // the package name followed by ":id/user_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
