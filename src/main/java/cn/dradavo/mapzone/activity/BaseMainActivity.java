/*
 * Main map activity base that owns the MapControl, the shared MainPageState action machine and the
 * sidebar, identify and top fragments. It routes map selections, back presses, overflow-menu
 * picks, activity results and in-app broadcasts into those pieces. setContentView builds the map
 * control, the project opener and the action state. onCreate_try then wires settings, the location
 * service, the broadcast receiver and background log setup, and onResume_try re-applies pending
 * tools, tile layers, snap mode and sidebar refreshes. Locations from the bound LocationService
 * arrive through locationChanged and are drawn with the configured offsets. Subclasses supply
 * createMapControl and initMainViews and may override the menu, query-fragment and selection
 * hooks.
 */
package cn.dradavo.mapzone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ParentTableBean;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.bean.TextIconButtonBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.ConfigMenu;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.service.TrackService;
import cn.dradavo.mapzone.view.CoordinateTopView;
import cn.dradavo.mapzone.view.ListAdapterPopup2;
import cn.dradavo.mapzone.view.ListAdapterPopup2.OnItemSelectListener;
import cn.dradavo.mapzone.view.ListAdapterPopup2.PopupItem;
import cn.dradavo.mapzone.view.MainAttributePopup;
import cn.dradavo.mapzone.view.NavigationPopup;
import cn.dradavo.mapzone.view.PopupPresenter;
import cn.dradavo.mapzone.wiget.ImageTextView;
import cn.dradavo.mapzone.wiget.MapWidgetHelper;

import com.google.android.material.snackbar.Snackbar;
import com.lorvetec.api.foundation.mzRunLog;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.error.MzTryCatch;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.welleren.AuthorizationManager;

import app.util.AppSettings;
import app.util.DateFormatter;

import constants.AppConstants;

import app.data.CursorCallback;
import app.data.DataProvider;

import app.dialog.Dialogs;

import draw.PanelCallback;

import app.cyrobex.GeometryEditor;

import exif.ExifParser;

import app.selection.LayerItem;

import app.geomap.render.GeoMapView;
import app.geomap.render.RenderListener;

import app.geometry.PointGeometry;
import app.geometry.Geometry2;
import app.geometry.GeometryType;

import app.location.GpsLocationManager;

import ui.dialog.BroadcastKeys;

import app.layer.FeatureLayer;
import app.layer.Layer;

import license.AuthResult2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import data.DataManager;
import data.DataRow;
import data.QueryListener;
import data.TableConfig;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import preset.MapManager;

import mapui.BaseMapFragment;
import mapui.FragmentFactory;
import mapui.MapLifecycle;
import mapui.MapPanel;

import app.model.SyncRecord;

import offline.OfflineTaskStore;
import offline.tile.OfflineDownloadManager;

import entries.GroupEntry;
import entries.LayerEntry;
import entries.LayerItemLoader;

import overlay.AutoSyncManager;
import overlay.TitleViewManager;

import app.dialog3.PanelManager;
import checkpoint.CheckPointPopupHelper;

import perm.PermissionRequest;

import updatecore.RequestResultDispatcher;


import gps.GpsStatusListener;
import positioning.LocationProvider;

import layer.Projection;

import app.query.QueryFragment;

import rationale.RationaleCallback;

import app.dialog4.DownloadTipDialog;

import app.paths.ScreenOrientation;

import app.map.view.SnapHelper;

import storage.StorageInitializer;

import app.render.geometry.SymbolStyleFactory;

import app.fileutil.FileUtils;
import app.charset.SyncConstants;

import config.AppConfig;

import app.map.tile.LocalTileLayer;
import app.map.tile.TileLayerManager;
import app.map.tile.TileSourceConfig2;

import app.mainpage.BackHandler;
import app.mainpage.FragmentSwitcher;
import app.mainpage.MainPageState;

import app.backup2.FileUtils2;
import app.backup2.LogUploader;
import app.backup2.EditToolbarController;
import app.backup2.MapConfigUtils;
import app.backup2.MapLocator;
import app.backup2.OnlineTileLoader;
import app.backup2.ProjectOpener2;
import app.backup2.ScanCodeHandler;
import app.backup2.ServerConfig;

import app.fieldcheck.ComponentRegistry;
import app.fieldcheck.CopyAttributesController;

import app.fragment.AnalyzeFragment;
import app.fragment.ConfirmDialogFragment;
import app.fragment.CreateToolFragment;
import app.fragment.FragmentCallback;
import app.fragment.IdentifyFragment;
import app.fragment.NodeListEditFragment;
import app.fragment.PhotoWallDialog;
import app.fragment.SelectToolFragment;
import app.fragment.SidebarChildListFragment;
import app.fragment.SidebarFormFragment;
import app.fragment.NodeListFragment2;

import app.panel2.HistoryStore;

/**
 * Subclasses must call setContentView, which runs createMapControl, before onResume_try or the
 * selection callbacks run, because several methods dereference mapControl and mapAction without a
 * null check.
 */
public abstract class BaseMainActivity extends MzTitleBarActivity
        implements QueryListener, AppSettings.SettingListener, GpsStatusListener, RenderListener,
        MainPageState.StateListener, MapLifecycle, FragmentCallback {
    /**
     * Shared identify mode, stored as text. switchSidebarForm treats "1" as the mode that defers
     * the form to the next selection, and it keeps an existing "2" when a later call passes "1".
     */
    public static String identifyType = "1";

    /**
     * Set in onCreate_try to this process id as text, before registerIntentReceiver uses it as the
     * only action the receiver listens for. Senders must broadcast with exactly this string.
     */
    public static String broadcastAction = "";

    /**
     * Static, so it is shared by every instance. The first back press in exitApp2 sets it, and
     * exitHandler clears it 3000 ms later. keycodeBack also clears it whenever another branch
     * consumes the press, so the "press again" window restarts.
     */
    public static boolean isExitPending;

    /**
     * Dereferenced without a null check in onFinish, isEditingBlocked, resetFragments, startEdit
     * and showCreateTool, so it must be assigned before any of those run. openProject and
     * clearFragmentSwitcher check it first.
     */
    public static FragmentSwitcher fragmentSwitcher;
    public static FragmentSwitcher secondaryFragmentSwitcher;

    /**
     * Supplies and receives the draw type and append mode toggled by the right tool bar buttons.
     * It is used without a null check.
     */
    public PanelCallback panelCallback;
    /**
     * Assigned once by initCoordinateView, and only when the layout view is a CoordinateTopView.
     * Every user checks it for null.
     */
    public PopupPresenter coordinateView;

    /**
     * Its visibility follows APPConfiguration.MainPager.isShowTrackButton in updateTrackButton and
     * setTrackButtonVisibility. Both do nothing while it is null.
     */
    public View trackButton;

    /**
     * onFinish closes it when the selection clears in action 24 with photo wall type "ONLY".
     * Opening a project closes it and sets it to null.
     */
    public PhotoWallDialog photoWallDialog;

    /**
     * Created by createMapControl inside setContentView.
     */
    protected MapControl mapControl;

    /**
     * Assigned in bindLocationService when the service connects. Unlike boundLocationService, it
     * is not cleared on disconnect.
     */
    protected LocationService locationService;

    /**
     * Set by the broadcast receiver for intent flags 102, 103, 106 and 111. handlePendingTool
     * consumes it once on the next onResume_try.
     */
    protected boolean hasPendingTool = false;

    protected String pendingTool;

    protected double pendingX;

    protected double pendingY;

    /**
     * Map scale read in onFieldCleared just before it may zoom to the layer's scale range.
     */
    protected double mapScale;
    protected MainPageState mapAction;
    /**
     * Settings key under which initUpdateCheckTime stores the first time the update-check timer
     * started. It is written only when no value is stored yet.
     */
    public String checkUpdateTimeKey = "CHECK_UPDATE_TIME";// 检测更新提示

    /**
     * One-shot flag. switchSidebarForm sets it in identify mode "1", and showSidebarForm then
     * skips opening the form once before resetting it.
     */
    public boolean skipNextForm = false;
    /**
     * A single Bundle reused for every location passed to setLastLocation, so all stamped
     * locations share one extras instance.
     */
    private Bundle locationExtras;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. setLocationListener does
     * nothing while it is null.
     */
    private LocationService boundLocationService;

    /**
     * Permission set retried through startLocationServiceIfPermitted when the user asks to request
     * permissions again.
     */
    public String[] notificationPermissions = {Manifest.permission.POST_NOTIFICATIONS};

    // 判断是否已经绑定服务
    private boolean isServiceBound = false;

    /**
     * Forwards overflow-menu clicks to onMorePopItemClick, so subclasses change menu behaviour by
     * overriding that method rather than this listener.
     */
    public OnItemSelectListener morePopItemListener = new OnItemSelectListener() {

        @Override
        public boolean onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            return onMorePopItemClick(adapterView, view, position, id);

        }

    };

    /**
     * Cleared by switchSidebarForm each time a new record form is opened.
     */
    protected List<ParentTableBean> parentTables = new ArrayList<>();

    /**
     * Created in initControllers. keycodeBack consults it only after the stack-specific cases.
     */
    protected BackHandler backHandler;

    protected ProjectOpener2 projectOpener;

    protected SidebarFormFragment sidebarFormFragment;

    protected IdentifyFragment identifyFragment;

    /**
     * Positional values parsed from defaultconfig.xml. The index meanings are listed in
     * loadDefaultConfig.
     */
    protected ArrayList<String> defaultConfig;

    protected String schemeId;
    protected String schemeName;

    /**
     * When false, onFieldCleared fails silently instead of showing its toasts.
     */
    protected boolean showLocateToast = true;

    /**
     * Overwritten by readIntentExtras on every create, and null when the extra is absent.
     */
    protected String openSchemeProject;

    protected BaseMapFragment topFragment;

    /**
     * Created lazily by onStart2Init at the end of onCreate_try. onFinish shows the first feature
     * from getFeatures(1) in it.
     */
    protected CheckPointPopupHelper panelManager;

    protected MapzoneApplication application;

    protected Location lastLocation;
    private LocationManager locationManager;

    /**
     * Created lazily by getEditManager. isCancelPending and cancelCopyOperation treat null as "no
     * copy in progress".
     */
    private CopyAttributesController copyController;

    protected AppSettings settings;

    /**
     * Dispatches right tool bar clicks by the button text, so the texts passed to
     * createRightToolBar must match these literals exactly. Any other text is ignored.
     */
    protected SafeViewClickListener rightToolClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            ImageTextView tv = (ImageTextView) v;
            String rightBtnName = tv.getText();
            int drawFeatureType = panelCallback.getDrawType();
            // Toggles box selection through switchSelectType using the current draw type.
            if (rightBtnName.equals("框选")) {
                switchSelectType(tv, drawFeatureType);

                LogUploader.logOperation("主页面-框选");
            } else if (rightBtnName.equals("追加")) {
                // Flips the current append state. The button's selected look mirrors the new value
                // before panelCallback receives it.
                boolean isSelected = !panelCallback.isAppend();
                tv.setSelected(isSelected);
                panelCallback.setAppend(drawFeatureType, isSelected);

                LogUploader.logOperation("主页面-追加");
            } else if (rightBtnName.equals("清空")) {
                // Clears the panel's drawing and then the selection on the application's main map
                // control, and redraws so highlights disappear.
                panelCallback.clear();
                MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
                mainMapControl.getGeoMap().checkSelection(true);
                mainMapControl.getGeoMap().requestRedraw();

                LogUploader.logOperation("主页面-清空");
            }
        }
    };

    // 延时复位“再按一次退出”状态
    @SuppressLint("HandlerLeak")
    SafeHandler exitHandler = new SafeHandler(this) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            // Any message resets the flag, whatever its content. exitApp2 posts the only message,
            // delayed by 3000 ms.
            isExitPending = false;
        }
    };

    private int pendingCount = 0;

    private FragmentCallback fragmentCallback = new FragmentCallback() {
    };

    /**
     * Holds the stored first check-update time, or the current time when none was stored.
     */
    private long checkUpdateTime = 0L;

    /**
     * Rebuilt on each startLocationService call. The permission-retry paths reuse whichever
     * connection was built last, so startLocationService must have run before them.
     */
    private ServiceConnection serviceConnection;

    public void setIsShowTrackButton(int screenOrientation, boolean isShow) {

    }

    /**
     * Returns null if the lookup throws or the view is missing. offlineDownloadPrompt and
     * showDownloadSnackBar both stop on null.
     */
    public View getSnackBarView() {
        View view;
        try {
            view = findViewById(R.id.snack_bar_layout_main_activity);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    /**
     * Posted by showDownloadSnackBar with a 6000 ms delay on mapControl and removed in
     * onDestroy_try. It shows a 6000 ms snackbar whose action resumes the offline download
     * manager.
     */
    private ContextTask offlineDownloadPrompt = new ContextTask(this) {
        @Override
        public void run_try(Context context) throws Exception {
            View snack = getSnackBarView();
            if (snack == null) {
                return;
            }
            Snackbar.make(snack, "有离线影像未下载完成是否继续下载？", 6000).setAction("继续下载",
                    new SafeViewClickListener() {
                        @Override
                        public void onClick_try(View v) throws Exception {
                            OfflineDownloadManager.getInstance()
                                    .resumeAll(getApplicationContext());
                        }
                    }).show();
        }
    };

    /**
     * Pairs a file with its lastModified time, captured once, so the sort key in trimOldLogs
     * cannot change while sorting.
     */
    private static class ModifiedFile {
        public long modifiedTime;
        public File file;

        public ModifiedFile(long modifiedTime, File file) {
            this.modifiedTime = modifiedTime;
            this.file = file;
        }
    }

    /**
     * Records the fragment in this field and in ComponentRegistry before replacing the top
     * container. commitAllowingStateLoss lets this run from the async scheme callback even after
     * state has been saved.
     */
    protected void showTopFragment(BaseMapFragment fragment) {
        this.topFragment = fragment;
        ComponentRegistry.getInstance().setMapManager(fragment);
        fragment.setPresenter(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_app_top_layout_main_activity, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Registered as not exported in registerIntentReceiver for the broadcastAction string. It
     * switches on the "intentFlag" extra, and an unknown or missing flag (default 0) does nothing.
     */
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, final Intent intent) {

            new MzTryCatch(BaseMainActivity.this) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("BaseMainActivity接收请求的广播");

                    if (intent == null) {
                        return;
                    }
                    // Replaces the activity intent, so later getIntent calls see the broadcast's
                    // extras.
                    BaseMainActivity.this.setIntent(intent);
                    int intentFlag = intent.getIntExtra("intentFlag", 0);// 调取系统功能唯一标识
                    Bundle bundle = intent.getExtras();

                    switch (intentFlag) {
                        // Flag 101 opens the project at "xmlPath". "isCreateProject" defaults to
                        // false.
                        case 101:
                            if (bundle != null && bundle.containsKey("xmlPath")) {
                                String xmlPath = bundle.getString("xmlPath");
                                boolean isCreateProject = bundle.getBoolean("isCreateProject", false);
                                openProject(xmlPath, isCreateProject);
                            }
                            break;
                        // 量测功能
                        case 102:
                            if (bundle == null) {
                                return;
                            }
                            // Flag 102 records the measure tool. On the next resume,
                            // handlePendingTool maps "measureTool" to action 6.
                            if (bundle.getString("measureTool") != null) {
                                hasPendingTool = true;
                                pendingTool = bundle.getString("measureTool");
                            }
                            break;
                        // 导航功能
                        case 103:
                            if (bundle == null) {
                                return;
                            }
                            // Flag 103 stores the "naviation" extra as the tool together with
                            // "x"/"y", read from the intent and defaulting to 0.0.
                            // handlePendingTool uses the coordinates only for "fromMap" and
                            // "coordinate".
                            if (bundle.getString("naviation") != null) {
                                hasPendingTool = true;
                                pendingTool = bundle.getString("naviation");
                                pendingX = intent.getDoubleExtra("x", 0.0);
                                pendingY = intent.getDoubleExtra("y", 0.0);
                            }
                            break;
                        case 106:
                            if (bundle == null) {
                                return;
                            }
                            // Flag 106 stores the "location" extra value as the tool. It acts on
                            // resume only if it matches one of the names in handlePendingTool.
                            if (bundle.getString("location") != null) {
                                hasPendingTool = true;
                                pendingTool = bundle.getString("location");
                            }
                            break;

                        // Flag 108 (下载影像) opens the download panel for the first enabled tile layer.
                        case 108:
                            MainPageState.getInstance().setState(7, LayerManagerActivity.getActiveTileLayer().getTitle());
                            break;

                        case 110:
                            // Flag 110 closes every other activity and then starts action 12 with
                            // "task_id". getLong yields 0 when that key is absent.
                            finishOtherActivities();

                            bundle.getString("weblayerSoruceKey");

                            long taskId = bundle.getLong("task_id");

                            MainPageState.getInstance().setState(12, taskId);

                            break;

                        case 111:
                            if (bundle == null) {
                                return;
                            }
                            // Flag 111 queues "ROLLING_SHUTTERTool", which handlePendingTool turns
                            // into action 18.
                            if (bundle.getString("ROLLING_SHUTTERTool") != null) {
                                hasPendingTool = true;
                                pendingTool = bundle.getString("ROLLING_SHUTTERTool");
                            }
                            break;
                        case 115:
                            // Flags 115 and 116 switch the action immediately to 22 or 24 rather
                            // than queuing a pending tool. Action 24 is the one onFinish checks
                            // for the photo wall.
                            mapAction.changeState(22);
                            break;

                        case 116:
                            mapAction.changeState(24);
                            break;

                        default:
                            break;
                    }

                }
            };

        }
    };

    // 判断gps是否打开
    public boolean isGpsEnabled(Context context) {

        // True when either the GPS or the network provider is on, and false when the service is
        // unavailable. checkLocationSettings prompts only when both are off.
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        return manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

    }

    /**
     * True while a copy-attributes operation is active. onFinish then stops before changing the
     * fragments.
     */
    protected boolean isCancelPending() {
        CopyAttributesController controller = copyController;
        return controller != null && controller.hasPendingTask();
    }

    /**
     * Picks a last known fix, preferring the best enabled provider. The network provider is used
     * only when the "startlocationbynetwork" setting is on. Returns null when nothing usable is
     * enabled or no fix is cached.
     */
    @SuppressLint({"MissingPermission", "WrongConstant"})
    private Location getBestLocation() {
        // Bails out when GPS is off and the network cannot be used. For example, with GPS off,
        // network on and the setting false, the result is null without querying.
        if ((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                && (!(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                || !(AppSettings.getInstanceWithContext(this).getBoolean3("startlocationbynetwork")))) {
            return null;
        }

        Location location;
        Criteria criteria = new Criteria();
        //查询精度，低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //是否需要海拔信息
        criteria.setAltitudeRequired(true);
        // 是否需要方位信息
        criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
        //查询精度，精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //获取最优的定位方式
        String provider = locationManager.getBestProvider(criteria, true);
        // Without a provider, the network fix is tried only when the setting allows it.
        if (TextUtils.isEmpty(provider) && AppSettings.getInstanceWithContext(this).getBoolean3("startlocationbynetwork")) {
            location = getNetworkLocation(this);
        } else {
            //获取最后一次位置
            location = locationManager.getLastKnownLocation(provider);
            // A null cached fix from the chosen provider falls back to the network fix under the
            // same setting.
            if (location == null && AppSettings.getInstanceWithContext(this).getBoolean3("startlocationbynetwork")) {
                location = getNetworkLocation(this);
            }
        }

        return location;
    }

    /**
     * Removes and forgets the identify fragment. A later showIdentifyFragment therefore creates a
     * new one.
     */
    public void removeIdentifyFragment() {
        if (identifyFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(identifyFragment)
                    .commitAllowingStateLoss();
            identifyFragment = null;
        }
    }

    /**
     * Removes and forgets the top fragment. showSchemeScreen calls this when the factory returns
     * no fragment for the scheme.
     */
    protected void removeTopFragment() {
        if (topFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(topFragment)
                    .commitAllowingStateLoss();
            topFragment = null;
        }
    }

    /**
     * Removes the primary sidebar fragment only when it is the node list. Form and child-list
     * fragments stay.
     */
    public void removeSidebarFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form);
        if (fragment instanceof NodeListFragment2) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Closes the topmost popup, then empties the third, child and primary sidebar containers in
     * that order, innermost first.
     */
    public void removeSidebarFragments() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        PanelManager.close();

        removeFragment(fragmentManager, R.id.fl_layout_sidebar_form_third);

        removeFragment(fragmentManager, R.id.fl_layout_sidebar_form_child);

        removeFragment(fragmentManager, R.id.fl_layout_sidebar_form);

    }

    private void removeFragment(FragmentManager fragmentManager, int containerResId) {
        Fragment fragment = fragmentManager.findFragmentById(containerResId);
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 切换图标
     *
     * @param tv
     * @param drawFeatureType
     */
    protected void switchSelectType(ImageTextView tv, int drawFeatureType) {
        // Toggles between draw types 2 and 1. For example, current type 1 selects the button and
        // sets type 2, and current type 2 deselects it and sets type 1.
        tv.setSelected(drawFeatureType != 2);
        panelCallback.setDrawType(drawFeatureType != 2 ? 2 : 1);
    }

    public void showSidebarTemplate() {
        NodeListFragment2 fragment = NodeListFragment2.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_layout_sidebar_form, fragment)
                .commit();
    }

    /**
     * Handles a finished map selection. A non-empty getSelectionItems(1) result goes to panelManager.
     * Otherwise the selected features drive the select-tool list and sidebar form, or clear them
     * when nothing is selected.
     */
    @Override
    public void onFinish() {

        GeoMapView geoMap = mapControl.getGeoMap();

        ArrayList<LayerItem> selectedLines = geoMap.getSelectionItems(1);

        Fragment currentFragment = fragmentSwitcher.getCurrentFragment();

        // In this branch the photo wall closes in photo-wall-only action 24, the select tool
        // closes in action 0, and the identify and sidebar panes are cleared before the first item
        // is shown in the panel.
        if (selectedLines.size() > 0) {

            String isShow = AppSettings.getInstance().getString2("PHOTOWALLTYPE", "");

            int actionType = mapAction.getState();

            if (actionType == 24 && isShow.equals("ONLY")) {

                PhotoWallDialog dialog = photoWallDialog;
                if (dialog != null && dialog.isShowing()) {

                    photoWallDialog.dismissPhotoWall();

                }
            }

            if (actionType == 0 && currentFragment != null && currentFragment instanceof SelectToolFragment) {

                fragmentSwitcher.close(this);

            }

            removeIdentifyFragment();

            removeSidebarFragments();

            panelManager.onCheckPointResult(selectedLines.get(0));

        } else {

            // The map panel may consume the selection itself. An active copy operation also stops
            // processing here.
            panelManager.dismissPopup();
            ArrayList<LayerItem> selectedPoints = (ArrayList<LayerItem>) geoMap.getSelectedItems();

            MapPanel mapPanel = ComponentRegistry.getInstance().getMapManager();
            if (mapPanel != null && mapPanel.onTasksLoaded(selectedPoints)) {
                return;
            }
            if (isCancelPending()) {
                return;
            }

            int actionType = mapAction.getState();
            String isShow = AppSettings.getInstance().getString2("PHOTOWALLTYPE", "");

            // In photo-wall-only mode the wall closes only when nothing at all is selected.
            if (actionType == 24 && isShow.equals("ONLY") && selectedPoints.size() == 0) {

                PhotoWallDialog dialog = photoWallDialog;
                if (dialog != null && dialog.isShowing()) {

                    photoWallDialog.dismissPhotoWall();

                }
            }

            // hasSelectedItems is overridable, so subclasses can change what counts as a
            // selection.
            if (hasSelectedItems(selectedPoints)) {

                // The list shows only in the default action 0 or in photo-wall-only action 24.
                // Other actions, and another tool's fragment (the node editor), are left as they
                // are.
                if ((actionType == 0 || (actionType == 24 && isShow.equals("ONLY"))) && (currentFragment == null || currentFragment instanceof SelectToolFragment)) {
                    int selectedCount = selectedPoints.size();

                    SelectToolFragment selectToolFragment;

                    if (currentFragment == null) {

                        selectToolFragment = createQueryFragment();

                        fragmentSwitcher.show(selectToolFragment, this);

                    } else {

                        // The switcher's current fragment is reused as the SelectToolFragment
                        // instead of creating a second one.
                        selectToolFragment = (SelectToolFragment) currentFragment;

                    }

                    selectToolFragment.updateSelection(selectedPoints);

                    // Exactly one selected feature with auto-show enabled also opens its form. For
                    // example, two selected features only fill the list.
                    if (selectedCount == 1 && panelCallback.isAutoShowForm()) {

                        showSidebarForm(selectedPoints.get(0));

                    }

                }

            } else { // 取消选择时关闭属性面板和属性表
                // Deselecting closes the select tool only in action 0. The identify and sidebar
                // panes close in every action.
                if (actionType == 0 && currentFragment != null && currentFragment instanceof SelectToolFragment) {

                    fragmentSwitcher.close(this);

                }

                removeIdentifyFragment();

                removeSidebarFragments();

            }

        }

    }

    /**
     * Hook for subclasses to supply their own select-tool list fragment. onFinish calls it only
     * when the switcher is empty.
     */
    protected SelectToolFragment createQueryFragment() {
        return new SelectToolFragment();
    }

    /**
     * In portrait the item goes to the identify fragment. In landscape the record form opens in
     * the primary sidebar unless the node list is shown or skipNextForm is set.
     */
    public void showSidebarForm(LayerItem item) {

        if (!ScreenOrientation.isLandscape()) {

            showIdentifyFragment(item);

            return;

        }

        if (item != null) {

            FragmentManager fm = getSupportFragmentManager();
            int formId = R.id.fl_layout_sidebar_form;

            // While the node list occupies the sidebar, it is re-shown instead of being replaced by
            // a form.
            if (fm.findFragmentById(formId) instanceof NodeListFragment2) {

                showSidebarTemplate();

                return;

            }
            // 删除child面板
            Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
            // Child and third panes belong to the previous record, so they are dropped before the
            // primary form changes.
            if (childFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
            }
            // 删除third面板
            Fragment thirdFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
            if (thirdFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(thirdFragment).commitAllowingStateLoss();
            }

            DataRow attributes = item.getDataRow();

            if (attributes != null) {
                // skipNextForm suppresses exactly one form opening. It is cleared whether or not
                // it was set, but only when the item has data.
                if (!skipNextForm) {
                    String tableName = attributes.getTableName();
                    String primaryKey = attributes.getPrimaryKeyValue();
                    // A visible form is reloaded in place. Otherwise the sidebar layer is made
                    // visible and a fresh form from ComponentRegistry replaces the container.
                    if (sidebarFormFragment != null && sidebarFormFragment.isVisible()) {

                        sidebarFormFragment.reloadWith(tableName, primaryKey);

                    } else {
                        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_sidebar_form_layer);
                        layout.setVisibility(View.VISIBLE);

                        sidebarFormFragment = ComponentRegistry.getInstance()
                                .createForm(tableName, primaryKey, formId);

                        getSupportFragmentManager().beginTransaction()
                                .replace(formId, sidebarFormFragment)
                                .commit();
                    }
                }
                skipNextForm = false;

            }

        }
    }

    /**
     * When the "identify_is_open" setting (default true) is off, any identify fragment is removed.
     * Otherwise a showing fragment is retargeted, or a new one replaces the top-center container.
     */
    protected void showIdentifyFragment(LayerItem item) {
        if (!AppSettings.getInstance().getBoolean2("identify_is_open", true)) {
            removeIdentifyFragment();
            return;
        }
        IdentifyFragment fragment = identifyFragment;
        if (fragment != null && fragment.isAttached()) {
            identifyFragment.setIdentifyObject(item);
        } else {
            identifyFragment = new IdentifyFragment();
            identifyFragment.setIdentifyObject(item);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_top_center_pager_main_activity, identifyFragment)
                    .commitAllowingStateLoss();
        }
    }

    public MapControl getMapControl() {
        return mapControl;
    }

    public MainPageState getMapAction() {
        return mapAction;
    }

    public List<ParentTableBean> getParentTables() {
        return parentTables;
    }

    /**
     * Does nothing before initControllers has assigned mapAction.
     */
    public void setMapAction(int action) {
        MainPageState state = mapAction;
        if (state != null) {
            state.changeState(action);
        }
    }

    /**
     * Stamps the location's extras with "localTime" set to the current time in milliseconds. Null
     * locations are stored without stamping.
     */
    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
        if (lastLocation != null) {
            if (locationExtras == null) {
                locationExtras = new Bundle();
            }
            locationExtras.putLong("localTime", System.currentTimeMillis());
            this.lastLocation.setExtras(locationExtras);
        }

    }

    /**
     * Returns null without coarse location permission or when the network provider is off.
     * Otherwise it returns that provider's cached fix, which may also be null.
     */
    @SuppressLint("MissingPermission")
    public Location getNetworkLocation(Context context) {

        //获取基于NETWORK_PROVIDER的最后一次位置
        //没有权限android.Manifest.ACCESS_COARSE_LOCATION
        Location location = null;
        int permissionCode = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;

    }

    /**
     * The visibility is applied only when the track button exists and the configuration allows it
     * to be shown.
     */
    public void setTrackButtonVisibility(int visibility) {
        View button = trackButton;
        if (button != null && APPConfiguration.MainPager.isShowTrackButton) {
            button.setVisibility(visibility);
        }
    }

    @Override
    public void gpsStatusChanged(int event, int type) {

    }

    @Override
    public void gpsStatusNmeaChanged(long timestamp, String nmea) {

    }

    /**
     * Delegates to MapLocator, so every map move in this class goes through one place.
     */
    public void moveMapTo(PointGeometry location) {
        MapLocator.moveTo(location);
    }

    /**
     * 定位
     */
    public void locateTo(String key, double x, double y) {
        // The pending flag is set only for the duration of the move and is cleared afterwards, so
        // a locate done here is not replayed on the next resume.
        hasPendingTool = true;
        pendingTool = key;
        PointGeometry location = new PointGeometry(Projection.newWgs84(), x, y);
        moveMapTo(location);
        hasPendingTool = false;
    }

    // 关闭除主界面外的其它 activity
    private void finishOtherActivities() {
        // Finishes every activity in the application stack that is not a BaseMainActivity, leaving
        // the map screen on top.
        for (Object item : MapzoneApplication.getInstance().getStack()) {
            if (item instanceof Activity && !(item instanceof BaseMainActivity)) {
                ((Activity) item).finish();
            }
        }
    }

    /**
     * Back press handling, tried in a fixed order: known entries at stack index 0 (query result,
     * query, property table, attribute popup), then backHandler, then mapAction, then a popup
     * window or fragment on the stack, and finally the exit logic. Always returns true, so the
     * system never handles the press itself.
     */
    @Override
    protected boolean keycodeBack() {
        setActionInfo("返回处理");

        Object stackObject = application.getStack(0);

        Intent intent;
        // The query result screen is relaunched with the table name and filter saved in settings,
        // after its stack entry is removed.
        if (stackObject instanceof QueryResultActivity) {
            application.removeStack(0);

            AppSettings mapZoneAppSettings = AppSettings.getInstance();
            String tableName = mapZoneAppSettings.getString3("query_result_tableName");
            String where = mapZoneAppSettings.getString3("query_result_filter");
            intent = new Intent(context, QueryResultActivity.class);
            intent.putExtra("tableName", tableName);
            intent.putExtra("filter", where);

            startActivity(intent);
            isExitPending = false;
            return true;
        } else if (stackObject instanceof QueryNewActivity) {
            intent = new Intent(context, QueryNewActivity.class);

            startActivity(intent);
            isExitPending = false;
            return true;
        } else if (stackObject instanceof PropertyTableActivity) {
            application.removeStack(0);
            AppSettings mapZoneAppSettings = AppSettings.getInstance();
            String tableName = mapZoneAppSettings.getString3("property_tableName");
            String where = mapZoneAppSettings.getString3("property_filter");
            intent = new Intent(context, PropertyTableActivity.class);
            intent.putExtra("tableName", tableName);
            intent.putExtra("filter", where);
            startActivity(intent);
            isExitPending = false;
            return true;
        } else if (stackObject instanceof MainAttributePopup) {
            ((MainAttributePopup) stackObject).dismiss();

            isExitPending = false;
            return true;
        } else if (backHandler.handleBack()) {

            return true;
        } else if (mapAction.onBackPressed()) {
            return true;
        } else if (stackObject instanceof PopupWindow) {
            ((PopupWindow) stackObject).dismiss();
            MapzoneApplication.getInstance().removeStack(stackObject);
            isExitPending = false;
            return true;
        } else if (stackObject instanceof Fragment) {
            // A fragment on the stack is removed with commit, and its stack entry is dropped.
            getSupportFragmentManager().beginTransaction().remove((Fragment) stackObject).commit();
            MapzoneApplication.getInstance().removeStack(stackObject);
            return true;
        } else {
            // With fewer than two activities the exit logic runs at once. Otherwise the topmost
            // popup is closed first, and the app exits only if none was closed.
            if (application.howManyActivities() < 2) {

                exitApp2();
                return true;
            }

            boolean isClosed = PanelManager.close();

            if (isClosed) {

                return true;

            }
            exitApp2();
            return true;
        }
    }

    /**
     * 按返回键两次退出程序
     */
    public void exitApp2() {
        // First press shows a toast, sets the flag and schedules its reset in 3000 ms. A second
        // press inside that window clears the track settings, stops TrackService if it runs, and
        // exits the application.
        if (!isExitPending) {
            isExitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出" + AppConstants.appName,
                    Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 3000L);
        } else {
            AppSettings.getInstance().setBoolean("TRACKISOPEN", false);
            AppSettings.getInstance().setString("TRACKCREATETIME", "");
            if (ScanCodeHandler.isServiceRunning(BaseMainActivity.this, TrackService.class
                    .getName())) {
                stopService(new Intent(getApplicationContext(),
                        TrackService.class));
            }
            MapzoneApplication.getInstance().exitApp(this);
        }
    }

    /**
     * Builds the overflow menu. With a configured menu list, each shown entry maps by action to an
     * icon and an enabled state. Without one, a fixed default order is used. Undo and redo are
     * enabled by the map's undo manager, and query only when a project is open.
     */
    public ArrayList<PopupItem> buildMenuItems(BaseMainActivity activity) {
        ArrayList<PopupItem> items = new ArrayList<>();
        // Start mode 1 puts the return-to-scheme-list entry first.
        if (APPConfiguration.MainPager.startMode == 1) {
            items.add(new PopupItem("返回方案列表",
                    "返回" + getString(R.string.scheme_title_name), R.drawable.ic_tool_copy_geometry_pressed,
                    true));
        }
        List<ConfigMenu> menus = APPConfiguration.MainMenu.list;
        // A project counts as open when the data manager has a non-empty project path.
        boolean hasProject = !TextUtils.isEmpty(DataManager.getInstance().getDbPath());
        if (menus != null) {
            for (ConfigMenu menu : menus) {
                if (!menu.isShow) {
                    continue;
                }
                // Actions not listed here are dropped from a configured menu.
                switch (menu.action) {
                    case "我的":
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.img_wode, true));
                        break;
                    case "撤销": {
                        MapControl control = activity.getMapControl();
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.img_chexiao,
                                control.getUndoRedoManager().canUndo()));
                        break;
                    }
                    case "查询":
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.img_chaxun, hasProject));
                        break;
                    case "重做": {
                        MapControl control = activity.getMapControl();
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.img_chongzuo,
                                control.getUndoRedoManager().canRedo()));
                        break;
                    }
                    case "预设值":
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.ic_main_search_pressed, true));
                        break;
                    case "工程属性":
                        if (hasProject) {
                            items.add(new PopupItem(menu.action, menu.title, R.drawable.img_gongchengshuxing, true));
                        }
                        break;
                    case "工程管理":
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.ic_main_map_pressed, true));
                        break;
                    case "数据上传":
                        if (hasProject) {
                            items.add(new PopupItem(menu.action, menu.title, R.drawable.img_shujushangchuan, true));
                        }
                        break;
                    case "数据下载":
                        items.add(new PopupItem(menu.action, menu.title, R.drawable.img_shujuxiazai, true));
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Default order: project management, project properties (only with a project), query,
            // preset values, mine, undo and redo, each gated by its own configuration flag.
            int mapIcon = R.drawable.ic_main_map_pressed;
            items.add(new PopupItem("工程管理", mapIcon, true));
            if (hasProject) {
                items.add(new PopupItem("工程属性", mapIcon, true));
            }
            if (APPConfiguration.MainPager.isShowQuery) {
                items.add(new PopupItem("查询", R.drawable.ic_main_search_pressed, hasProject));
            }
            if (APPConfiguration.MainPager.isShowEnvironmentVariable) {
                items.add(new PopupItem("预设值", R.drawable.ic_main_search_pressed, true));
            }
            if (APPConfiguration.MoreSettings.isShowMoreSettings) {
                items.add(new PopupItem("我的", R.drawable.ic_main_my_pressed, true));
            }
            MapControl control = activity.getMapControl();
            if (APPConfiguration.MainPager.isShowUnDoButton) {
                items.add(new PopupItem("撤销", R.drawable.ic_sketch_undo, control.getUndoRedoManager().canUndo()));
            }
            if (APPConfiguration.MainPager.isShowReDoButton) {
                items.add(new PopupItem("重做", R.drawable.ic_sketch_redo, control.getUndoRedoManager().canRedo()));
            }
        }
        // The photo re-upload entry always goes last, and only with an open project and the flag
        // on.
        if (hasProject && APPConfiguration.MainPager.isShowUploadPhoto) {
            items.add(new PopupItem("照片重新上传", "照片重新上传",
                    R.drawable.ic_data_upload_normal, true));
        }
        return items;
    }

    /**
     * 更多处理事件
     *
     * @param adapterView
     * @param view
     * @param position
     * @param id
     * @return
     */
    public boolean onMorePopItemClick(AdapterView<?> adapterView, View view, int position,
                                      long id) {
        // Dispatches a menu pick by the item's action. Undo and redo return false and other
        // handled actions return true. Unknown actions go to onUnhandledMenuItem, whose result is
        // returned.
        PopupItem bean = (PopupItem) ((BaseAdapter) adapterView.getAdapter())
                .getItem(position);
        String action = bean.hint;
        Intent intent;
        if (action.equals("我的")) {
            // While an unfinished create tool is showing, these actions are refused but still
            // reported as handled.
            if (isEditingBlocked()) {
                return true;
            }
            openMineActivity(this);
        } else if (action.equals("撤销")) {
            getMapAction().confirmUndo();
            return false;
        } else if (action.equals("查询")) {
            // Query needs at least one filtered table. It opens as a dialog fragment in landscape
            // and as an activity in portrait.
            if (DataManager.getInstance().getFilteredTables(false).size() == 0) {
                Dialogs.showShortToast(this, "当前工程没有可检查的表");
            } else if (ScreenOrientation.isLandscape()) {
                QueryFragment.newInstance(this, 1).show(
                        getSupportFragmentManager(), "QueryFragment");
            } else {
                startActivity(QueryNewActivity.class);
            }
        } else if (action.equals("重做")) {
            getMapAction().confirmRedo();
            return false;
        } else if (action.equals("预设值")) {
            intent = new Intent(this, EnvironmentActivity.class);
            startActivity(intent);
        } else if (action.equals("照片重新上传")) {

            MapzoneApplication.getInstance().getDataTransmissionNineteen().openDataDirectory(this);

        } else if (action.equals("工程属性")) {
            openProjectProperty(this);
        } else if (action.equals("工程管理")) {
            if (isEditingBlocked()) {
                return true;
            }
            intent = new Intent(this, MapPropertyActivity.class);
            startActivity(intent);
        } else if (action.equals("数据上传")) {
            if (isEditingBlocked()) {
                return true;
            }
            // The "isClickCheckBox" setting skips the reminder dialog. Otherwise the upload starts
            // only from the dialog's confirm.
            if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {

                startUploadFlow();

            } else {
                DownloadTipDialog settingRemindFragment = new DownloadTipDialog();
                settingRemindFragment.setCallback(new DownloadTipDialog.DownloadTipListener() {
                    @Override
                    public void onConfirm() {
                        startUploadFlow();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                settingRemindFragment.show(getSupportFragmentManager(),
                        "settingRemindFragment");

            }

        } else if (action.equals("数据下载")) {
            if (isEditingBlocked()) {
                return true;
            }
            if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {

                downloadData();

            } else {
                DownloadTipDialog settingRemindFragment = new DownloadTipDialog();
                settingRemindFragment.setCallback(new DownloadTipDialog.DownloadTipListener() {
                    @Override
                    public void onConfirm() {

                        downloadData();

                    }

                    @Override
                    public void cancel() {
                    }
                });
                settingRemindFragment.show(getSupportFragmentManager(),
                        "DownAndUploadTipDialog");
            }
        } else if (action.equals("返回方案列表")) {

            // The target class comes from the activity map entry "START_SELECTPLAN".
            Class<?> cls = AppConstants.activityMap.get("START_SELECTPLAN");

            intent = new Intent(this, cls);

            startActivity(intent);
        } else {

            return onUnhandledMenuItem(adapterView, bean);

        }

        return true;

    }

    /**
     * A layer is locked when its table config has a non-empty lock state other than "0". For
     * example, "1" locks it, while an empty value, "0" or a missing config do not.
     */
    public boolean isLayerLocked(FeatureLayer layer) {
        TableConfig dataTableInfo = layer.getDataTable().getLayerDef();
        return dataTableInfo != null
                && !TextUtils.isEmpty(dataTableInfo.getLockStatus())
                && !dataTableInfo.getLockStatus().equals("0");
    }

    /**
     * Called from setContentView. Everything after it in initControllers uses the returned
     * control.
     */
    protected abstract MapControl createMapControl();

    public View getCoordinateView() {
        return findViewById(R.id.coordinate_top_view_main_activity);
    }

    /**
     * Returns 0 until initCoordinateView has attached a coordinate view.
     */
    public int getCoordinateViewHeight() {
        PopupPresenter view = coordinateView;
        return view != null ? view.getHeight() : 0;
    }

    /**
     * Refreshes lastLocation from whatever provider is still usable. Through setLastLocation the
     * fix gets the "localTime" stamp, and errors are caught by MzTryCatch.
     */
    @Override
    public void onProviderDisabled(String provider) {
        new MzTryCatch(this) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("获取定位信息");
                Location location = getBestLocation();
                if (location != null) {
                    setLastLocation(location);
                }
            }
        };
    }

    @Override
    public void onProviderEnabled(String provider) {

        Location location = getBestLocation();

        if (location != null) {

            // Assigned directly rather than through setLastLocation, so this fix carries no
            // "localTime" stamp.
            lastLocation = location;

        }

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    /**
     * Default rule: any non-empty list counts as a selection.
     */
    public boolean hasSelectedItems(ArrayList<LayerItem> selectedFeatures) {
        return selectedFeatures.size() > 0;
    }

    /**
     * Default for actions the base menu does not know: consume the click and do nothing.
     */
    protected boolean onUnhandledMenuItem(AdapterView<?> adapterView, PopupItem bean) {
        return true;
    }

    public void showMorePop(View parentview) {
        // Rebuilt on every show, so the enabled states of undo, redo and query match the current
        // map and project.
        ArrayList<PopupItem> beans = buildMenuItems(this);
        ListAdapterPopup2 popup = new ListAdapterPopup2(parentview, beans, false,
                true);
        popup.setItemClickListener(morePopItemListener);
        popup.showPopup();
    }

    protected void openProjectProperty(Activity mainActive) {

        String xmlPath = AppSettings.getInstance().getXmlPath();

        Intent intent = new Intent(mainActive,
                ProjectPropertyActivity.class);
        intent.putExtra("XMLPATH", xmlPath);
        // Request code 4487 is answered in onActivityResult_try with result 4488 (download a
        // mission) or 4489 (change the download range).
        mainActive.startActivityForResult(intent, 4487);

    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        // Extras are read first, so schemeId and schemeName from the launching intent are set
        // before anything else runs.
        readIntentExtras();

        MapManager.getInstance().init();

        setActionInfo("BaseMainActivity程序启动界面初始化");

        initTiandituToken();

        application = (MapzoneApplication) getApplication();
        // 默认启动服务，从而定位
        startLocationService(true);

        // Must stay before registerIntentReceiver, which builds its filter from this value.
        broadcastAction = "" + android.os.Process.myPid();

        setIsShowTitleBar(false);

        getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);

        // settings must be assigned before loadDefaultConfig and the later setting writes that go
        // through it.
        settings = AppSettings.getInstance();
        settings.addListener(this);// 设置监听器用于监听数据是否有变动

        settings.setBoolean("isShowPhotoWaterMark", APPConfiguration.Settings.isShowPhotoWaterMark);

        DataManager.getInstance().setQueryFilter(this); // 设置查询过滤器

        // Applies default configuration values once, while the "DEFAULT" flag is set.
        loadDefaultConfig();

        checkLocationSettings();

        registerIntentReceiver();

        // Assigned after startLocationService. getBestLocation and getNetworkLocation use it
        // without a null check.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Stops any TrackService still running, so tracking does not continue from an earlier run.
        stopTrackService();
        ExifParser.getInstance().init(this);

        initUpdateCheckTime();

        startBackgroundLogCleanup();

        // Creates panelManager if needed, so onFinish can use it.
        onStart2Init();

    }

    /**
     * Only when update checks are shown. The first run stores the current time, and later runs
     * keep the stored value.
     */
    private void initUpdateCheckTime() {
        if (APPConfiguration.Settings.isShowCheckUpdate) {

            checkUpdateTime = AppSettings.getInstance().getLong3(checkUpdateTimeKey);

            if (checkUpdateTime == 0L) {
                checkUpdateTime = System.currentTimeMillis();

                AppSettings.getInstance().setLong(checkUpdateTimeKey, checkUpdateTime);
            }

        }
    }

    private void checkLocationSettings() {
        // With both location providers off, all dialogs are dismissed and a confirm dialog is
        // shown. Cancel only closes it, and the other button opens the location settings.
        if (!isGpsEnabled(context)) {
            Dialogs.getInstance();

            Dialogs.showChoiceMessage(context,
                    AppConstants.appName, "当前GNSS处于关闭状态，请开启。",
                    false, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {

                            dialog.dismiss();

                            if (view.getId() == R.id.dialog_cancel) {
                                return;
                            }

                            openLocationSettings(BaseMainActivity.this);

                        }
                    });
        }

        // The permission check is independent of the dialog and only warns.
        boolean hasPermission = ScanCodeHandler.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, this);
        if (!hasPermission) {
            Toast.makeText(this, "获取GNSS权限失败",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the shared thread pool: sets the form history path, initializes storage, trims the
     * log directory and points the run log at a new file named
     * "<millis>-<yyyy_MM_dd_HH_mm_ss>.txt" under "api_log".
     */
    private void startBackgroundLogCleanup() {
        // 通过线程池开启后台任务
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String historyDir = AppSettings.getInstance().getHistoryDir() + "form_history";

                HistoryStore.getInstance()
                        .setDirectory(historyDir);

                StorageInitializer.init(context);

                String logDir =
                        AppSettings.getInstance().getLogDir() + File.separator + "api_log" + File.separator;

                String filePath = System.currentTimeMillis()
                        + "-"
                        + DateFormatter.format("yyyy_MM_dd_HH_mm_ss")
                        + ".txt";

                File outLogFile = new File(logDir, filePath);

                File fileDir = outLogFile.getParentFile();

                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // The trim happens before the new log file exists, so that file is not counted
                // toward the limit.
                trimOldLogs(fileDir);
                mzRunLog.setLogFile(outLogFile.getAbsolutePath());
            }
        });
    }

    /**
     * Result callback of the notification permission request. The service starts whatever the
     * outcome, with only a toast when notifications are off.
     */
    private void startLocationAfterPermission(boolean allGranted, List grantedList,
                                              List deniedList) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Toast.makeText(this,
                    "未开启通知开关可能会导致定位不精准，影响您的使用，建议您开启！",
                    Toast.LENGTH_SHORT).show();
        }
        startForegroundService(new Intent(this, LocationService.class));
        LocationService.setServiceConnection(serviceConnection);
    }

    /**
     * Applies defaultconfig.xml by position: 0 compass visible, 1 view color, 2 compass background
     * color, 3 map transparency, 4 debug, 5 to 7 track frequency, step and width, 8 and 9 track
     * colors, 10 and 11 online tile cache and Wi-Fi upload, 12 automatic APK download.
     */
    private void loadDefaultConfig() {
        if (AppSettings.getInstance().getBoolean3("DEFAULT")) {
            try (InputStream inputStream = getAssets().open("defaultconfig.xml")) {
                MapConfigUtils mapConfigUtils = new MapConfigUtils();
                defaultConfig = mapConfigUtils.parseMapConfig(inputStream);

                boolean compassVisible = defaultConfig.get(0).equals("true");
                settings.setCompassViewShow(compassVisible);
                int compassColor = Integer.parseInt(defaultConfig.get(2));
                settings.setCompassBackgroundColor(compassColor);
                int viewColor = Integer.parseInt(defaultConfig.get(1));
                settings.setViewColor(viewColor);
                boolean mapTransparent = defaultConfig.get(3).equals("true");
                settings.setMapTransparent(mapTransparent);

                boolean debugVisible = defaultConfig.get(4).equals("true");
                settings.setDebugShow(debugVisible);
                String collectionFrequency = defaultConfig.get(5);
                settings.setTrackLineCollectionFrequency(collectionFrequency);
                settings.setTrackLineStepDistance(defaultConfig.get(6));

                String trackWidth = defaultConfig.get(7);
                settings.setTrackLineWidth(trackWidth);
                int trackColor = Integer.parseInt(defaultConfig.get(8));
                settings.setTrackLineColor(trackColor);
                int historyTrackColor = Integer.parseInt(defaultConfig.get(9));
                settings.setTrackLineHistoryColor(historyTrackColor);
                settings.setOnlineTileUseCache(defaultConfig.get(10).equals("true"));

                settings.setOnlineTileUploadOnlyWifi(defaultConfig.get(11).equals("true"));

                boolean autoDownloadApk = defaultConfig.get(12).equals("true");
                SharedPreferences spPrefs = getSharedPreferences("upgrade", Context.MODE_PRIVATE);
                spPrefs.edit().putBoolean("AUTOMATION_DOWNLOAD_APK", autoDownloadApk).commit();

                // The flag is cleared only after all thirteen values are applied. Any exception,
                // such as a short list or an unparsable color, leaves it set, so the load is
                // retried on the next create or restart, and values already applied stay.
                AppSettings.getInstance().setBoolean("DEFAULT", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 日志目录只保留最近修改的 1000 个文件
    private void trimOldLogs(File fileDir) {
        try {
            File[] sourceFiles = fileDir.listFiles();
            List<ModifiedFile> sortedFiles = new ArrayList<>();
            for (File file : sourceFiles) {
                long modifiedTime = file.lastModified();
                sortedFiles.add(new ModifiedFile(modifiedTime, file));
            }

            Collections.sort(sortedFiles, new Comparator<ModifiedFile>() {
                @Override
                public int compare(ModifiedFile a, ModifiedFile b) {
                    if (a.modifiedTime > b.modifiedTime) {
                        return 1;
                    } else if (a.modifiedTime < b.modifiedTime) {
                        return -1;
                    }
                    return 0;
                }
            });

            while (sortedFiles.size() > 1000) {
                File fileToDelete = sortedFiles.remove(0).file;
                fileToDelete.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the sync table names, resets RecordState on their "_M" tables, and in mode 1
     * narrows them to select-node tables. It then uploads, asks about attachments, opens the
     * incremental selection screen, or reports that nothing changed.
     */
    private void uploadModifiedTables() {

        String tempT = DataManager.getInstance()
                .getAdvancedSettings()
                .getGenerateDeltaTable();

        DataProvider dbg = DataManager.getInstance()
                .getMetaConnection();

        File programmeFolder = new File(new File(AppSettings.getInstance()
                .getOrgCode()).getParent()
                + "/"
                + SyncConstants.projectConfigFileName);

        ProgrammeFileBean programmeFileBean = null;

        if (programmeFolder.exists()) {

            programmeFileBean = FileUtils2
                    .readProgrammeFile(programmeFolder);

        }

        boolean topModel = false;
        String[] tables;
        // A configured list is split on ";", so "A;B" gives tables A and B.
        if (!TextUtils.isEmpty(tempT)) {
            tables = tempT.split(";");
        } else {
            final List<String> tempTables = new ArrayList<>();

            // Without a configured list, every column value of every row from the dataset table
            // query becomes a table name. Null values become "".
            dbg.readInto(new CursorCallback() {
                        @Override
                        public void onNativeCursor(UniNativeDBCursor cursor) {
                            if (cursor.isClosed()) {
                                return;
                            }
                            String[] columnNames = cursor.getColumnNames();

                            int columnCount = columnNames.length;

                            while (cursor.moveToNext()) {

                                for (int i = 0; i < columnCount; ++i) {
                                    String colName = columnNames[i];

                                    colName.toLowerCase();

                                    String colValue = cursor.getValue(i);

                                    if (colValue == null) {
                                        colValue = "";
                                    }

                                    tempTables.add(colValue);

                                }
                            }

                        }

                        @Override
                        public void onCursor(Cursor cursor) {

                        }
                    },
                    "select " + SyncConstants.tableNameColumn + " from " + SyncConstants.geoDatasetTable);

            tables = new String[tempTables.size()];

            for (int i = 0; i < tempTables.size(); i++) {

                tables[i] = tempTables.get(i);

            }

        }
        // Each table's companion table gets RecordState set to 0 for all rows. For example, table
        // "A" updates "[A_M]".
        for (String tableName : tables) {
            dbg.executeSql(
                    "UPDATE [" + tableName + "_M] SET RecordState = 0");
        }
        // Mode 1 keeps only tables whose config is a select node, and a failed lookup just skips
        // that table. topModel becomes true only if at least one table remains.
        if (ServerConfig.errorCount == 1) {
            List<String> topTables = new ArrayList<>();
            for (String tableName : tables) {
                try {
                    if (DataManager.getInstance().getTableByName(tableName).getLayerDef().isSelectNode()) {
                        topTables.add(tableName);
                    }
                } catch (Exception e) {
                }
            }
            if (topTables.size() > 0) {
                tables = topTables.toArray(new String[topTables.size()]);
                topModel = true;
            }
        }

        if (ServerConfig.errorCount != 0 && topModel) {
            boolean modifiedFileDatasetNeedDePost = FileUtils
                    .hasRecords(new String[]{"FS_DOCUMENT"});
            boolean tablesModified = FileUtils.hasRecords(tables);
            // When only the attachment dataset changed, a question dialog offers an
            // attachment-only upload. Confirm rereads the programme file and passes an empty name
            // list.
            if (modifiedFileDatasetNeedDePost && !tablesModified) {
                Dialogs.getInstance();
                Dialogs.showConfirmWithDefaults(this, AppConstants.appName,
                        "检测到数据未修改，是否进行附件上传?", new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View view, Dialog dialog) throws Exception {

                                dialog.dismiss();

                                if (view.getId() == R.id.dialog_cancel) {
                                    return;
                                }

                                ProgrammeFileBean programmeFileBean = FileUtils2
                                        .readProgrammeFile(new File(
                                                new File(AppSettings.getInstance().getOrgCode()).getParent()
                                                        + "/"
                                                        + SyncConstants.projectConfigFileName));

                                MapzoneApplication.getInstance().getDataTransmissionNineteen()
                                        .checkAndUpload(new File(DataManager.getInstance().getDbPath())
                                                        .getAbsolutePath(),
                                                BaseMainActivity.this,
                                                programmeFileBean, new ArrayList<>());

                            }
                        });
                return;
            }
            // With no modified records, the whole database is uploaded directly.
            if (!tablesModified) {
                MapzoneApplication.getInstance().getDataTransmissionNineteen()
                        .uploadProgramme(new File(DataManager.getInstance().getDbPath()).getAbsolutePath(),
                                this, programmeFileBean);
                return;
            }
            // 跳转分组上传
            Intent intent = new Intent(this, SelectIncrementActivity.class);
            intent.putExtra("title", "选择数据上传");
            intent.putExtra("type", 2);
            intent.putExtra("tables", tables);
            startActivity(intent);
        } else {
            // In other modes the upload runs only when modified data exists. Otherwise a message
            // says nothing changed.
            if (!FileUtils.hasRecords(tables)) {
                Dialogs.getInstance();
                Dialogs.showInfo(this, AppConstants.appName,
                        "未检测到更新内容");
                return;
            }
            MapzoneApplication.getInstance().getDataTransmissionNineteen()
                    .uploadProgramme(new File(DataManager.getInstance().getDbPath()).getAbsolutePath(),
                            this, programmeFileBean);
        }

    }

    /**
     * Empties and hides the right tool bar, so a fresh fragment owns the right side.
     */
    private void clearRightToolBar() {
        LinearLayout rightToolBar = (LinearLayout) findViewById(R.id.right_tool_bar_main_activity);
        rightToolBar.removeAllViews();
        rightToolBar.setVisibility(View.GONE);
    }

    /**
     * Puts the tool bars in the main page's default state: the right tool bar is emptied, and a
     * subclass adds the buttons that its default page shows.
     */
    public void updateToolbarState() {
        clearRightToolBar();
    }

    /**
     * Rebuilds the right tool bar from the beans and returns the buttons keyed by their text, so a
     * duplicate text keeps only the last button. An empty list hides the bar and returns an empty
     * map.
     */
    protected HashMap<String, ImageTextView> createRightToolBar(ArrayList<TextIconButtonBean> beans,
                                                                View.OnClickListener onClickListener) {
        HashMap<String, ImageTextView> textMap = new HashMap<String, ImageTextView>();
        LinearLayout rightToolBar = (LinearLayout) findViewById(R.id.right_tool_bar_main_activity);
        rightToolBar.removeAllViews();
        if (beans.size() == 0) {
            rightToolBar.setVisibility(View.GONE);
            return textMap;
        }
        rightToolBar.setVisibility(View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // Padding is 6 dp in pixels. For example, density 2.0 gives 12 px above and below each
        // button.
        int padding = (int) (density * 6.0F);
        rightToolBar.getMeasuredWidth();

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Separators are 1 px tall. They share one params object, which gets the same side margins
        // on every pass.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < beans.size(); i++) {
            ImageTextView btn = new ImageTextView(context, null);
            TextIconButtonBean bean = beans.get(i);
            btn.setContent(bean.text, bean.imageId, bean.isChangeIconColor);
            btn.setColors(bean.normalColor, bean.selectColor);
            btn.setPadding(0, padding, 0, padding);
            btn.setOnClickListener(onClickListener);
            rightToolBar.addView(btn, btnParams);

            // For three beans the result is top-corner button, separator, plain button, separator,
            // bottom-corner button. A single bean gets only the top-corner background.
            if (i == 0) {
                btn.setBackgroundResource(R.drawable.main_function_right_top_conner_background);
            } else if (i == beans.size() - 1) {
                btn.setBackgroundResource(R.drawable.main_function_right_bottom_conner_background);
            } else {
                btn.setBackgroundResource(R.drawable.main_function_right_background);
            }

            if (i < beans.size() - 1) {
                View view = new View(context, null);
                textParams.leftMargin = padding;
                textParams.rightMargin = padding;
                view.setBackgroundColor(getResources().getColor(R.color.main_btn_bg_line_color));
                rightToolBar.addView(view, textParams);
            }

            textMap.put(bean.text, btn);
        }
        return textMap;
    }

    /**
     * Always returns an empty map. The create tool shows in the switcher after the right bar is
     * cleared, and layer clicks are delegated to EditToolbarController.
     */
    public HashMap<String, ImageTextView> showCreateTool(List<FeatureLayer> layers, FeatureLayer currentLayer) {
        HashMap<String, ImageTextView> textMap = new HashMap<>();
        clearRightToolBar();
        CreateToolFragment fragment = new CreateToolFragment();
        fragment.setLayers(layers);
        fragment.setSelectedLayer(currentLayer);
        fragment.setLayerSelectListener(new CreateToolFragment.LayerSelectListener() {
            @Override
            public boolean onLayerSelected(FeatureLayer layer) {
                return new EditToolbarController(BaseMainActivity.this, mapAction).selectLayer(layer, 0, layer.getName());
            }
        });
        fragment.setSketchController(mapAction.getSketchTool());
        fragmentSwitcher.show(fragment, this);
        return textMap;
    }

    @Override
    protected void onRestart_try() throws Exception {
        super.onRestart_try();
        // Re-applies default configuration if an earlier attempt left the "DEFAULT" flag set.
        loadDefaultConfig();
    }

    @Override
    protected void onPause_try() throws Exception {
        super.onPause_try();
        RequestResultDispatcher.getInstance()
                .onPause(this);
    }

    @Override
    protected void onStop_try() throws Exception {
        super.onStop_try();
        // Leaves editing mode whenever the activity stops.
        mapControl.setInEditing(false);
    }

    /**
     * Consumes a queued tool: "measureTool" sets action 6, "fromMap" and "coordinate" locate to
     * pendingX/pendingY, "melnenia" sets action 8 and "ROLLING_SHUTTERTool" sets action
     * 18. Any other non-empty name just clears the flag.
     */
    public void handlePendingTool() {
        if (hasPendingTool) {
            if (TextUtils.isEmpty(pendingTool))
                return;
            if (pendingTool.equals("measureTool")) {
                mapAction.changeState(6);
            } else if (pendingTool.equals("fromMap")) {

                locateTo(pendingTool, pendingX, pendingY);

            } else if (pendingTool.equals("coordinate")) {
                locateTo(pendingTool, pendingX, pendingY);
            } else if (pendingTool.equals("melnenia")) {
                mapAction.changeState(8);
            } else if (pendingTool.equals("ROLLING_SHUTTERTool")) {
                mapAction.changeState(18);
            }

            hasPendingTool = false;

        }
    }

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data)
            throws Exception {
        // The permission dispatcher sees every result first, before the request-specific handling.
        RequestResultDispatcher.getInstance()
                .onActivityResult(this, requestCode);

        // Result code 113 is checked before the request code. A non-empty table name refreshes any
        // of the three sidebar panes that shows that table.
        if (resultCode == 113) {
            String tableName = data.getStringExtra("RESULT_TABLE_NAME");

            if (!TextUtils.isEmpty(tableName)) {
                Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form);
                if (fragment1 != null) {
                    if (fragment1 instanceof SidebarFormFragment) {
                        SidebarFormFragment fragment = (SidebarFormFragment) fragment1;

                        // In the primary and third panes a matching form reloads with a null key,
                        // while a matching child list only refreshes.
                        if (fragment.getTableName().equals(tableName)) {
                            fragment.reloadWith(tableName, null);
                        }
                    } else if (fragment1 instanceof SidebarChildListFragment) {
                        SidebarChildListFragment fragment = (SidebarChildListFragment) fragment1;
                        if (fragment.getTableName().equals(tableName)) {
                            fragment.reloadList();
                        }
                    }
                }

                Fragment fragment2 = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
                if (fragment2 != null) {
                    if (fragment2 instanceof SidebarFormFragment) {
                        SidebarFormFragment fragment = (SidebarFormFragment) fragment2;
                        // In the child pane both fragment kinds only refresh.
                        if (fragment.getTableName().equals(tableName)) {
                            fragment.refreshForm();
                        }
                    } else if (fragment2 instanceof SidebarChildListFragment) {
                        SidebarChildListFragment fragment = (SidebarChildListFragment) fragment2;
                        if (fragment.getTableName().equals(tableName)) {
                            fragment.reloadList();
                        }
                    }

                }

                Fragment fragment3 = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
                if (fragment3 != null) {
                    if (fragment3 instanceof SidebarFormFragment) {
                        SidebarFormFragment fragment = (SidebarFormFragment) fragment3;
                        if (fragment.getTableName().equals(tableName)) {
                            fragment.reloadWith(tableName, null);
                        }
                    } else if (fragment3 instanceof SidebarChildListFragment) {
                        SidebarChildListFragment fragment = (SidebarChildListFragment) fragment3;
                        if (fragment.getTableName().equals(tableName)) {
                            fragment.reloadList();
                        }
                    }
                }
            }

        } else if (requestCode == 4487) {

            // Result 4488 with a mission resets the action and sidebars, attaches this activity to
            // the transmission helper and starts the mission download.
            if (resultCode == 4488) {
                if (data != null) {

                    SyncRecord mission = (SyncRecord) data
                            .getSerializableExtra("RESULT_KEY_MISSION");
                    if (mission != null) {

                        setMapAction(0);

                        removeIdentifyFragment();

                        removeSidebarFragments();

                        MapzoneApplication.getInstance().getDataTransmissionNineteen().setContext(this);

                        MapzoneApplication.getInstance().getDataTransmissionNineteen().uploadIncrement(mission);

                    }

                }
            } else if (resultCode == 4489) {

                // Result 4489 resets the same state and then passes the scheme scope, id, name,
                // scope JSON and project name as the new download range.
                setMapAction(0);

                removeIdentifyFragment();

                removeSidebarFragments();

                MapzoneApplication.getInstance().getDataTransmissionNineteen().setContext(this);

                String scope = data.getStringExtra("SCHEME_SCOPE");

                String schemeId = data.getStringExtra("SCHEME_ID");

                String schemeName = data.getStringExtra("SCHEME_NAME");

                String scopeJson = data.getStringExtra("SCHEME_SCOPE_JSON");

                String projectName = data.getStringExtra("SCHEME_PROJECT_NAME");

                MapzoneApplication.getInstance().getDataTransmissionNineteen()
                        .uploadWithDetail(scope, schemeId, schemeName, scopeJson, projectName);

            }
        } else if (requestCode == 455) {

            // Request 455 answers with 4863 for a mission download or 4864 for a range change, the
            // same two operations as above.
            if (4863 == resultCode) {
                SyncRecord mission = (SyncRecord) data
                        .getSerializableExtra("KEY_MISSION");

                MapzoneApplication.getInstance().getDataTransmissionNineteen().uploadIncrement(mission);
            } else if (4864 == resultCode) {
                String scope = data.getStringExtra("SCHEME_SCOPE");

                String schemeId = data.getStringExtra("SCHEME_ID");

                String schemeName = data.getStringExtra("SCHEME_NAME");

                String scopeJson = data.getStringExtra("SCHEME_SCOPE_JSON");

                String projectName = data.getStringExtra("SCHEME_PROJECT_NAME");

                MapzoneApplication.getInstance().getDataTransmissionNineteen()
                        .uploadWithDetail(scope, schemeId, schemeName, scopeJson, projectName);

            }
        }

        // The superclass sees the result last, after all handling here.
        super.onActivityResult_try(requestCode, resultCode, data);
    }

    @Override
    protected void onResume_try() throws Exception {
        // Order: coordinate view, permission dispatcher, authorization check, track button, auto
        // sync, pending tool, tile layers, snap mode, state refresh, map resume, and finally the
        // sidebar refreshes.
        super.onResume_try();

        PopupPresenter view = coordinateView;
        if (view != null) {

            view.onResume();

        }

        RequestResultDispatcher.getInstance()
                .onResume(this);

        // The authorization screen opens when there is no result, the remaining days are 0 or
        // fewer, or the product id differs from R.string.mapzone_id. For example, a result with 0
        // days left always triggers it.
        if (MapzoneApplication.getInstance()
                .isAuthorization()) {

            AuthResult2 resultTemp = AuthorizationManager
                    .getInstance().getCurrentModule();

            // 只在授权信息无效时重新授权
            if (resultTemp == null
                    || resultTemp.getStatus() <= 0
                    || !context.getResources().getString(R.string.mapzone_id)
                    .equals("" + resultTemp.getAccountId())) {
                startActivity(new Intent(this,
                        AuthorizationActivity.class));
            }

        }

        updateTrackButton();

        // Auto sync starts only for a logged-in user when the photo upload mode or the track sync
        // mode is 2.
        if (isUserLoggedIn()) {
            AppConfig config = AppConfig.getInstance();
            if (config.getPhotoUploadMode() == 2 || config.getTrackSyncMode() == 2) {
                AutoSyncManager.getInstance().start();
            }
        }

        // Runs the queued broadcast tool before the layers and state are refreshed.
        handlePendingTool();

        refreshTileLayers();

        initSnapMode();

        MainPageState pageState = mapAction;

        if (pageState != null) {

            pageState.pauseImageDownload();

        }

        MapControl control = mapControl;

        if (control != null) {

            control.resume();

        }

        // Resets the touch mode to 0 and refreshes. Unlike the lines above, this assumes the map
        // control exists.
        getMapControl().getGeoMap().setTouchMode(0);
        getMapControl().getGeoMap().requestRedraw();

        if (APPConfiguration.MainPager.isShowFuzzySearchButton) {

            findViewById(R.id.fuzzy_search_bt).setVisibility(View.VISIBLE);

        }

        // Each sidebar pane holding a record form re-reads its data, so edits made in other
        // screens show up.
        Fragment formFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form);

        if (formFragment != null && formFragment instanceof SidebarFormFragment) {

            ((SidebarFormFragment) formFragment).refreshForm();
        }
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        if (childFragment != null && childFragment instanceof SidebarFormFragment) {
            ((SidebarFormFragment) childFragment).refreshForm();
        }
        Fragment thirdFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
        if (thirdFragment != null && thirdFragment instanceof SidebarFormFragment) {
            ((SidebarFormFragment) thirdFragment).refreshForm();
        }

    }

    @Override
    protected void onDestroy_try() throws Exception {
        // Removes the pending download prompt, unregisters the receiver, hides the compass, stops
        // tracking and, with a project open, removes empty temporary directories.
        super.onDestroy_try();

        if (mapControl != null) {

            mapControl.removeCallbacks(offlineDownloadPrompt);

        }

        unregisterIntentReceiver();
        // 设置指南针可见性
        settings.setCompassViewShow(false);
        stopTrackService();
        if (DataManager.getInstance().hasCurrentPath()) {
            cleanTempDirs();
        }
    }

    // 删除各图层空的临时目录
    private void cleanTempDirs() {
        // 通过线程池开启后台任务
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread pool. For each feature layer it removes the directory named
                // project dir + "/" + table name + "临时", but only when that directory exists and
                // is empty. Errors are printed and ignored.
                try {
                    String projectDir = AppSettings.getInstance().getProjectDir();

                    List layers = mapControl.getGeoMap().getFeatureLayers();
                    for (int i = 0; i < layers.size(); i++) {
                        String tempDir = projectDir
                                + "/"
                                + ((FeatureLayer) layers.get(i)).getDataTable().getTableName()
                                + "临时";

                        File f = new File(tempDir);
                        if (f.exists() && f.listFiles().length == 0) {
                            f.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True while the switcher shows a CreateToolFragment that has not finished. Menu actions that
     * leave the map are refused then.
     */
    public boolean isEditingBlocked() {
        Fragment topFragment = fragmentSwitcher.getCurrentFragment();

        if (topFragment != null && topFragment instanceof CreateToolFragment) {
            return !((CreateToolFragment) topFragment)
                    .onExitRequested();
        }
        return false;
    }

    public void onEditStateChanged(boolean isEditing) {

    }

    public boolean isUserLoggedIn() {
        return LoginSet.userInfo
                .isLogin();
    }

    /**
     * Requests authorization only when there is no result or it has expired. Unlike onResume_try,
     * it does not compare product ids.
     */
    protected void authorize(Context context) {
        AuthResult2 result = AuthorizationManager
                .getInstance().getCurrentModule();

        if (result == null || result.getStatus() <= 0) {
            AuthorizationManager
                    .getInstance()
                    .initAuthorization(context,
                            AppSettings.getInstance()
                                    .getLicenseDir(),
                            context.getResources().getString(R.string.mapzone_id));
        }

    }

    /**
     * Dismisses the coordinate popup when one is attached.
     */
    protected void hideCoordinateView() {
        PopupPresenter view = coordinateView;
        if (view != null) {

            view.dismissPopup();
        }
    }

    @Override
    public void onCoordinateDismiss() {
        hideCoordinateView();
    }

    /**
     * Closes the switcher fragment and the identify and sidebar panes together. startEdit relies
     * on this before showing the node editor.
     */
    public void resetFragments() {
        fragmentSwitcher.close(this);

        removeIdentifyFragment();

        removeSidebarFragments();

    }

    /**
     * Copies through the lazily created edit manager. Failures are caught and reported by
     * MzTryCatch.
     */
    public void copyAttributes() {
        new MzTryCatch(this) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("属性复制");

                getEditManager().copyAttributes(context, getMapControl());
            }
        };
    }

    @Override
    protected void onStart_try() throws Exception {

        super.onStart_try();

    }

    /**
     * Pastes previously copied attributes onto the map through the same edit manager, inside
     * MzTryCatch.
     */
    public void pasteAttributes() {
        new MzTryCatch(this) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("属性粘贴");

                getEditManager().pasteAttributesToSelection(context, getMapControl());
            }
        };
    }

    public void initCoordinateViewOnResume() {

        initCoordinateView();
    }

    /**
     * Does nothing when no copy controller has been created yet.
     */
    public void cancelCopyOperation() {
        CopyAttributesController controller = copyController;
        if (controller != null) {
            controller.cancelSelection();
        }
    }

    /**
     * Refused while the geometry node area is visible. Otherwise the delete is logged and action
     * 34 starts.
     */
    public void deleteFeature() {
        View geometryAreaView = findViewById(R.id.ll_gemotry_area);
        if (geometryAreaView != null && geometryAreaView.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "请先完成节点编辑。", Toast.LENGTH_SHORT).show();
            return;
        }
        setActionInfo("点击删除");
        LogUploader.logOperation("删除");
        mapAction.changeState(34);
    }

    /**
     * Idempotent: panelManager is created only on the first call.
     */
    public void onStart2Init() {
        if (panelManager == null) {
            panelManager = new CheckPointPopupHelper(this);
        }
    }

    /**
     * Overridable source of standalone tile layers for refreshTileLayers.
     */
    public ArrayList<LayerEntry> getTileLayerList(LayerItemLoader loader, Projection projection) {
        return loader.loadLayers(projection, this);
    }

    /**
     * Walks the manager's layer list backwards so removals keep the remaining indices valid. Tile
     * layers whose file is gone are dropped, and the paths of those that remain are returned.
     * Non-tile layers stay and are not listed.
     */
    protected ArrayList<String> collectExistingTileLayers(TileLayerManager manager) {
        ArrayList<String> existingPaths = new ArrayList<>();

        List<Layer> currentLayers = manager.getLayers();
        removeExcludedLayers(currentLayers);

        for (int i = currentLayers.size() - 1; i >= 0; i--) {
            Layer layer = currentLayers.get(i);
            if (layer instanceof LocalTileLayer) {
                String layerPath = layer.getTitle();
                File layerFile = new File(layerPath);
                if (!layerFile.exists()) {
                    currentLayers.remove(i);
                } else {
                    existingPaths.add(layerPath);
                }
            }
        }
        return existingPaths;
    }

    /**
     * Removes the layers whose names equal the two literals, walking backwards for the same index
     * reason.
     */
    protected void removeExcludedLayers(List<Layer> layers) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            String name = layers.get(i).getName();
            if (name.equals("谷歌街道") || name.equals("谷歌卫星(标注)")) {
                layers.remove(i);
            }
        }
    }

    /**
     * Adds a tile layer for every standalone or grouped entry whose absolute path is not already
     * loaded. For example, with loaded paths {a} and entries a, b, only b is added.
     */
    protected void refreshTileLayers() {
        TileLayerManager tileManager = mapControl.getTileLayerManager();
        ArrayList<String> existingPaths = collectExistingTileLayers(tileManager);

        Projection projection = mapControl.getGeoMap().getProjection();
        LayerItemLoader tileLoader = new LayerItemLoader();
        ArrayList<LayerEntry> tileEntries = getTileLayerList(tileLoader, projection);
        ArrayList<GroupEntry> groupEntries = tileLoader.loadGroups(projection, this);

        for (LayerEntry entry : tileEntries) {
            String path = entry.getFile()
                    .getAbsolutePath();
            if (existingPaths.contains(path)) {
                continue;
            }
            tileManager.addLayer(new LocalTileLayer(new TileSourceConfig2(entry.getName(), path), mapControl));
        }

        for (GroupEntry group : groupEntries) {
            for (LayerEntry entry : group.getEntries()) {
                String path = entry.getFile()
                        .getAbsolutePath();
                if (existingPaths.contains(path)) {
                    continue;
                }
                tileManager.addLayer(new LocalTileLayer(new TileSourceConfig2(entry.getName(), path), mapControl));
            }
        }
    }

    /**
     * 刷新侧边栏form与子表数据
     *
     * @param tableName
     * @param recordKey
     * @param type
     */
    public void switchSidebarForm(String tableName, String recordKey,
                                  String type) {

        // Resolves the identify mode. Type "1" keeps an existing "2", and any other type replaces
        // the mode. For example, mode "2" with type "1" stays "2" and continues, while mode "3"
        // with type "1" becomes "1" and stops.
        if (type.equals("1")) {
            if (identifyType.equals("2")) {
                identifyType = "2";
            } else {
                identifyType = type;
            }
        } else {

            identifyType = type;

        }

        FragmentManager fm = getSupportFragmentManager();
        int formId = R.id.fl_layout_sidebar_form;
        // While the node list occupies the sidebar, it is re-shown and the form request is ignored.
        if (fm.findFragmentById(formId) instanceof NodeListFragment2) {
            showSidebarTemplate();
            return;

        }
        // Mode "1" opens nothing now and makes the next showSidebarForm skip its form once.
        if (identifyType.equals("1")) {
            skipNextForm = true;
            return;
        }

        parentTables.clear();

        PanelManager.close();

        // 删除child面板
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_child);
        if (childFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();

        }

        // 删除third面板
        Fragment thirdFragment = getSupportFragmentManager().findFragmentById(R.id.fl_layout_sidebar_form_third);
        if (thirdFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(thirdFragment).commitAllowingStateLoss();

        }

        // A visible form reloads the new record in place. Otherwise the sidebar layer is shown and
        // a new form from ComponentRegistry replaces the primary container.
        if (sidebarFormFragment != null && sidebarFormFragment.isVisible()) {

            sidebarFormFragment.reloadWith(tableName, recordKey);

        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_sidebar_form_layer);
            layout.setVisibility(View.VISIBLE);

            sidebarFormFragment = ComponentRegistry.getInstance().createForm(tableName, recordKey, formId);

            getSupportFragmentManager().beginTransaction().replace(formId, sidebarFormFragment)
                    .commit();
        }
    }

    /**
     * 属性修改界面
     */
    @Override
    public boolean onFieldSet(String tableName, String positionId) {
        // Opens the detail activity configured for the table with the table name and primary key,
        // using request code 117. Always returns false.
        new MzTryCatch(this) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("打开详情界面");
                Class<?> dataDetailActivity = APPConfiguration.DetailSettings.getActivityClass(tableName);

                Intent intent = new Intent(BaseMainActivity.this, dataDetailActivity);

                Bundle bundle = new Bundle();
                bundle.putString("tableName", tableName);
                bundle.putString("PRIMARY_KEY", positionId);
                intent.putExtras(bundle);

                startActivityForResult(intent, 117);
            }
        };
        return false;
    }

    @Override
    public boolean onFieldCleared(String layerName, String filter) {
        // Sets the locate filter and then checks that the layer exists and is visible, returning
        // false with an optional toast otherwise. It zooms into the scale range if needed, applies
        // the filter and returns to the home page.
        setActionInfo("图层定位");
        MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();
        mainMapControl.getGeoMap().setLocateFilter(layerName, filter);
        FeatureLayer layer = mainMapControl.getGeoMap().findFeatureLayerByName(layerName);
        if (layer == null) {
            if (showLocateToast) {
                Toast.makeText(getApplicationContext(),
                        "定位失败！根据图层名" + layerName + " 没有获取到图层", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (!layer.isVisible()) {
            if (showLocateToast) {
                Toast.makeText(getApplicationContext(),
                        "该图层为关闭状态，请打开图层。", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (!layer.isVisibleAt(mainMapControl.getMapTransform())) {
            mapScale = mainMapControl.getMapScale();
            // Targets the middle of the layer's scale range and zooms only when that middle is
            // nonzero and below the current scale. For example, range 0 to 10000 gives 5000, which
            // is applied when the map is at 20000.
            double scale = (layer.getMinScale() + layer.getMaxScale()) / 2.0;
            if (scale != 0.0 && scale < mapScale) {
                mainMapControl.getGeoMap().setScaleAndRefresh(scale);
            }
        }
        mainMapControl.getGeoMap().checkSelection(true);
        layer.setFilter(filter);
        mainMapControl.getGeoMap().requestRedraw();
        MapzoneApplication.getInstance().returnHomePage();
        return true;
    }

    /**
     * Attaches the layout's coordinate view once. Views of any other type leave coordinateView
     * null.
     */
    protected void initCoordinateView() {

        if (coordinateView == null) {

            View view = getCoordinateView();

            if (view != null && view instanceof CoordinateTopView) {

                CoordinateTopView popup = (CoordinateTopView) view;
                popup.attachActivity(this);
                coordinateView = popup;

            }

        }

    }

    public View findViewByIdCompat(int viewResId) {

        return findViewById(viewResId);

    }

    private void initSnapMode() {
        // Snap mode comes from the "snaptype" setting, with 1 when it is unset.
        MapzoneApplication.getInstance().getMainMapControl().getSnapHelper()
                .setSnapMode(SnapHelper.SnapMode.fromCode(settings.getInt2("snaptype", 1)));
    }

    public void hideZqTitle() {

        TitleViewManager.from(context).remove(R.id.fl_top_center_show_zq_title);

    }

    public void openMineActivity(BaseMainActivity baseMainActivity) {

        baseMainActivity.startActivity(MineActivity.class);

    }

    @Override
    public int getStatusBarHeight() {
        // Looks up the platform status bar dimension and returns 0 when the resource is missing.
        int result = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }

        return result;
    }

    /**
     * Applies only while the service is bound. Otherwise the listener is dropped.
     */
    public void setLocationListener(GpsStatusListener listener) {

        LocationService service = boundLocationService;
        if (service != null) {

            service.addListener(listener);

        }

    }

    private void downloadData() {
        // The two other transmission getters are called and their results discarded before the
        // download starts.
        MapzoneApplication.getInstance().getDataTransmission();

        MapzoneApplication.getInstance().getDataTransmission_new();

        MapzoneApplication.getInstance().getDataTransmissionNineteen().startDownload(this);
    }

    private void startUploadFlow() {
        MapzoneApplication.getInstance().getDataTransmission_new();

        MapzoneApplication.getInstance().getDataTransmission();

        uploadModifiedTables();
    }

    /**
     * Builds a new connection whose onServiceConnected stores the service, binds it to the map and
     * optionally starts locating. It then starts or binds LocationService according to the
     * platform version and the notification permission.
     */
    public void startLocationService(boolean isStartLocation) {

        setActionInfo("开始绑定服务LocationService");

        application.setIsStartLocationServer(true);

        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName arg0, IBinder service) {

                boundLocationService = ((LocationService.LocationBinder) service)
                        .getService();

                application.setLocationService(boundLocationService);
                isServiceBound = true;

                bindLocationService(boundLocationService);
                // isStartLocation is captured by the connection, so the value from the call that
                // built it applies when the service connects.
                if (isStartLocation) {
                    boundLocationService.startLocating();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                boundLocationService = null;
            }
        };

        // From Android 13 a missing notification permission is requested first.
        // startLocationAfterPermission then starts the service whatever the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            int permissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                // Android 13 请求通知权限
                PermissionRequest.from(this)
                        .permission(Manifest.permission.POST_NOTIFICATIONS)
                        .onRationale((callback, list) -> showLocationPermissionRationale(callback, list))
                        .onResult(this::startLocationAfterPermission);
            } else {
                startForegroundService(new Intent(this, LocationService.class));
                LocationService.setServiceConnection(serviceConnection);
            }

        } else {

            Intent intent = new Intent(this, LocationService.class);
            // From Android 8 the service is started in the foreground and then connected. Older
            // versions bind with BIND_AUTO_CREATE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0 之后不允许后台程序启动服务
                startForegroundService(intent);
                LocationService.setServiceConnection(serviceConnection);
            } else {
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);

            }

        }

    }

    /**
     * Shows the rationale with the notification explanation and confirm and cancel buttons.
     */
    private static void showLocationPermissionRationale(RationaleCallback callback, List rationale) {
        callback.showRationale(rationale,
                "为了更精确的获取位置信息，应用需要启动通知服务，请在应用信息-通知中打开通知开关！",
                "确认", "取消");
    }

    /**
     * Makes this activity the service's listener and feeds the service's provider to the map as
     * its location source. The map part is skipped while the map control or map is missing.
     */
    protected void bindLocationService(LocationService locService) {
        locationService = locService;
        PopupPresenter view = coordinateView;
        if (view != null) {
            view.attachActivity(this);
        }

        locationService.addListener(this);
        LocationProvider locationProvider = locationService.getLocator();
        MapControl control = mapControl;
        if (control != null) {
            GeoMapView geoMap = control.getGeoMap();
            if (geoMap != null) {
                geoMap.setGpsManager((GpsLocationManager) locationProvider);
            }
        }
    }

    /**
     * True only when every permission is granted, so an empty array counts as granted.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts or binds the service when all permissions are held. Otherwise it asks for them under
     * PERMISSIONS_REQUEST_659, which onRequestPermissionsResult handles.
     */
    private void startLocationServiceIfPermitted(String[] permissions) {
        if (hasPermissions(permissions)) {
            Intent intent = new Intent(this, LocationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
                LocationService.setServiceConnection(serviceConnection);
            } else {
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            }
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_659);
    }

    /**
     * Closes the switcher fragment, starts loading the scheme in the background and opens the
     * project. The two run concurrently, so the scheme screen may appear before or after the
     * project opens.
     */
    protected void openProject(String configXmlPath, boolean isCreateProject) {

        FragmentSwitcher switcher = fragmentSwitcher;
        if (switcher != null) {
            switcher.close(this);
        }

        loadSchemeAsync(configXmlPath);

        projectOpener.openProjectWithOptions(this, configXmlPath, true, isCreateProject);

    }

    /**
     * Reads the scheme id from the config file and the scheme name from settings on the thread
     * pool, then shows the scheme screen on the UI thread.
     */
    protected void loadSchemeAsync(final String configXmlPath) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                schemeId = ProjectOpener2
                        .getSchemeId(configXmlPath);
                schemeName = AppSettings.getInstance().getString2("schemeName",
                        "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSchemeScreen(schemeId);
                    }
                });
            }
        });
    }

    public void clearFragmentSwitcher() {
        FragmentSwitcher switcher = fragmentSwitcher;
        if (switcher != null) {
            switcher.close(this);
        }
    }

    /**
     * schemeId and schemeName change only when their extras are present, while openSchemeProject
     * is always replaced.
     */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("SchemeId"))
            schemeId = intent.getStringExtra("SchemeId");

        openSchemeProject = intent.getStringExtra("OPEN_SCHEME_PROJECT");
        if (intent.hasExtra("SchemeName"))
            schemeName = intent.getStringExtra("SchemeName");
    }

    /**
     * Edits the first item of selection 0. A locked layer shows a message and stops. Otherwise the
     * panes are reset and the node list editor opens in the switcher.
     */
    public void startNodeEdit() {

        MapControl control = getMapControl();

        LayerItem selectedItem = control.getGeoMap().getSelectionItems(0).get(0);

        FeatureLayer selectedLayer = (FeatureLayer) selectedItem.getLayer();

        if (isLayerLocked(selectedLayer)) {
            Dialogs.getInstance();
            Dialogs.showInfo(context,
                    AppConstants.appName, "“" + selectedLayer
                            .getName() + "”图层被锁定，无法编辑");
            return;
        }

        resetFragments();

        NodeListEditFragment editDataFragment = NodeListEditFragment
                .newInstance(new GeometryEditor(control, selectedItem));

        fragmentSwitcher.show(editDataFragment, this);
    }

    public void cancelCurrentAction() {

        MapPanel mapPanel = ComponentRegistry.getInstance().getMapManager();
        if (mapPanel != null) {
            mapPanel.refresh();
        }

    }

    /**
     * Requires a selection. The first feature's geometry type decides: point and line types are
     * refused with a toast, and every other type opens the analysis fragment in the primary
     * sidebar.
     */
    public void startOverlayAnalysis() {
        List selectedFeatures = mapControl.getGeoMap().getSelectedItems();
        if (selectedFeatures.size() == 0) {
            Dialogs.getInstance();
            Dialogs.showShortToast(context, "请先选择要分析的的面图斑");
            return;
        }
        GeometryType geometryType = ((LayerItem) selectedFeatures.get(0)).getGeometry()
                .getGeometryType();
        if (geometryType != GeometryType.GeometryTypeMultiPoint
                && geometryType != GeometryType.GeometryTypeMultiPolyline
                && geometryType != GeometryType.GeometryTypePoint
                && geometryType != GeometryType.GeometryTypePolyline) {
            AnalyzeFragment fragment = AnalyzeFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_layout_sidebar_form, fragment).commit();
            return;
        }
        Dialogs.getInstance();
        Dialogs.showShortToast(this, "只支持使用面图形叠加分析数据");
    }

    /**
     * After inflating the layout, creates the map control, then the controllers, then the project
     * listeners. Controller errors are printed so the listeners still get registered.
     */
    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);

        mapControl = createMapControl();

        try {
            initControllers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initProjectListeners();

    }

    /**
     * Creates the project opener, applies the current debug, cross and transparency settings,
     * initializes the shared MainPageState in action 0 and listens to it, and creates the back
     * handler.
     */
    private void initControllers() throws Exception {

        projectOpener = new ProjectOpener2(mapControl, this);

        projectOpener.initMapControl();

        // The empty value is fine because onSettingChanged reads the current values from settings,
        // not from its argument.
        onSettingChanged("DEBUG_SHOW_BOOLEAN", "");

        onSettingChanged("CROSS_SHOW_BOOLEAN", "");

        onSettingChanged("MAP_TRANSPARENT_BOOLEAN", "");

        mapAction = MainPageState.getInstance();

        mapAction.init(this);

        mapAction.changeState(0);

        mapAction.registerStateListener(this);

        backHandler = new BackHandler(this);

    }

    /**
     * Loads offline tasks, registers the project open callbacks and schedules the offline download
     * prompt. It does nothing without a map control.
     */
    private void initProjectListeners() {

        if (mapControl == null) {
            return;
        }

        OfflineTaskStore.getInstance().load(context, mapControl);

        projectOpener.addListener(new ProjectOpener2.ProjectListener() {
            @Override
            public void onProjectOpened(String path) {
                // After a project opens: empty temp directories are cleaned, and on the UI thread
                // offline tasks reload, the copy state resets, the photo wall closes and the panel
                // is dismissed.
                cleanTempDirs();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OfflineTaskStore.getInstance().load(context, mapControl);
                        if (copyController != null) {

                            copyController.reset();

                        }

                        // 打开工程后关闭照片墙
                        PhotoWallDialog dialog = photoWallDialog;
                        if (dialog != null && dialog.isShowing()) {

                            photoWallDialog.dismissPhotoWall();

                            AppSettings.getInstance().setBoolean(
                                    "PHOTOWALLISOPEN", false);

                            photoWallDialog = null;

                        }

                        CheckPointPopupHelper manager = panelManager;
                        if (manager != null) {

                            manager.dismissPopup();

                        }
                        MapWidgetHelper.refresh(mapControl);
                    }
                });
                // Online tile layers are reset to an empty list before the loader reloads them for
                // the new project.
                ArrayList<TileSourceConfig2> tileLayers = new ArrayList<>();
                MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager()
                        .updateServices(tileLayers);
                OnlineTileLoader.getInstance().refresh();
            }

            @Override
            public void onLoadEnd(String path) {
            }

            @Override
            public void onLoadStart(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 切换工程隐藏照片图层
                        PhotoWallDialog dialog = photoWallDialog;
                        // Before a project switch, the photo layer is hidden if the photo wall is
                        // showing.
                        if (dialog != null && dialog.isShowing() && mapControl.getIsShowPhotoLayer()) {
                            mapControl.setShowPhotoLayer(false);
                        }
                    }
                });
            }

        });

        showDownloadSnackBar(getBaseContext());

    }

    /**
     * Does nothing without a fragment factory. A null fragment for the scheme removes the current
     * top fragment, and any other fragment replaces it.
     */
    public void showSchemeScreen(String schemeId) {

        FragmentFactory fragmentFactory = ComponentRegistry.getInstance().getLayerManager();

        if (fragmentFactory == null) {

            return;

        }

        BaseMapFragment mapFragment = fragmentFactory.createFragment(this, schemeId);

        if (mapFragment == null) {

            removeTopFragment();

            return;
        }

        showTopFragment(mapFragment);

    }

    /**
     * Schedules the continue-download prompt after 6000 ms only when a snackbar host exists,
     * unfinished offline tasks exist and the download manager reports state 0.
     */
    public void showDownloadSnackBar(Context context) {
        if (getSnackBarView() == null) {
            return;
        }

        if (OfflineTaskStore.getInstance().getUnfinishedTasks().isEmpty()) {
            return;
        }

        if (OfflineDownloadManager.getInstance().checkNetwork(context) != 0) {
            return;
        }

        mapControl.postDelayed(offlineDownloadPrompt, 6000L);

    }

    public void onDrawStateChanged(boolean isVisible) {

    }

    /**
     * Shows or hides the track button from configuration on every resume.
     */
    public void updateTrackButton() {
        if (trackButton != null) {
            if (APPConfiguration.MainPager.isShowTrackButton) {
                trackButton.setVisibility(View.VISIBLE);
            } else {
                trackButton.setVisibility(View.GONE);
            }
        }
    }

    public void onSetupFinished() {

    }

    public void onMapReady() {

    }

    public abstract void initMainViews();

    /**
     * Nulls the receiver after unregistering, so a second call is a no-op.
     */
    private void unregisterIntentReceiver() {
        if (intentReceiver != null) {
            unregisterReceiver(intentReceiver);
            intentReceiver = null;
        }
    }

    /**
     * Registers as not exported, so only broadcasts from this app with the process-id action reach
     * the receiver.
     */
    public void registerIntentReceiver() {
        IntentFilter filter = new IntentFilter(broadcastAction);

        ContextCompat.registerReceiver(this, intentReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Stops TrackService only when it is reported running. Called on create and on destroy.
     */
    private void stopTrackService() {
        boolean mServiceRunning = ScanCodeHandler.isServiceRunning(this, TrackService.class
                .getName());
        if (mServiceRunning) {
            stopService(new Intent(this, TrackService.class));
        }

    }

    /**
     * Opens the location source settings and falls back to the general settings screen when no
     * activity handles that. A second failure is printed and ignored.
     */
    public void openLocationSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog without the detail text, wired to permissionDetailListener.
     */
    private void showPermissionDetail(String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setContent(message);
        fragment.setShowDetail(false);
        fragment.setListener(permissionDetailListener);
        fragment.show(getSupportFragmentManager(),
                "ShowPermissionDetailFragment");
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_659 = 6789;

    /**
     * For this request the grant results are not read. The service starts when notifications are
     * enabled, and otherwise the explanation dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_659) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                Intent intent = new Intent(this, LocationService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                    LocationService.setServiceConnection(serviceConnection);
                } else {
                    bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                }
            } else {
                showPermissionDetail(
                        "为了更精确的获取位置信息，应用需要启动通知服务，请在应用信息-通知中打开通知开关！\n  ");
            }
        }
    }

    /**
     * Open settings goes to this app's details page as a separate task that stays out of recents.
     * Retry calls startLocationServiceIfPermitted with the notification permission.
     */
    private ConfirmDialogFragment.ConfirmListener permissionDetailListener = new ConfirmDialogFragment.ConfirmListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }

        @Override
        public void onCancel() {
            startLocationServiceIfPermitted(notificationPermissions);
        }
    };

    /**
     * Stores the fix, clears LocationCache.current on null, recentres the map while navigating
     * (mode 1 zooms to the location, mode 2 centres on it with offsets) and moves the location
     * layer.
     */
    @Override
    public void locationChanged(final Location location) {

        if (mapControl == null) {
            return;
        }
        new MzTryCatch(this) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("定位信息");

                setLastLocation(location);

                if (location == null) {
                    BroadcastKeys.lastLocation = null;
                } else {

                    String lngOffset = AppSettings.getInstance().getString2(
                            "GPSOFFSET_LNG", "0");
                    String latOffset = AppSettings.getInstance().getString2(
                            "GPSOFFSET_LAT", "0");

                    // In navigation mode, "gpslocationtype" 0 or any other value leaves the view
                    // where it is.
                    if (NavigationPopup.navigating) {
                        int locationType = AppSettings.getInstance().getInt2(
                                "gpslocationtype", 0);
                        if (locationType == 1) {
                            mapControl.locateToMyLocation();
                        } else if (locationType == 2) {
                            double longitude = location.getLongitude();
                            double latitude = location.getLatitude();
                            PointGeometry geoPoint;
                            // 判断是否有偏移值
                            if (lngOffset.equalsIgnoreCase("0")
                                    && latOffset.equalsIgnoreCase("0")) {
                                geoPoint = new PointGeometry(
                                        Projection.newWgs84(), longitude,
                                        latitude);
                            } else {
                                geoPoint = new PointGeometry(
                                        Projection.newWgs84(), longitude
                                        + Double.parseDouble(lngOffset), latitude
                                        + Double.parseDouble(latOffset));
                            }

                            mapControl.panToGeoPoint(geoPoint);
                        }
                    }

                    // 判断是否有偏移值
                    PointGeometry point;
                    // Offsets apply only when either text differs from "0", and then both are
                    // parsed and added. For example, lng "0.0005" and lat "0" move the point
                    // 0.0005 east.
                    if (lngOffset.equalsIgnoreCase("0")
                            && latOffset.equalsIgnoreCase("0")) {
                        point = new PointGeometry(Projection.newWgs84(), location.getLongitude(), location
                                .getLatitude());
                    } else {
                        point = new PointGeometry(Projection.newWgs84(), location.getLongitude()
                                + Double.parseDouble(lngOffset), location
                                .getLatitude()
                                + Double.parseDouble(latOffset));
                    }

                    GeoMapView geoMap = mapControl.getGeoMap();
                    if (mapControl.getLocationView() != null) {
                        mapControl.getLocationView().updateLocation(location);

                        mapControl.refreshMap();

                    }

                }
            }
        };
    }

    /**
     * Applies a changed setting to the map by key, reading the current value from settings rather
     * than the passed value. Unknown keys are ignored.
     */
    @Override
    public void onSettingChanged(String key, Object value) {
        switch (key) {
            case "TRACK_LINE_COLOR_INT":
                mapControl.getGeoMap().setTrackLineColor(settings.getTrackLineColor());
                break;
            case "CROSS_SHOW_BOOLEAN":
                mapControl.setCrossShow(settings.isCrossShow());
                break;
            case "MAP_TRANSPARENT_BOOLEAN":
                SymbolStyleFactory.setLayerEnabled(mapControl.getGeoMap(), !settings.isMapTransparent());
                mapControl.getGeoMap().requestRedraw();
                break;
            case "TRACK_LINE_COLLECTION_FREQUENCY_STRING":
                mapControl.getGeoMap().setTrackInterval(
                        FileUtils2.parseInt(settings.getTrackLineCollectionFrequency()));
                break;
            case "startlocationbynetwork":
                // Switching network-based location restarts the location source, so the new choice
                // takes effect.
                GpsLocationManager.getInstance(this).stopListening();
                GpsLocationManager.getInstance(this).initProvider();
                break;
            case "CROSS_SHOW_COLOR_INT":
                mapControl.refreshMap();
                break;
            case "GNSS_ICON_SHOW_BOOLEAN":
                mapControl.setGnssShow(settings.isGnssIconShow());
                break;
            case "distancespace":
                // Track spacing defaults to 3.0 for distance and 0.1 for time when unset.
                MainPageState.getInstance().getSketchTool()
                        .setDistanceSpace(AppSettings.getInstance().getFloat2("distancespace", 3.0F));
                break;
            case "TRACK_LINE_COLLECTION_STEP_DISTANCE_STRING":
                mapControl.getGeoMap().setTrackMinDistance(
                        FileUtils2.parseInt(settings.getTrackLineStepDistance()));
                break;
            case "DEBUG_SHOW_BOOLEAN":
                mapControl.setDebugShow(settings.isDebugShow());
                break;
            case "timespace":
                MainPageState.getInstance().getSketchTool()
                        .setTimeSpace(AppSettings.getInstance().getFloat2("timespace", 0.1F));
                break;
            case "GNSS_ICON_SHOW_COLOR":
                mapControl.invalidateLocationView();
                break;
            case "TRACK_LINE_HISTORY_COLOR_INT":
                mapControl.getGeoMap().setPathColor(settings.getTrackLineHistoryColor());
                break;
            case "TRACK_LINE_WIDTH_FLOAT": {
                // One width setting drives both the history track line and the live track line.
                String width = settings.getTrackLineWidth();
                mapControl.getGeoMap().setPathOffset(FileUtils2.parseFloat(width));
                mapControl.getGeoMap().setTrackLineWidth(FileUtils2.parseFloat(width));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onRowsFetched(ArrayList<DataRow> rows, int layerIndex, com.draderio.mapzone.widget.query.QueryTask.QueryParams params) {
        return false;
    }

    @Override
    public void onProgress() {
    }

    public void onMeasureStateChanged(boolean show) {

    }

    /**
     * Created on first use. isCancelPending and cancelCopyOperation see null until then.
     */
    public CopyAttributesController getEditManager() {

        if (copyController == null) {
            copyController = new CopyAttributesController(this);
        }
        return copyController;
    }

    private void initTiandituToken() {

        // Uses the stored token. When none is stored, the shown literal is saved and used, so
        // later runs read the saved value. The result goes to a static field on TileLayerManager.
        String token = AppSettings.getInstance().getString2("TIANDITU_TOKEN_KEY", "");

        if (TextUtils.isEmpty(token)) {
            token = "YOUR_TIANDITU_TOKEN";
            AppSettings.getInstance().setString("TIANDITU_TOKEN_KEY", "YOUR_TIANDITU_TOKEN");
        }

        TileLayerManager.serverUrl = token;

    }

}
