/*
 * Main map screen of the LDT module, built on MainActivity. On creation it copies the default
 * project, database and advanced settings from assets when they are missing, routes the title bar
 * buttons through one click listener, and opens either the last project of the logged-in user or
 * the default project. Lifecycle and map callbacks keep the title, the LocationView (centre, scale
 * level, time phase) and the GpsStatusView current. A change of login user found in onResume_try
 * reopens the project. Map-show events from the EventBus centre the map on a WGS84 point and
 * highlight it.
 */
package cn.dradavo.mzldtmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.action.ToggleListener;

import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import app.backup2.UserUsageUploader;

import boundary.BoundaryLayer;

import cn.dradavo.mapzone.activity.AppListActivity;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.activity.MineActivity;
import cn.dradavo.mapzone.activity.SearchActivity;
import cn.dradavo.mapzone.activity.SelectPlanActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.MapShowGeomEvent;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.view.ListAdapterPopup2;
import cn.dradavo.mzldtmodule.R;
import cn.dradavo.mzldtmodule.view.LocationView;

import com.calvira.dradavo.view.CommonImageButton;

import constants.AppConstants;
import app.charset.SyncConstants;

import data.DataManager;

import app.dialog.Dialogs;

import com.google.gson.JsonArray;

import app.fieldcheck.ComponentRegistry;

import form.config.FormConfigManager;

import app.geomap.render.GeoMapView;

import app.geometry.PointGeometry;

import app.gps.GpsStatusView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.layer.Layer;

import app.log2.LogUploader;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.map.TileValueReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import panel.ZqDialogFragment;

import layer.Projection;

import update.DataUpdater;

import app.util.AppSettings;
import app.util.Logger;
import util.PathUtils;

public class LDTMainActivity extends MainActivity {

    /**
     * 标题行
     */
    private LinearLayout titleLayout;
    /**
     * 坐标view
     */
    private LocationView locationView;
    /**
     * 区域布局
     */
    private LinearLayout linearArea;
    /**
     * 更多菜单
     */
    private View menusButton;
    /**
     * 应用列表
     */
    private View appManifestButton;
    /**
     * GPS主控按钮
     */
    private CommonImageButton locationButton2;
    /**
     * 方案标题
     */
    private TextView titleText;
    /**
     * 比例尺
     */
    private TextView zoomLevelText;

    /**
     * 地图&GPS
     */
    private LinearLayout mapGpsLayout;
    /**
     * 快捷图层
     */
    private LinearLayout shortcutLayout;
    /**
     * 判断当前有没有被占用。
     */
    private boolean isBusy;

    /**
     * 搜索上图按钮
     */
    private ImageView searchButton;

    /**
     * 工具栏
     */
    private RelativeLayout toolsLayout2;
    /**
     * 工具按钮
     */
    protected View toolsView;

    /**
     * 是否在分析中
     */
    private boolean analysisVisible;

    /**
     * Created in onCreate_try; the provider callbacks call it without a null check, so they rely
     * on creation having run first.
     */
    private GpsStatusView gpsStatusView;

    /**
     * 按钮的点击事件
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every title bar button and the mine entries, so the id decides
            // the action; the title text and the app-manifest button share the same branch.
            int vId = v.getId();

            if (vId == R.id.btn_location_title_bar_main_activity) {
                // The area dialog needs an open data path; without one only a message is shown.
                if (DataManager.getInstance().hasCurrentPath()) {
                    showZqDialog();
                } else {
                    Dialogs.showAppMessage(context, "请先打开应用数据。");
                }
            } else if (vId == R.id.btn_menus_title_bar_main_activity) {
                hidePopups();
                showMorePop(v);
            } else if (vId == R.id.btn_search_title_bar_main_activity) {
                startActivity(SearchActivity.class);
            } else if (vId == R.id.tv_title_title_bar_main_activity
                    || vId == R.id.btn_app_manifest_title_bar_main_activity) {
                hidePopups();
                context.startActivity(new Intent(context, AppListActivity.class));
            }  else if (vId == R.id.rl_mine
                    || vId == R.id.btn_mine
            ) {
                startActivity(MineActivity.class);
            }

        }
    };

    /**
     * Closes every transient panel (the area dialog, the tools bar, the layer-name list) and
     * clears the selected state of their toggle buttons, so opening the menu or the app list never
     * leaves two panels shown at once.
     */
    private void hidePopups() {
        if (bottomDialog != null && bottomDialog.isVisible()) {
            bottomDialog.dismiss();
        }
        if (toolsLayout2.isShown()) {
            toolsLayout2.setVisibility(View.GONE);
            toolsView.setSelected(false);
        }
        if (layerNameLayout.isShown()) {
            layerNameLayout.setVisibility(View.GONE);
            createButton.setSelected(false);
        }
    }

    /**
     * Copies the bundled LDT.zdb, the default .mzmap and advanced_settings.cus from assets into
     * the default project's folder (默认工程 in the user app directory), together as the assets hold
     * them, each only when its target file is missing, so files already on the device are never
     * overwritten.
     */
    private void initDefaultProject() {
        // 1. 数据库文件
        String dbPath = AppSettings.getInstance().getUserAppDirByType(0) + "/默认工程/LDT.zdb";
        File dbFile = new File(dbPath);

        // 2. 地图文件
        File mapFile = new File(AppSettings.getInstance().getUserAppDirByType(0)
                + "/默认工程/"+"默认工程.mzmap");
        if (!dbFile.exists()) {
            // Parent directories are created first because the copy writes straight to the target
            // path.
            dbFile.getParentFile().mkdirs();
            FileUtils2.copyAssetFile(this, "默认工程/LDT.zdb", dbPath);
        }
        if (!mapFile.exists()) {
            mapFile.getParentFile().mkdirs();
            FileUtils2.copyAssetFile(this, "默认工程/默认工程.mzmap", mapFile.getAbsolutePath());
        }
        // 3. 高级设置文件
        String advancedSettingsPath = AppSettings.getInstance().getUserAppDirByType(0) + "/默认工程/advanced_settings.cus";
        if (!new File(advancedSettingsPath).exists())
            FileUtils2.copyAssetFile(this, "默认工程/advanced_settings.cus", advancedSettingsPath);
    }

    /**
     * Returns the top of the window's visible display frame; while the status bar is shown this
     * equals the status bar height, which showZqDialog subtracts from the title bottom.
     */
    public static int getVisibleFrameTop(Activity thisActivity) {
        View view = thisActivity.getWindow().getDecorView();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Looks up the system dimension resource by name and returns 0 when the platform does not
     * define it, so the caller's margin then simply falls back to zero.
     */
    private int getStatusBarHeight2(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Copies the log upload addresses from ServerConfig into LogUploader's static fields and the
     * login token into AppSettings; the token is skipped when no user is logged in. Runs on every
     * resume.
     */
    private void updateUserSettings() {
        LogUploader.uploadUrl = ServerConfig.getUploadLogUrl();
        LogUploader.cacheDir = ServerConfig.getUploadDeviceUrl();
        if (LoginSet.userInfo != null) {
            AppSettings.getInstance().setLoginToken(LoginSet.userInfo.getToken());
        }
    }

    /**
     * Reopens the last project only if its file exists and its path lies under the user directory
     * of the current login id; otherwise the stored path is cleared and the default project copied
     * by initDefaultProject is opened.
     */
    private void openCurrentProject() {
        String xmlPath = new File(AppSettings.getInstance().getXmlPath()).getAbsolutePath();
        if (!TextUtils.isEmpty(xmlPath) && new File(xmlPath).exists()
                && xmlPath.contains(new File(AppSettings.getInstance().getUserDir() + AppSettings.getInstance().getLoginUserId()).getAbsolutePath())) {
            // 上次打开的工程
            projectOpener.openProject(context, xmlPath, true);
        } else {
            AppSettings.getInstance().setXmlPath("");

            // 使用默认工程
            File file = new File(AppSettings.getInstance().getUserAppDirByType(0)
                    + "/默认工程/"+"默认工程.mzmap");
            projectOpener.openProject(context, file.getAbsolutePath(), true);
        }
    }

    /**
     * The key ends true as soon as an enabled tile layer whose name contains 即时影像 is found, and
     * false when no such layer is in the list.
     */
    private void updateTimePhaseSetting() {
        java.util.List<Layer> layers = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers();
        for (Layer layer : layers) {
            if (layer.getName().contains("即时影像") && layer.isEnabled()) {
                AppSettings.getInstance().setBoolean("map_center_show_time_phase", true);
                break;
            } else
                AppSettings.getInstance().setBoolean("map_center_show_time_phase", false);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isInitTitleView() {
        return false;
    }

    /**
     * 更新顶部标题。
     */
    private void updateTitleFromProject() {
        // Without an open data path the title keeps its previous text.
        if (!DataManager.getInstance().hasCurrentPath()) {
            return;
        }
        String source;
        // For source type 1 the title comes from the database name split on "-": "a-b-c" gives "b"
        // (second part when there are more than two), "a-b" gives "a".
        if (AppSettings.getInstance().getSourceType() == 1) {
            String dbName = DataManager.getInstance().getDbName();
            if (TextUtils.isEmpty(dbName)) {
                return;
            }
            String[] split = dbName.split("-");
            String title;
            if (split.length > 2) {
                title = split[1];
            } else {
                title = split[0];
            }
            titleText.setText(title);
        } else {
            source = AppSettings.getInstance().getDataSourceName();
            if (TextUtils.isEmpty(source)) {
                return;
            }
            // Otherwise the data source file name without its last extension is shown, e.g.
            // "plan.v1.zdb" gives "plan.v1"; a name without a dot clears the title, and a missing
            // file leaves it unchanged.
            File f = new File(source);
            if (f.exists()) {
                String fName = f.getName();
                if (!TextUtils.isEmpty(fName) && fName.contains(".")) {
                    fName = fName.substring(0, fName.lastIndexOf("."));
                } else {
                    fName = "";
                }
                titleText.setText(fName);
            }
        }


    }

    /**
     * Created lazily by showZqDialog or supplied through setBottomDialog; hidePopups dismisses it
     * when it is visible.
     */
    private ZqDialogFragment bottomDialog;

    public void setBottomDialog(ZqDialogFragment bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    /**
     * Reuses one dialog instance and shows it only when it is not already visible, which keeps a
     * second tap from adding a duplicate fragment.
     */
    private void showZqDialog() {
        if (bottomDialog == null) {
            bottomDialog = new ZqDialogFragment();
        }
        if (!bottomDialog.isVisible()) {
            // The offset is the title bar bottom measured from the top of the visible frame, so
            // the dialog sits just below the title bar.
            int titleHeight = titleLayout.getBottom() - getVisibleFrameTop(this);
            bottomDialog.setBottomOffset(titleHeight);
            bottomDialog.show(getSupportFragmentManager(), "zqDialogFragment");
        }

    }

    @Override
    public ArrayList<ListAdapterPopup2.PopupItem> buildMenuItems(BaseMainActivity activity) {
        ArrayList<ListAdapterPopup2.PopupItem> foods = super.buildMenuItems(activity);

        // In start mode 1 the entry 返回方案列表 is removed when it is the first menu item.
        if (APPConfiguration.MainPager.startMode == 1) {
            // 只检查第一项
            for (ListAdapterPopup2.PopupItem popupItem : foods) {
                if (popupItem.text.equalsIgnoreCase("返回方案列表")) {
                    foods.remove(popupItem);
                }
                // The loop stops after the first item; this also keeps the removal during
                // iteration from being followed by another step of the iterator.
                break;
            }
        }
        return foods;
    }

    /**
     * Records whether the analysis panel ll_fenxi is shown, which onFinish uses to decide whether
     * to close the fragment switcher.
     */
    @Override
    public void onDrawStateChanged(boolean visible) {
        analysisVisible = visible;
        View panel = findViewById(R.id.ll_fenxi);
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Counter that controls the location view: calls with true decrease it and calls with false
     * increase it, and the view is hidden only while it is above zero.
     */
    private int overlayCount = 0;

    @Override
    public void onMeasureStateChanged(boolean isBusy) {
        // The flag is the main menu's visibility (setMainMenuVisible in CreateToolFragment and
        // NodeListEditFragment): a tool passes false as it opens, giving 1 and hiding the view,
        // and true as it closes, giving 0 and showing it again.
        if (isBusy) {
            this.overlayCount--;
        } else {
            this.overlayCount++;
        }
        this.isBusy = isBusy;
        View locationView = findViewById(R.id.lv_location_view_main_activity);
        if (locationView != null) {
            if (overlayCount > 0) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Whatever the edit state, the location view is refreshed from the current map.
     */
    @Override
    public void onEditStateChanged(boolean isBusy) {
        if (locationView != null) {
            locationView.updateDisplay(currentGeoMap());
        }
    }

    /**
     * 当前地图
     */
    private GeoMapView currentGeoMap() {
        // Returns null until the base class has set mapControl; callers such as onStart_try use
        // the result without a check.
        MapControl control = mapControl;
        return control != null ? control.getGeoMap() : null;
    }

    /**
     * Turns the map scale and the screen PPI into a tile level through TileValueReader and shows
     * it in the location view.
     */
    private void updateScale() {
        MapControl mapControl = getMapControl();
        double scale = mapControl.getMapTransform().getScale();
        // 计算地图比例尺
        float ppi = mapControl.getScreenPPI();
        int mapLevel = TileValueReader.getTileValue(scale, ppi);
        locationView.setMapLevel(mapLevel);
    }

    /**
     * Runs when a display setting toggles (see registerSettingsListener). The centre coordinates
     * are shown unless turned off (default on), the scale level is always refreshed, and the time
     * phase is shown only when enabled (default off).
     */
    @Override
    protected void hideCoordinateView() {
        boolean isSetting = AppSettings.getInstance().getBoolean2("map_center_show_format_setting_cb", true);
        boolean isSet = AppSettings.getInstance().getBoolean2("map_center_show_time_phase", false);
        if (isSetting) {
            locationView.updateCenterPoint(currentGeoMap());
        }
        // 更新比例尺
        updateScale();
        // 时相
        if (isSet) {
            locationView.updateTimePhase(currentGeoMap());
        }
    }

    /** A map change also refreshes the location view's centre coordinates, scale level and time phase. */
    @Override
    public void onStart2() {
        super.onStart2();
        hideCoordinateView();
    }

    /** Before a scheme's data is updated: the map lets go of the closed project's layers. */
    public void closeProject(int reason) {
        getMapControl().getGeoMap().clearDataLayers();
        getMapControl().refreshMap();
    }

    /** Empties the app's cache folder, where the closed project's working files were kept. */
    public void clearTempDirectory() {
        app.fileutil.FileUtils.deleteRecursive(getCacheDir().getAbsolutePath());
    }

    /** No wizard task list is kept by this screen, so there is nothing to delete. */
    public void deleteWizardTasks() {
    }

    /**
     * Also unselects the create button, because clearing the switcher closes the panel that button
     * toggles.
     */
    @Override
    public void clearFragmentSwitcher() {
        super.clearFragmentSwitcher();
        createButton.setSelected(false);
    }

    @Override
    public void gpsStatusChanged(int satelliteCount, int enableStatus) {
        super.gpsStatusChanged(satelliteCount, enableStatus);
        if (gpsStatusView != null)
            gpsStatusView.onStatusChanged(satelliteCount, enableStatus);
    }

    /**
     * The analysis fragment is closed here only while its panel is visible, as tracked by
     * onDrawStateChanged.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (analysisVisible)
            fragmentSwitcher.close(this);
    }

    @Override
    protected void bindLocationService(LocationService result) {
        super.bindLocationService(result);
        if (locationView != null)
            locationView.bindLocationService(LDTMainActivity.this);
    }

    @Override
    public boolean onMorePopItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the 数据下载 entry is handled here; every other entry goes to the base class.
        if ("数据下载".equalsIgnoreCase(((ListAdapterPopup2.PopupItem) ((BaseAdapter) parent.getAdapter()).getItem(position)).text)) {
            // With no open data the plan selection screen opens instead of starting a download.
            if (!DataManager.getInstance().hasCurrentPath()) {
                startActivity(new Intent(this, SelectPlanActivity.class));
                return true;
            }
            // The programme file sits in the parent of the current data directory; without it the
            // base class handles the item.
            File programmeFile = new File(new File(AppSettings.getInstance().getOrgCode()).getParent() + "/" + SyncConstants.projectConfigFileName);
            if (!programmeFile.exists()) {
                return super.onMorePopItemClick(parent, view, position, id);
            }
            ProgrammeFileBean bean = FileUtils2.readProgrammeFile(programmeFile);
            String[] parts = AppSettings.getInstance().getXmlPath().split("/");
            // The project name is the last path segment without ".mzmap", e.g. ".../abc.mzmap"
            // gives "abc".
            String projectName = parts[parts.length - 1].replace(".mzmap", "");
            new DataUpdater(this, bean, projectName).startUpdateFlow();
            return true;
        }
        return super.onMorePopItemClick(parent, view, position, id);
    }

    @Override
    public void onProjectOpened(String xmlPath) {
        super.onProjectOpened(xmlPath);
        updateTitleFromProject();
        // 定位到当前位置
        if (ServerConfig.moveToLocation) {
            ServerConfig.moveToLocation = false;
            mapControl.getGeoMap().setScaleAndRefresh(5000.0);
            PointGeometry myLocation = mapControl.getMyLocationGeoPoint();
            if (myLocation != null) {
                mapControl.getGeoMap().setMapCenter(myLocation);
            }
        }
        // Projects in the default project directory skip loading the project area boundary layer.
        if (!PathUtils.isDefaultProjectDir(new File(xmlPath).getParent())) {
            BoundaryLayer.getInstance().loadBoundaryAsync(this, getMapControl());
        }
    }

    @Override
    public void locationChanged(Location location) {
        super.locationChanged(location);
        if (gpsStatusView != null)
            gpsStatusView.onLocationChanged(location);
    }

    /**
     * Leaves real fullscreen but keeps the layout under the status bar, then tints the bar. The
     * light-status-bar flag is added only on API 23 (M) and later, where it exists, and only when
     * a dark status bar is requested.
     */
    protected void applyStatusBarColor(int color) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int visibility = isShowDarkStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().setStatusBarColor(color);
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        // The default files are copied before the base setup runs and before openCurrentProject,
        // which may open the default .mzmap copied here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppSettings.getInstance().setBoolean("startlocationbynetwork", true);
        initDefaultProject();

        super.onCreate_try(savedInstanceState);
        // 设置状态栏背景颜色为半透明的黑色
        applyStatusBarColor(0x66000000);
        FormConfigManager.getInstance().loadTableInfos(this, "form/setting/browse_form_settings.json");

        titleLayout = findViewById(R.id.ll_title_layout);
        locationView = findViewById(R.id.lv_location_view_main_activity);

        linearArea = findViewById(R.id.linear_area);
        menusButton = findViewById(R.id.btn_menus_title_bar_main_activity);
        appManifestButton = findViewById(R.id.btn_app_manifest_title_bar_main_activity);
        locationButton2 = findViewById(R.id.btn_location_title_bar_main_activity);
        titleText = findViewById(R.id.tv_title_title_bar_main_activity);

        zoomLevelText = findViewById(R.id.zoom_level_in_main_activity);
        mapGpsLayout = findViewById(R.id.ll_main_map_gps);

        searchButton = findViewById(R.id.btn_search_title_bar_main_activity);
        shortcutLayout = findViewById(R.id.kuaijietuceng);

        LinearLayout.LayoutParams mapGpsLayoutParams = (LinearLayout.LayoutParams) mapGpsLayout.getLayoutParams();
        // The top margin equals the status bar height, so the map/GPS controls are not covered by
        // the translucent status bar drawn over the layout.
        mapGpsLayoutParams.setMargins(0, getStatusBarHeight2(context), 0, 0);
        mapGpsLayout.setLayoutParams(mapGpsLayoutParams);
        mapGpsLayout.invalidate();

        toolsLayout2 = findViewById(R.id.rl_tools);
        toolsView = findViewByIdCompat(R.id.tools_main_activity);

        linearArea.setOnClickListener(clickListener2);
        menusButton.setOnClickListener(clickListener2);
        appManifestButton.setOnClickListener(clickListener2);
        locationButton2.setOnClickListener(clickListener2);
        titleText.setOnClickListener(clickListener2);
        searchButton.setOnClickListener(clickListener2);
        findViewById(R.id.rl_mine).setOnClickListener(clickListener2);
        findViewById(R.id.btn_mine).setOnClickListener(clickListener2);

        // Needs locationView to be found first, since the toggle callback goes through
        // hideCoordinateView.
        registerSettingsListener();
        // 设置 (the tools menu, MoreSettingsActivity) opens the class registered under this name
        ComponentRegistry.getInstance().registerClass("SettingActivity", AppSettingsActivity.class);

        openCurrentProject();

        gpsStatusView = new GpsStatusView(this);
        // 更新登录用户ID（用于刷新方案）
        userId = LoginSet.userInfo != null ? LoginSet.userInfo.getUserID() : null;
        EventBus.getDefault().register(this);

        runStartupTask();
    }
    private String userId;

    /**
     * Writes a log line and schedules the user usage upload through UserUsageUploader.
     */
    private void runStartupTask() {
        Logger.log("LDTMainActivity onCreate_try： ");
        UserUsageUploader uploader = new UserUsageUploader();
        uploader.scheduleUpload(context);
    }

    /**
     * Runs on the main thread. Clears existing overlays, turns the event's two coordinate values
     * into doubles through their string form, and uses them as WGS84 x and y to centre the map at
     * zoom level 3 and highlight the point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MapShowGeomEvent event) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        mapControl.getGeoMap().clearCoordinateOverlay();
        mapControl.getGeoMap().requestRedraw();

        JsonArray coordinates = (JsonArray) event.getCoordinates();
        double x = Double.parseDouble("" + coordinates.get(0));
        double y = Double.parseDouble("" + coordinates.get(1));
        PointGeometry point = new PointGeometry(Projection.newWgs84(), x, y);

        mapControl.getGeoMap().setMapCenter(point);
        mapControl.getGeoMap().setMapCenter(point);
        mapControl.getGeoMap().addCoordinateOverlay(mapControl);
        mapControl.getGeoMap().setZoomLevel(3);
        mapControl.getGeoMap().addCoordinatePoint(point);
        mapControl.getGeoMap().requestRedraw();
    }

    @Override
    public void onProviderDisabled(String provider) {
        super.onProviderDisabled(provider);
        gpsStatusView.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        super.onProviderEnabled(provider);
        gpsStatusView.onProviderEnabled(provider);
    }

    /**
     * Besides refreshing the location view and title, this reopens the project when the login user
     * id differs from the one remembered, and then re-applies user settings and the time-phase
     * flag.
     */
    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        if (locationView != null) {
            locationView.updateDisplay(currentGeoMap());
        }
        // 刷新顶部标题
        updateTitleFromProject();
        // 刷新默认方案
        if (LoginSet.userInfo != null && (TextUtils.isEmpty(userId)
                || !LoginSet.userInfo.getUserID().equals(userId))) {
            // The stored path is cleared before reopening, so openCurrentProject does not reuse
            // the previous user's project path.
            AppSettings.getInstance().setXmlPath("");
            openCurrentProject();
            // 更新登录用户ID（用于刷新方案）
            userId = LoginSet.userInfo.getUserID();
        }
        updateUserSettings();

        updateTimePhaseSetting();
    }


    /**
     * Registers a controller whose toggles only refresh the coordinate display; ComponentRegistry
     * holds one controller, set here.
     */
    private void registerSettingsListener() {
        // 设置变化时刷新坐标显示
        ToggleListener controller = new ToggleListener() {
            @Override
            public void onToggle(String tag, boolean checked) {
                hideCoordinateView();
            }
        };
        ComponentRegistry.getInstance().setController(controller);
    }

    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();
        // Binding happens on every start, and bindLocationService does it again when the location
        // service connects.
        locationView.bindLocationService(this);

        // 只统计可见的瓦片图层
        List<Layer> tileLayers = new ArrayList<>(mapControl.getTileLayerManager().getLayers());
        // Iterates backwards so index-based removal does not skip the element after a removed one.
        for (int i = tileLayers.size() - 1; i >= 0; i--) {
            if (!tileLayers.get(i).isEnabled()) {
                tileLayers.remove(i);
            }
        }
        List<Object> allLayers = new ArrayList<>();
        allLayers.addAll(tileLayers);
        allLayers.addAll(currentGeoMap().getOverlayLayers());
        // Enabled tile layers and overlays are counted together; more than 30 only shows a warning
        // and nothing is removed.
        if (allLayers.size() > 30) {
            Dialogs.showMessage(this, "单个工程最多可添加30个图层");
        }
    }

    @Override
    public void hideToolsBar() {
        toolsLayout2.setVisibility(View.GONE);
        // Hides the tools bar and stores false in the tools button's tag; unlike hidePopups, it
        // does not change the button's selected state.
        toolsView.setTag(false);
    }

    @Override
    public void onSetupFinished() {
        // Shows or hides the main page buttons according to APPConfiguration.MainPager flags.
        if (APPConfiguration.MainPager.isShowFuzzySearchButton) {
            findViewById(R.id.fuzzy_search_bt).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fuzzy_search_bt).setVisibility(View.GONE);
        }
        // trackButton may be absent from this layout, so it is checked for null; the other buttons
        // are not.
        if (trackButton != null) {
            if (APPConfiguration.MainPager.isShowTrackButton) {
                trackButton.setVisibility(View.VISIBLE);
            } else {
                trackButton.setVisibility(View.GONE);
            }
        }
        if (APPConfiguration.MainPager.isShowDeleteButton) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            // The delete button becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            deleteButton.setVisibility(View.INVISIBLE);
        }

        if (APPConfiguration.MainPager.isShowCreateButton) {
            createButton.setVisibility(View.VISIBLE);
        } else {
            createButton.setVisibility(View.GONE);
        }
        if (APPConfiguration.MainPager.isShowAttributeButton) {
            findViewById(R.id.shuxingbiao).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.shuxingbiao).setVisibility(View.GONE);
        }

    }

    @Override
    public void onMapReady() {
        super.onMapReady();
    }

    @Override
    protected void authorize(Context context) {
        super.authorize(context);
    }

    @Override
    protected void onPause_try() throws Exception {
        super.onPause_try();
    }
}
