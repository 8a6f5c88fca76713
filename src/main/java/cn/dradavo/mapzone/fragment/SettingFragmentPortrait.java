/*
 * Builds the portrait settings screen from a preference XML and keeps it in step with the app-wide
 * AppSettings store. onCreate_try points the preference manager at a named SharedPreferences file
 * and inflates the XML. bindPreferences then looks up each checkbox, seeds it from AppSettings and
 * removes the categories that APPConfiguration switches off. User edits flow back through three
 * paths: mutualExclusiveListener keeps radio-like checkbox groups to one choice,
 * directoryChangeListener handles storage directory picks, and onPreferenceChange handles the
 * colour pickers. onPreferenceTreeClick opens input dialogs and the logout and exit confirmations,
 * while onSharedPreferenceChanged, registered only between resume and pause, copies persisted
 * checkbox values into AppSettings.
 */
package cn.dradavo.mapzone.fragment;

import app.util.Logger;
import app.util.AppSettings;

import constants.AppRequestCodes;

import app.dialog.Dialogs;
import app.backup2.FileUtils2;
import app.backup2.MapToolUtils;
import app.backup2.ServerConfig;
import app.fieldcheck.ComponentRegistry;
import app.fieldcheck.LoginHelper;
import offline.OfflineTaskStore;
import offline.tile.OfflineDownloadManager;

import constants.AppConstants;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.NetSettingActivity;
import cn.dradavo.mapzone.activity.SettingActivity;
import cn.dradavo.mapzone.application.ApplicationDelegate;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.view.ColorPickerPreference;
import cn.dradavo.mapzone.view.PhotoWMColorPickerPreference;
import cn.dradavo.mapzone.wiget.SettingPreference;
import cn.dradavo.mapzone.wiget.ExtraSettingItem;

import com.calvira.dradavo.base.MzPreferenceFragment;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;

import java.io.File;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Serves as its own listener for both shared-preference writes and per-preference changes, so the
 * same instance receives framework callbacks for persisted toggles and for the colour pickers it
 * registers itself on.
 */
public class SettingFragmentPortrait
  extends MzPreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener
{
  private CheckBoxPreference gnssIconYellow;
  private CheckBoxPreference gnssIconGreen;
  private CheckBoxPreference offlineDirCurrentApp;
  private CheckBoxPreference offlineDirPublic;
  private CheckBoxPreference webCacheCurrentApp;
  private CheckBoxPreference webCachePublic;
  private CheckBoxPreference startLocationByNetwork;
  private CheckBoxPreference autoBackupOpen;
  private CheckBoxPreference autoBackupClose;
  private CheckBoxPreference watermarkShow;
  /**
   * Cast from getActivity() in onCreate_try, so this fragment must be hosted by SettingActivity;
   * it is used as the context for the network-settings intent and the logout and exit dialogs.
   */
  private SettingActivity settingActivity;
  private PhotoWMColorPickerPreference photoTextColorPref;
  /**
   * Assigned in onCreate_try before bindPreferences runs, because the binding code and every
   * listener read and write settings through this field.
   */
  protected AppSettings appSettings;
  private CheckBoxPreference loadTileOnlyWifi;
  private CheckBoxPreference loadTileAllNetwork;
  private CheckBoxPreference offlineDownloadOnlyWifi;
  private CheckBoxPreference offlineDownloadAllNetwork;
  private CheckBoxPreference photoTextXyShow;
  private Preference loginUrlPref;
  private CheckBoxPreference mapCenterCrossShow;
  private ColorPickerPreference mapCenterCrossColor;
  private CheckBoxPreference gnssIconShow;
  private CheckBoxPreference keepMapCenter;
  private CheckBoxPreference keepMapShow;
  private CheckBoxPreference photoTextTimeShow;
  private CheckBoxPreference noMapKeep;
  private CheckBoxPreference identifyOpen;
  private CheckBoxPreference screenRotateOpen;
  private CheckBoxPreference sketchSnapUnable;
  private CheckBoxPreference sketchSnapVertex;
  private CheckBoxPreference sketchSnapRoute;
  private Preference minTimeLabel;
  private Preference minDistanceLabel;
  private Preference photoWallRatioPref;
  private CheckBoxPreference sketchAutoIn;
  private Preference autoCheckUpdatePref;
  private CheckBoxPreference gnssIconRed;
  public final int stateOne = 1;
  public final int stateTwo = 2;
  public final int stateThree = 3;
  
  /**
   * Keeps the RGB bits and forces a nonzero alpha: a zero alpha byte is replaced by 0xFF000000
   * (the -16777216 below), while any other alpha is kept. Example: 0x00123456 has alpha 0, so the
   * base becomes 0xFF000000, then 0x12, 0x34 and 0x56 are added back to give 0xFF123456.
   */
  private int toOpaqueColor(Integer color)
  {
    int base_color = color.intValue() & 0xFF000000;
    if (base_color == 0) {
      base_color = -16777216;
    }
    base_color += (color.intValue() & 0xFF0000);
    base_color += (color.intValue() & 0xFF00);
    base_color += (color.intValue() & 0xFF);
    return base_color;
  }
  
  /**
   * True when OfflineTaskStore still holds unfinished tasks; the directory listener passes this to
   * the storage dialog so the directory cannot be switched while downloads are pending.
   */
  private boolean hasPendingOfflineTasks()
  {
    return !OfflineTaskStore.getInstance().getUnfinishedTasks().isEmpty();
  }
  
  /**
   * Runs once from onCreate_try after the XML is inflated; it fills the preference fields, seeds
   * several checkboxes from AppSettings and prunes categories according to APPConfiguration flags.
   */
  private void bindPreferences()
  {
    // These lookups run before the category removals further down; findPreference only searches
    // the current hierarchy, so a field looked up after its category was removed would come back
    // null.
    this.loginUrlPref = findPreference("login_url");
    this.mapCenterCrossShow = ((CheckBoxPreference)findPreference("map_center_cross_show"));
    this.mapCenterCrossColor = ((ColorPickerPreference)findPreference("map_center_cross_color"));
    // Only the two colour pickers and the exit-app item route changes to this fragment's
    // onPreferenceChange; the checkbox groups get their own listeners in bindNetworkPreferences
    // and below.
    this.mapCenterCrossColor.setOnPreferenceChangeListener(this);
    this.photoTextColorPref = ((PhotoWMColorPickerPreference)findPreference("photo_sy_text_color"));
    this.photoTextColorPref.setOnPreferenceChangeListener(this);
    this.gnssIconShow = ((CheckBoxPreference)findPreference("map_gnss_icon_show"));
    this.identifyOpen = ((CheckBoxPreference)findPreference("identify_is_open"));
    this.screenRotateOpen = ((CheckBoxPreference)findPreference("screen_rotate_is_open"));
    this.autoBackupOpen = ((CheckBoxPreference)findPreference("autobackup_is_open_data"));
    this.autoBackupClose = ((CheckBoxPreference)findPreference("autobackup_is_close_data"));
    // The checkbox is seeded from AppSettings rather than trusting the value persisted in the
    // preference file, so the two stores agree when the screen opens.
    this.screenRotateOpen.setChecked(
      this.appSettings.getBoolean2("screen_rotate_is_open", false));
    this.photoTextXyShow = ((CheckBoxPreference)findPreference("photo_sy_text_content_xy"));
    this.photoTextTimeShow = ((CheckBoxPreference)findPreference("photo_sy_text_content_time"));
    this.watermarkShow = ((CheckBoxPreference)findPreference("wm_show"));
    this.photoTextXyShow.setChecked(this.appSettings.getBoolean2(AppRequestCodes.PHOTO_TEXT_SHOW_XY, false));
    this.photoTextTimeShow.setChecked(this.appSettings.getBoolean2(AppRequestCodes.PHOTO_TEXT_SHOW_TIME, false));
    this.watermarkShow.setChecked(this.appSettings.getBoolean2(AppRequestCodes.WATERMARK_SHOW, false));
    findPreference("exit_app_key").setOnPreferenceChangeListener(this);
    // Called here, before any category is removed, so the network, snap, GNSS icon and interval
    // preferences can still be found.
    bindNetworkPreferences();
    
    PreferenceScreen preferenceScreen = getPreferenceScreen();
    // Each disabled flag removes a whole category from the root screen by key; the fields bound
    // above keep their references even if their category is removed.
    if (!APPConfiguration.Settings.isShowLoginUrl) {
      preferenceScreen.removePreference(findPreference("loginurlsetting"));
    }
    if (!APPConfiguration.Settings.isShowWebTileSetting) {
      preferenceScreen.removePreference(findPreference("webtilesetting"));
    }
    if (!APPConfiguration.Settings.isShowOfflineWebTileSetting) {
      preferenceScreen.removePreference(findPreference("offlinewebtilesetting"));
    }
    if (!APPConfiguration.Settings.isShowOfflineWebTileStorageDirectorySetting) {
      preferenceScreen.removePreference(findPreference("offline_images_storage_directory_setting"));
    }
    
    if (!APPConfiguration.Settings.isShowStartLocationByNetworkSetting) {
      preferenceScreen.removePreference(findPreference("startlocationbynetwork"));
    }
    
    if (!APPConfiguration.Settings.isShowPhotoWallSetting) {
      preferenceScreen.removePreference(findPreference("photowallsettings"));
    }
    if (!APPConfiguration.Settings.isShowGnssSetting) {
      preferenceScreen.removePreference(findPreference("gnsssetting"));
    }
    if (!APPConfiguration.Settings.isShowGnssIconSetting) {
      preferenceScreen.removePreference(findPreference("gnsssiconetting"));
    }
    if (!APPConfiguration.Settings.isShowGnssIconColorSetting) {
      preferenceScreen.removePreference(findPreference("gnssiconcolorsetting"));
    }
    if (!APPConfiguration.Settings.isShowMapCenterSetting) {
      preferenceScreen.removePreference(findPreference("mapcentersetting"));
    }
    if (!APPConfiguration.Settings.isShowIdentifySetting) {
      preferenceScreen.removePreference(findPreference("identifysetting"));
    }
    if (!APPConfiguration.Settings.isShowScreenRotateSetting) {
      preferenceScreen.removePreference(findPreference("screenrotatesetting"));
    }
    
    // The auto-backup category is always removed, whatever the configuration; autoBackupOpen and
    // autoBackupClose were bound earlier and are still updated in onResume_try.
    preferenceScreen.removePreference(findPreference("autobackupsetting"));
    
    if (!APPConfiguration.Settings.isShowSketchSetting) {
      preferenceScreen.removePreference(findPreference("sketchsetting"));
    }
    if (!APPConfiguration.Settings.isShowSketchGnssSetting) {
      preferenceScreen.removePreference(findPreference("sketchgnsssetting"));
    }
    if (!APPConfiguration.Settings.isShowSketchOtherSetting) {
      preferenceScreen.removePreference(findPreference("sketchothersetting"));
    }
    if (!APPConfiguration.Settings.isShowPanelTextSizeSetting) {
      preferenceScreen.removePreference(findPreference("paneltextsetting"));
    }
    // Both exit containers are always removed, so the login and exit items are not reachable from
    // this screen.
    preferenceScreen.removePreference(findPreference("exit_login_key_container"));
    preferenceScreen.removePreference(findPreference("exit_app_key_container"));
    if (!APPConfiguration.Settings.isShowPhotoWaterMark) {
      preferenceScreen.removePreference(findPreference("photowatersetting"));
    }
    
    // Appends one SettingPreference per configured extra item to the extra category; an empty list
    // adds nothing.
    for (ExtraSettingItem extraItem : APPConfiguration.MoreSettings.extraPreferences) {
      SettingPreference linkPreference = new SettingPreference(getActivity(), extraItem);
      PreferenceCategory category = (PreferenceCategory)findPreference("preference_category_extra");
      category.addPreference(linkPreference);
    }
    
    // A second, independent condition can remove the same photo wall category even when the
    // configuration flag keeps it.
    if (APPConfiguration.Settings.isShowPhotoWallSetting && !MapzoneApplication.getInstance().getIsOpenNewPhotoW()) {
      preferenceScreen.removePreference(findPreference("photowallsettings"));
    }
    if (!APPConfiguration.Settings.isShowCheckUpdate) {
      preferenceScreen.removePreference(findPreference("checkupdatesetting"));
    }
    
    // The current-app directory is only shown in a checkbox title; the public directory below is
    // built under the import path and created on disk if missing.
    String datDirPath = AppSettings.getInstance().getOfflineMapDir();
    String OfflineMapDir = AppSettings.getInstance().getImportPath() + File.separator + "离线地图" + File.separator;
    File OfflineMapFile = new File(OfflineMapDir);
    if (!OfflineMapFile.exists()) {
      OfflineMapFile.mkdirs();
    }
    // Collapses a doubled separator, e.g. an import path "/sdcard/data/" yields
    // "/sdcard/data//离线地图/", which becomes "/sdcard/data/离线地图/" for display.
    OfflineMapDir = OfflineMapDir.replace("//", "/");
    if (APPConfiguration.Settings.isShowOfflineWebTileStorageDirectorySetting) {
      PreferenceCategory category = (PreferenceCategory)findPreference("offline_images_storage_directory_setting");
      
      this.offlineDirCurrentApp = ((CheckBoxPreference)category.findPreference("offline_images_storage_directory_current_app"));
      this.offlineDirPublic = ((CheckBoxPreference)category.findPreference("offline_images_storage_directory_public"));
      this.offlineDirCurrentApp.setTitle("当前程序离线影像目录[" + datDirPath + "]");
      this.offlineDirPublic.setTitle("公共离线影像目录[" + OfflineMapDir + "]");
      this.offlineDirCurrentApp.setOnPreferenceChangeListener(this.directoryChangeListener);
      this.offlineDirPublic.setOnPreferenceChangeListener(this.directoryChangeListener);
      // An offline directory type of 1 selects the public directory; any other value, including an
      // unset default, selects the current-app directory.
      if (AppSettings.getInstance().getOfflineDirType() == 1)
      {
        this.offlineDirPublic.setChecked(true);
        this.offlineDirCurrentApp.setChecked(false);
      }
      else
      {
        this.offlineDirCurrentApp.setChecked(true);
        this.offlineDirPublic.setChecked(false);
      }
    }
    
    // The category reference is kept after it is detached from the screen, so its two checkboxes
    // are still reached through category.findPreference and wired to directoryChangeListener.
    PreferenceScreen preferenceScreenTemp = (PreferenceScreen)findPreference("preference_setting_fragment");
    if (APPConfiguration.Settings.isShowWebTileSetting)
    {
      PreferenceCategory category = (PreferenceCategory)findPreference("web_layer_cache_setting");
      preferenceScreenTemp.removePreference(category);
      
      this.webCacheCurrentApp = ((CheckBoxPreference)category.findPreference("web_layer_cache_current_app_cache"));
      this.webCachePublic = ((CheckBoxPreference)category.findPreference("web_layer_cache_public_cache_directory"));
      this.webCacheCurrentApp.setTitle("使用当前程序缓存目录（其他应用不可使用）");
      this.webCachePublic.setTitle("使用公共缓存目录（Mapzone系列产品均可使用）");
      this.webCacheCurrentApp.setOnPreferenceChangeListener(this.directoryChangeListener);
      this.webCachePublic.setOnPreferenceChangeListener(this.directoryChangeListener);
    }
  }
  
  /**
   * Binds the radio-like groups (location follow mode, web tile network, offline download network,
   * sketch snap, GNSS icon colour), seeds them from AppSettings and attaches
   * mutualExclusiveListener to each.
   */
  private void bindNetworkPreferences()
  {
    this.loadTileOnlyWifi = ((CheckBoxPreference)findPreference("load_webtile_only_wifi"));
    this.loadTileAllNetwork = ((CheckBoxPreference)findPreference("load_webtile_all_network"));
    this.offlineDownloadOnlyWifi = ((CheckBoxPreference)findPreference("offline_download_only_wifi"));
    this.offlineDownloadAllNetwork = ((CheckBoxPreference)findPreference("offline_download_all_network"));
    
    this.keepMapCenter = ((CheckBoxPreference)findPreference("keep_map_center"));
    this.keepMapShow = ((CheckBoxPreference)findPreference("keep_map_show"));
    this.noMapKeep = ((CheckBoxPreference)findPreference("no_map_keep"));
    
    AppSettings appsettings = AppSettings.getInstance();
    // Stored values map to checkboxes as 1 for keepMapCenter and 2 for keepMapShow; anything else,
    // including the default 0 or the 3 written by the listener, checks noMapKeep.
    int gpslocationtype = appsettings.getIntSetting("gpslocationtype", 0);
    if (gpslocationtype == 1) {
      this.keepMapCenter.setChecked(true);
    } else if (gpslocationtype == 2) {
      this.keepMapShow.setChecked(true);
    } else {
      this.noMapKeep.setChecked(true);
    }
    // A value of -1 means the key was never written: the first run checks the all-network box and
    // stores 2. Once a value exists, the checkboxes keep whatever state the preference file
    // persisted.
    if (appsettings.getIntSetting("loadWebtileType", -1) == -1) {
      this.loadTileAllNetwork.setChecked(true);
      appsettings.setInt("loadWebtileType", 2);
    }
    // Same first-run rule for offline downloads, but the default written here is 1, checking the
    // Wi-Fi-only box.
    if (appsettings.getIntSetting("offlineDownloadType", -1) == -1) {
      this.offlineDownloadOnlyWifi.setChecked(true);
      appsettings.setInt("offlineDownloadType", 1);
    }
    this.gnssIconRed = ((CheckBoxPreference)findPreference("map_gnss_icon_showred"));
    this.gnssIconYellow = ((CheckBoxPreference)findPreference("map_gnss_icon_showyellow"));
    this.gnssIconGreen = ((CheckBoxPreference)findPreference("map_gnss_icon_showgreen"));
    this.sketchSnapUnable = ((CheckBoxPreference)findPreference("sketch_snap_unable"));
    this.sketchSnapVertex = ((CheckBoxPreference)findPreference("sketch_snap_vertex"));
    this.sketchSnapRoute = ((CheckBoxPreference)findPreference("sketch_snap_route"));
    // The snap type defaults to 1; a stored value outside 1 to 3 leaves all three snap boxes
    // unchecked.
    int snaptype = appsettings.getIntSetting("snaptype", 1);
    if (snaptype == 1) {
      this.sketchSnapUnable.setChecked(true);
    } else if (snaptype == 2) {
      this.sketchSnapVertex.setChecked(true);
    } else if (snaptype == 3) {
      this.sketchSnapRoute.setChecked(true);
    }
    this.minTimeLabel = findPreference("min_time_label");
    this.minDistanceLabel = findPreference("min_distance_label");
    // The summaries use plain string concatenation, so a stored 0 shows as "0.0" here, whereas the
    // dialog later writes formatInterval output, which shows "0".
    this.minTimeLabel.setSummary(
      "" + 
      
      AppSettings.getInstanceWithContext(getActivity()).getFloat2("timespace", 0.0F));
    this.minDistanceLabel.setSummary(
      "" + 
      
      AppSettings.getInstanceWithContext(getActivity()).getFloat2("distancespace", 0.0F));
    
    this.photoWallRatioPref = findPreference("photo_wall_show_bl");
    // These two settings are stored as strings with the shown defaults, and their dialogs save the
    // typed text without validation.
    this.photoWallRatioPref.setSummary(
      AppSettings.getInstance().getString2("照片墙显示比例", "50000"));
    this.autoCheckUpdatePref = findPreference("auto_checkupdatetime");
    this.autoCheckUpdatePref.setSummary(
      AppSettings.getInstance().getString2("自动检测更新时间设置(小时)", "12"));
    this.sketchAutoIn = ((CheckBoxPreference)findPreference("sketch_other_autoin"));
    this.sketchAutoIn.setChecked(this.appSettings
      .getBoolean3("autointodetail"));
    this.startLocationByNetwork = ((CheckBoxPreference)findPreference("start_location_by_network"));
    this.startLocationByNetwork.setChecked(this.appSettings
      .getBoolean3("startlocationbynetwork"));
    // Every radio-like checkbox shares one listener that switches on the preference key, so adding
    // a new option means adding both a binding here and a case in mutualExclusiveListener.
    this.sketchSnapUnable.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.sketchSnapVertex.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.sketchSnapRoute.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.loadTileOnlyWifi.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.loadTileAllNetwork.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.offlineDownloadOnlyWifi.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.offlineDownloadAllNetwork.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.keepMapCenter.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.keepMapShow.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.noMapKeep.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.gnssIconRed.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.gnssIconYellow.setOnPreferenceChangeListener(this.mutualExclusiveListener);
    this.gnssIconGreen.setOnPreferenceChangeListener(this.mutualExclusiveListener);
  }
  
  /**
   * Shows a single-line editor prefilled with the stored interval (default "12"); on confirm, the
   * raw text, even if empty, becomes both the summary and the stored string.
   */
  private void showUpdateIntervalDialog()
  {
    View customView = LayoutInflater.from(getActivity()).inflate(cn.dradavo.mapzone.R.layout.singleline_edittext_layout, null);
    final EditText editText = (EditText)customView.findViewById(cn.dradavo.mapzone.R.id.singleline_edittext_et);
    editText.setHint("0");
    ((TextView)customView.findViewById(cn.dradavo.mapzone.R.id.tv_name_lable)).setText("自动检测更新时间设置(小时)");
    
    editText.setText(AppSettings.getInstance().getString2("自动检测更新时间设置(小时)", "12"));
    Dialogs.getInstance().showViewWithDefaultButtons(getActivity(), customView, AppConstants.appName, new Dialogs.SafeClickListener()
    {
      @Override
      public void onClickListener_try(View view, Dialog dialog)
      {
        String interval = editText.getText().toString();
        autoCheckUpdatePref.setSummary(interval);
        appSettings.setString("自动检测更新时间设置(小时)", interval);
        dialog.dismiss();
      }
    });
  }
  
  /**
   * type 1 edits the time interval and any other value edits the distance interval; both are
   * stored as floats under separate keys and mirrored into minTimeLabel or minDistanceLabel.
   */
  private void showIntervalDialog(final int type)
  {
    View customView = LayoutInflater.from(getActivity()).inflate(cn.dradavo.mapzone.R.layout.singleline_edittext_layout, null);
    final EditText editText = (EditText)customView.findViewById(cn.dradavo.mapzone.R.id.singleline_edittext_et);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    editText.setHint("0");
    ((TextView)customView.findViewById(cn.dradavo.mapzone.R.id.tv_name_lable)).setText(type == 1 ? "最小时间间隔(s):" : "最小距离间隔(m):");
    
    // The field is prefilled through formatInterval and the cursor is placed at the end, so an
    // unset value appears as "0" rather than "0.0".
    editText.setText(formatInterval(AppSettings.getInstanceWithContext(getActivity()).getFloat2(type == 1 ? "timespace" : "distancespace", 0.0F)));
    editText.setSelection(editText.length());
    Dialogs.getInstance();
    Dialogs.getInstance().showViewWithDefaultButtons(getActivity(), customView, AppConstants.appName, new Dialogs.SafeClickListener()
    {
      @Override
      public void onClickListener_try(View view, Dialog dialog)
      {
        String interval = editText.getText().toString();
        // Empty input shows a toast and returns without dismissing, so the dialog stays open for
        // correction.
        if (TextUtils.isEmpty(interval))
        {
          Dialogs.getInstance();
          Dialogs.showShortToast(SettingFragmentPortrait.this.getActivity(), "填写值不可以为空");
          return;
        }
        // Accepts a run of digits optionally followed by a dot and further digits,
        // e.g. "5" or "2.5"; a leading minus sign fails the match, so negative values are refused.
        if (!interval.matches("^[0-9]+(\\.[0-9]+)?$"))
        {
          Dialogs.getInstance();
          Dialogs.showShortToast(SettingFragmentPortrait.this.getActivity(), "填写值只能为数字");
          return;
        }
        // The value is parsed once for the summary and again with Float.valueOf for storage;
        // "2.50" shows as "2.5" and is stored as 2.5.
        float savevalue = FileUtils2.parseFloatSafe(interval);
        if (type == 1)
        {
          minTimeLabel.setSummary(formatInterval(savevalue));
          appSettings.setFloat("timespace", Float.valueOf(interval));
        }
        else
        {
          minDistanceLabel.setSummary(formatInterval(savevalue));
          appSettings.setFloat("distancespace", Float.valueOf(interval));
        }
        dialog.dismiss();
      }
    });
  }
  
  /**
   * Picks the message from hasTasks first, then from the chosen key; an unknown key leaves the
   * message empty. hasTasks is also passed through to showChoiceMessage.
   */
  private void showStorageDirDialog(boolean hasTasks, final String key)
  {
    String msg = "";
    if (hasTasks) {
      msg = "有离线影像下载任务没有完成，不可以修改离线影像位置。";
    } else if (key.equals("offline_images_storage_directory_current_app")) {
      msg = "修改离线影像目录后，离线影像的下载和加载都会使用“当前程序离线影像目录”，原目录中的离线影像会保存在存储中，但是不会被加载。";
    } else if (key.equals("offline_images_storage_directory_public")) {
      msg = "修改离线影像目录后，离线影像的下载和加载都会使用“公共离线影像目录”，原目录中的离线影像会保存在存储中，但是不会被加载。";
    }
    Dialogs.getInstance();
    Dialogs.showChoiceMessage(
      getActivity(), 
      
      AppConstants.appName, msg, hasTasks, new Dialogs.SafeClickListener()
      {
        @Override
        public void onClickListener_try(View view, Dialog dialog)
        {
          // Only the confirm button applies the change. Because directoryChangeListener returned
          // false, the framework never toggled the boxes, so both checkboxes and the stored
          // directory type are set here by hand.
          if (view.getId() == cn.dradavo.mapzone.R.id.dialog_sure) {
            if (key.equals("offline_images_storage_directory_current_app"))
            {
              offlineDirPublic.setChecked(false);
              offlineDirCurrentApp.setChecked(true);
              AppSettings.getInstance().setOfflineDirType(0);
            }
            else if (key.equals("offline_images_storage_directory_public"))
            {
              AppSettings.getInstance().setOfflineDirType(1);
              offlineDirCurrentApp.setChecked(false);
              offlineDirPublic.setChecked(true);
            }
          }
          dialog.dismiss();
        }
      });
  }
  
  /**
   * Edits the photo wall ratio string (default "50000"); like the update interval, the typed text
   * is saved and shown as the summary without checks.
   */
  private void showPhotoRatioDialog()
  {
    View customView = LayoutInflater.from(getActivity()).inflate(cn.dradavo.mapzone.R.layout.singleline_edittext_layout, null);
    final EditText editText = (EditText)customView.findViewById(cn.dradavo.mapzone.R.id.singleline_edittext_et);
    editText.setHint("0");
    ((TextView)customView.findViewById(cn.dradavo.mapzone.R.id.tv_name_lable)).setText("照片显示比例设置");
    
    editText.setText(AppSettings.getInstance().getString2("照片墙显示比例", "50000"));
    Dialogs.getInstance().showViewWithDefaultButtons(getActivity(), customView, AppConstants.appName, new Dialogs.SafeClickListener()
    {
      @Override
      public void onClickListener_try(View view, Dialog dialog)
      {
        String ratio = editText.getText().toString();
        photoWallRatioPref.setSummary(ratio);
        appSettings.setString("照片墙显示比例", ratio);
        dialog.dismiss();
      }
    });
  }
  
  /**
   * Adjusts the list built by the base class: removes divider height, hides the vertical scrollbar
   * and zeroes horizontal padding while keeping the top and bottom padding.
   */
  @Override
  public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView_try(inflater, container, savedInstanceState);
    if (view != null)
    {
      ListView lv = (ListView)view.findViewById(android.R.id.list);
      if (lv != null)
      {
        lv.getDividerHeight();
        lv.getDivider();
        lv.setDividerHeight(0);
        lv.setVerticalScrollBarEnabled(false);
        lv.setHorizontalFadingEdgeEnabled(false);
        lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
        lv.getDivider().clearColorFilter();
      }
    }
    return view;
  }
  
  /**
   * Order matters: the shared-preferences name must be set before addPreferencesFromResource so
   * the inflated preferences read and persist to that file, and appSettings must be assigned
   * before bindPreferences uses it.
   */
  @Override
  public void onCreate_try(Bundle savedInstanceState)
  {
    super.onCreate_try(savedInstanceState);
    this.settingActivity = ((SettingActivity)getActivity());
    showMessage("设置界面初始化");
    
    getPreferenceManager().setSharedPreferencesName("MAPZONE_3_SETTING");
    this.appSettings = AppSettings.getInstance();
    
    addPreferencesFromResource(getPreferencesResId());
    bindPreferences();
    Logger.log("SettingFragmentPortrait，我的-》设置界面");
  }
  
  /**
   * Unregistering here pairs with the registration at the end of onResume_try, so writes made
   * while the screen is hidden are not mirrored by onSharedPreferenceChanged.
   */
  @Override
  public void onPause_try()
    throws Exception
  {
    super.onPause_try();
    getPreferenceScreen().getSharedPreferences()
      .unregisterOnSharedPreferenceChangeListener(this);
  }
  
  /**
   * Refreshes the values that other screens may change, such as the server address after returning
   * from NetSettingActivity, on every resume rather than only once at creation.
   */
  @Override
  public void onResume_try()
    throws Exception
  {
    super.onResume_try();
    
    this.loginUrlPref.setSummary(ServerConfig.getServerAddress());
    this.mapCenterCrossShow.setChecked(this.appSettings.isCrossShow());
    // The stored cross colour goes through a string round trip into an Integer that is used both
    // for the picker swatch and its formatted summary.
    Integer color = Integer.valueOf(
      String.valueOf(this.appSettings.getCrossShowColor()));
    this.mapCenterCrossColor.setColor(color);
    this.mapCenterCrossColor.setSummary(
      ColorPickerPreference.formatColor(color.intValue()));
    // The text colour is stored as a decimal string of an int (see onPreferenceChange); the
    // default "000000" parses to 0.
    Integer tc = Integer.valueOf(this.appSettings.getString2(
      AppRequestCodes.PHOTO_TEXT_COLOR + "", "000000"));
    this.photoTextColorPref.setColor(tc);
    this.photoTextColorPref.setSummary(
      PhotoWMColorPickerPreference.formatColor(tc.intValue()));
    this.gnssIconShow.setChecked(this.appSettings.isGnssIconShow());
    // Only the three values the GNSS listener writes select a checkbox; any other stored colour
    // leaves the three boxes as they were.
    int iconcolor = this.appSettings.getGnssIconColor();
    if (iconcolor == -65536)
    {
      this.gnssIconRed.setChecked(true);
      this.gnssIconYellow.setChecked(false);
      this.gnssIconGreen.setChecked(false);
    }
    else if (iconcolor == -256)
    {
      this.gnssIconRed.setChecked(false);
      this.gnssIconYellow.setChecked(true);
      this.gnssIconGreen.setChecked(false);
    }
    else if (iconcolor == -16711936)
    {
      this.gnssIconRed.setChecked(false);
      this.gnssIconYellow.setChecked(false);
      this.gnssIconGreen.setChecked(true);
    }
    this.identifyOpen.setChecked(this.appSettings.getBoolean2("identify_is_open", true));
    this.autoBackupOpen.setChecked(AppSettings.getInstance().getBoolean2("autobackup_is_open_data", APPConfiguration.ProjectConfig.defaultUseAutoBackupZdb));
    this.autoBackupClose.setChecked(AppSettings.getInstance().getBoolean2("autobackup_is_close_data", APPConfiguration.ProjectConfig.defaultUseAutoBackupZdb));
    
    // Registered last so that the setChecked calls above, which persist their values, are not
    // echoed back through onSharedPreferenceChanged into AppSettings.
    getPreferenceScreen().getSharedPreferences()
      .registerOnSharedPreferenceChangeListener(this);
  }
  
  /**
   * Dispatches by key to dialogs, screens or manual toggles; it always returns false, so the
   * framework's default click handling still runs afterwards.
   */
  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference)
  {
    final String key = preference.getKey();
    // Items without a key, such as plain category headers, are ignored.
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    new SafeRunnable(getActivity())
    {
      @Override
      public void run_try(Context context)
        throws Exception
      {
        switch (key)
        {
        case "login_url": 
          Intent netIntent = new Intent(settingActivity, NetSettingActivity.class);
          SettingFragmentPortrait.this.startActivity(netIntent);
          break;
        case "exit_login_key": 
          confirmLogout();
          break;
        case "exit_app_key": 
          confirmExit();
          break;
        case "min_time_label": 
          showIntervalDialog(1);
          break;
        case "min_distance_label": 
          showIntervalDialog(2);
          break;
        case "sketch_other_autoin": 
          // Both the checkbox and the stored flag are computed from the flag's old value, so they
          // end up agreeing: an old false gives a checked box and a stored true.
          sketchAutoIn.setChecked(!appSettings.getBoolean3("autointodetail"));
          appSettings.setBoolean("autointodetail", !appSettings.getBoolean3("autointodetail"));
          break;
        case "photo_wall_show_bl": 
          showPhotoRatioDialog();
          break;
        case "auto_checkupdatetime": 
          showUpdateIntervalDialog();
          break;
        case "start_location_by_network": 
          Dialogs.SafeClickListener onClick = new Dialogs.SafeClickListener()
          {
            @Override
            public void onClickListener_try(View v, Dialog dialog)
            {
              if (v.getId() == cn.dradavo.mapzone.R.id.dialog_sure)
              {
                startLocationByNetwork.setChecked(!appSettings.getBoolean3("startlocationbynetwork"));
                appSettings.setBoolean("startlocationbynetwork", !appSettings.getBoolean3("startlocationbynetwork"));
                dialog.dismiss();
              }
              else
              {
                // Cancelling restores the checkbox to the stored flag, undoing any toggle the
                // click already made.
                startLocationByNetwork.setChecked(appSettings.getBoolean3("startlocationbynetwork"));
                dialog.dismiss();
              }
            }
          };
          // Turning network-assisted location on requires confirming a warning; turning it off
          // happens at once with no dialog.
          if (!appSettings.getBoolean3("startlocationbynetwork")) {
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(
              getActivity(), 
              getActivity().getResources()
              .getString(
              cn.dradavo.mapzone.R.string.app_name), 
              

              "启用网络辅助定位后，可能因网络定位不稳定造成实际定位位置的偏差，请谨慎启用此功能。确定启用网络辅助定位吗？", 
              
              false, onClick);
          } else {
            startLocationByNetwork.setChecked(false);
            appSettings.setBoolean("startlocationbynetwork", false);
          }
          break;
        }
      }
    };
    return false;
  }
  
  /**
   * Returns "0" for exactly zero and Float.toString otherwise, e.g. 2.5 gives "2.5" and 5 gives
   * "5.0".
   */
  private String formatInterval(float savevalue)
  {
    if (savevalue == 0.0F) {
      return "0";
    }
    return String.valueOf(savevalue);
  }
  
  private void finishActivity()
  {
    getActivity().finish();
  }
  
  /**
   * The dialog is dismissed before the button is checked; cancel stops there, otherwise a GNSS
   * broadcast is sent before the application exit call.
   */
  public void confirmExit()
  {
    Dialogs.showChoiceMessage(this.settingActivity, 
      AppConstants.appName, "确定要退出程序？", false, new Dialogs.SafeClickListener()
      {
        @Override
        public void onClickListener_try(View view, Dialog dialog)
        {
          dialog.dismiss();
          if (view.getId() == cn.dradavo.mapzone.R.id.dialog_cancel) {
            return;
          }
          MapToolUtils.sendGnssBroadcast(getActivity());
          MapzoneApplication.getInstance().exitApp(getActivity());
        }
      });
  }
  
  /**
   * On confirm, login state is cleared in LoginModule, AppSettings and LoginSet, the XML path is
   * emptied, and a refresh broadcast goes out before the application delegate is reinitialised.
   */
  public void confirmLogout()
  {
    Dialogs.getInstance();
    Dialogs.showChoiceMessage(this.settingActivity, 
      AppConstants.appName, "确定要退出当前登录的账号？", false, new Dialogs.SafeClickListener()
      {
        @Override
        public void onClickListener_try(View view, Dialog dialog)
        {
          dialog.dismiss();
          if (view.getId() == cn.dradavo.mapzone.R.id.dialog_cancel) {
            return;
          }
          LoginModule.getInstance().clearLoginInfo();
          AppSettings.getInstance().clearLoginInfo();
          AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
          LoginSet.tileLogin.setLoginInfo(null);
          AppSettings.getInstance().setXmlPath("");
          
          MapToolUtils.sendRefreshBroadcast(settingActivity);
          
          ApplicationDelegate delegate = ComponentRegistry.getInstance().getApplication();
          // The delegate is reinitialised only when ComponentRegistry has one registered; a null
          // delegate is skipped.
          if (delegate != null) {
            delegate.initialize(view.getContext());
          }
          // With login verification enabled the login screen opens; otherwise the settings
          // activity simply finishes.
          if (APPConfiguration.MainPager.isLoginVerification) {
            LoginHelper.openLoginActivity(getActivity(), false);
          } else {
            finishActivity();
          }
        }
      });
  }
  
  // Keeps each group of checkboxes exclusive and stores the chosen option.
  private Preference.OnPreferenceChangeListener mutualExclusiveListener = new Preference.OnPreferenceChangeListener()
  {
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
      // Non-Boolean values are rejected without any change.
      if (!(newValue instanceof Boolean)) {
        return false;
      }
      // Unchecking is refused by returning false, so tapping a checked option leaves it checked
      // and each group always keeps one selection.
      if ((Boolean)newValue == false) {
        return false;
      }
      getActivity().getBaseContext();
      AppSettings appSettings = AppSettings.getInstance();
      // The map control is fetched up front, but only the web tile cases use it to refresh the map
      // after the tile-loading mode changes.
      MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
      
      String key = preference.getKey();
      switch (key)
      {
      case "no_map_keep": 
        keepMapCenter.setChecked(false);
        keepMapShow.setChecked(false);
        appSettings.setInt("gpslocationtype", 3);
        break;
      case "keep_map_show": 
        keepMapCenter.setChecked(false);
        noMapKeep.setChecked(false);
        appSettings.setInt("gpslocationtype", 2);
        break;
      case "keep_map_center": 
        keepMapShow.setChecked(false);
        noMapKeep.setChecked(false);
        appSettings.setInt("gpslocationtype", 1);
        break;
      // Each web tile case clears the other boxes in its group and stores a mode number; e.g.
      // checking Wi-Fi-only stores 1 and checking all-network stores 2.
      case "load_webtile_only_offline": 
        loadTileOnlyWifi.setChecked(false);
        loadTileAllNetwork.setChecked(false);
        appSettings.setInt("loadWebtileType", 3);
        mapControl.refreshMap();
        break;
      case "load_webtile_only_wifi": 
        loadTileAllNetwork.setChecked(false);
        appSettings.setInt("loadWebtileType", 1);
        mapControl.refreshMap();
        break;
      case "load_webtile_all_network_refresh": 
        loadTileAllNetwork.setChecked(false);
        loadTileOnlyWifi.setChecked(false);
        appSettings.setInt("loadWebtileType", 5);
        mapControl.refreshMap();
        break;
      case "load_webtile_all_network": 
        loadTileOnlyWifi.setChecked(false);
        appSettings.setInt("loadWebtileType", 2);
        mapControl.refreshMap();
        break;
      case "offline_download_only_wifi": 
        offlineDownloadAllNetwork.setChecked(false);
        appSettings.setInt("offlineDownloadType", 1);
        // Changing the download network rule notifies OfflineDownloadManager immediately, so
        // running downloads are re-evaluated against the new setting.
        OfflineDownloadManager.getInstance().onNetworkChanged(
          getActivity());
        break;
      case "offline_download_all_network": 
        offlineDownloadOnlyWifi.setChecked(false);
        appSettings.setInt("offlineDownloadType", 2);
        OfflineDownloadManager.getInstance().onNetworkChanged(
          getActivity());
        break;
      case "sketch_snap_unable": 
        sketchSnapVertex.setChecked(false);
        sketchSnapRoute.setChecked(false);
        appSettings.setInt("snaptype", 1);
        break;
      case "sketch_snap_vertex": 
        sketchSnapUnable.setChecked(false);
        sketchSnapRoute.setChecked(false);
        appSettings.setInt("snaptype", 2);
        break;
      case "sketch_snap_route": 
        sketchSnapUnable.setChecked(false);
        sketchSnapVertex.setChecked(false);
        appSettings.setInt("snaptype", 3);
        break;
      case "map_gnss_icon_showred": 
        // The GNSS cases store the colour first and then set all three boxes explicitly, matching
        // the checks onResume_try applies for the same three values.
        SettingFragmentPortrait.this.appSettings.setGnssIconColor(-65536);
        gnssIconRed.setChecked(true);
        gnssIconYellow.setChecked(false);
        gnssIconGreen.setChecked(false);
        break;
      case "map_gnss_icon_showyellow": 
        SettingFragmentPortrait.this.appSettings.setGnssIconColor(-256);
        gnssIconRed.setChecked(false);
        gnssIconYellow.setChecked(true);
        gnssIconGreen.setChecked(false);
        break;
      case "map_gnss_icon_showgreen": 
        SettingFragmentPortrait.this.appSettings.setGnssIconColor(-16711936);
        gnssIconRed.setChecked(false);
        gnssIconYellow.setChecked(false);
        gnssIconGreen.setChecked(true);
        break;
      }
      // Returning true lets the framework check the tapped box and persist it, while the code
      // above has already unchecked its siblings.
      return true;
    }
  };
  
  @Override
  public void onActivityResult_try(int requestCode, int resultCode, Intent data)
    throws Exception
  {
    // Only delegates to the base class; this screen handles no activity results itself.
    super.onActivityResult_try(requestCode, resultCode, data);
  }
  
  /**
   * onCreate_try inflates whichever XML this returns.
   */
  public int getPreferencesResId()
  {
    return cn.dradavo.mapzone.R.xml.preferences;
  }
  
  /**
   * Handles the colour pickers and always returns false, so the framework does not persist the new
   * value; the writes to AppSettings below are the only storage.
   */
  @Override
  public boolean onPreferenceChange(final Preference preference, final Object newValue)
  {
    new SafeRunnable(getActivity())
    {
      @Override
      public void run_try(Context context)
        throws Exception
      {
        setActionInfo("");
        String key = preference.getKey();
        switch (key)
        {
        case "map_center_cross_color": 
          Integer color = Integer.valueOf(String.valueOf(newValue));
          preference.setSummary(ColorPickerPreference.formatColor(color.intValue()));
          // The summary shows the picked colour as chosen, while the stored and displayed swatch
          // colour is forced opaque by toOpaqueColor.
          int newcolor = toOpaqueColor(color);
          appSettings.setCrossShowColor(newcolor);
          mapCenterCrossColor.setColor(newcolor);
          break;
        case "photo_sy_text_color": 
          color = Integer.valueOf(String.valueOf(newValue));
          preference.setSummary(PhotoWMColorPickerPreference.formatColor(color.intValue()));
          newcolor = toOpaqueColor(color);
          // Stored as the decimal string of the int, which onResume_try parses back with
          // Integer.valueOf.
          appSettings.setString(AppRequestCodes.PHOTO_TEXT_COLOR, newcolor + "");
          ((PhotoWMColorPickerPreference)preference).setColor(newcolor);
          break;
        case "map_gnss_icon_color": 
          Toast toast = Toast.makeText(getActivity(), "功能未开放", Toast.LENGTH_LONG);
          toast.show();
        }
      }
    };
    return false;
  }
  
  // Offline image directory changes need confirmation; web cache choices are exclusive.
  private Preference.OnPreferenceChangeListener directoryChangeListener = new Preference.OnPreferenceChangeListener()
  {
    // Handles both directory groups and ignores unchecking by returning false.
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
      if (!(Boolean)newValue) {
        return false;
      }
      String key = preference.getKey();
      if ((key.equals("offline_images_storage_directory_current_app")) || 
        (key.equals("offline_images_storage_directory_public"))) {
        // Offline directory picks always return false; the checkboxes change only if the user
        // confirms in showStorageDirDialog, and pending offline tasks change its message.
        showStorageDirDialog(hasPendingOfflineTasks(), key);
        return false;
      } else if (key.equals("web_layer_cache_current_app_cache")) {
        // Web cache picks clear the other box and return true, so the framework checks and
        // persists the tapped one.
        webCachePublic.setChecked(false);
      } else if (key.equals("web_layer_cache_public_cache_directory")) {
        webCacheCurrentApp.setChecked(false);
      }
      return true;
    }
  };
  
  /**
   * Copies persisted checkbox values into AppSettings by key; it receives only writes made while
   * the screen is between resume and pause.
   */
  @Override
  public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key)
  {
    new SafeRunnable(getActivity())
    {
      @Override
      public void run_try(Context context)
        throws Exception
      {
        setActionInfo("");
        switch (key)
        {
        case "map_center_cross_show": 
          appSettings.setCrossShow(
            sharedPreferences.getBoolean(key, false));
          break;
        case "debug_show_boolean": 
          appSettings.setDebugShow(
            sharedPreferences.getBoolean(key, false));
          break;
        case "photo_sy_text_content_xy": 
          // The watermark and photo text toggles default to true when read, store the value under
          // their AppRequestCodes keys, and resync the checkbox with it.
          boolean isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean(AppRequestCodes.PHOTO_TEXT_SHOW_XY, isshow);
          photoTextXyShow.setChecked(isshow);
          break;
        case "photo_sy_text_content_time": 
          isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean(AppRequestCodes.PHOTO_TEXT_SHOW_TIME, isshow);
          photoTextTimeShow.setChecked(isshow);
          break;
        case "wm_show": 
          isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean(AppRequestCodes.WATERMARK_SHOW, isshow);
          watermarkShow.setChecked(isshow);
          break;
        case "map_gnss_icon_show": 
          appSettings.setGnssIconShow(
            sharedPreferences.getBoolean(key, false));
          break;
        case "photolayer_is_open": 
          isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean("photolayer_is_open", isshow);
          MapzoneApplication.getInstance().getMainMapControl();
          break;
        case "screen_rotate_is_open": 
          isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean("screen_rotate_is_open", isshow);
          ((MzTitleBarActivity)getActivity()).resetlockInitScreenOrientation();
          break;
        case "autobackup_is_open_data": 
          isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean("autobackup_is_open_data", isshow);
          autoBackupOpen.setChecked(isshow);
          break;
        case "autobackup_is_close_data": 
          isshow = sharedPreferences.getBoolean(key, true);
          appSettings.setBoolean("autobackup_is_close_data", isshow);
          autoBackupClose.setChecked(isshow);
        }
      }
    };
  }
}
