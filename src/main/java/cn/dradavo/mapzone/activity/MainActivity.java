/*
 * Main map screen: it wires the map control, compass, scale bar, side layer list, tool popup and
 * bottom fragments, and turns button taps and tool names into MainPageState changes that come back
 * through onStateChanged. Creating a feature runs startCreateFeature → enterEditModeAndHide →
 * enterEditMode → hideEditPanels → startEdit, which picks the editable layers and the last-used
 * one, then calls startEditing to enter state 2 and build the edit toolbar. Location permission
 * checks share permissions2 and, once granted, start locating on the bound LocationService. At
 * startup the stored TRACKISOPEN flag decides whether an unfinished track is resumed or cleaned
 * up, and pending import files are checked on every start.
 */
package cn.dradavo.mapzone.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageTextAdapter;
import app.adapter.LayerAbbrevAdapter;
import app.backup2.EditToolbarController;
import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import app.backup2.LogUploader;
import app.backup2.MapToolUtils;
import app.backup2.MapCommandHelper;
import app.backup2.ProjectOpener;
import app.backup2.ProjectOpener2;
import app.backup2.ScanCodeHandler;
import app.data.EncryptedDatabase;
import app.delta.TransferListener;
import app.dialog.Dialogs;
import app.dialog4.BackupDialog;
import app.dialog4.MainToolPopup;
import app.dialog4.ShapeImportDialog;
import org.greenrobot.eventbus.EventBus;
import app.fieldcheck.ComponentRegistry;
import app.fragment.FuzzySearchFragment;
import app.fragment.FuzzySearchFragment2;
import app.fragment.ImportDetailDialog;
import app.fragment.MeasureFragment;
import app.fragment.PermissionDialogFragment;
import app.fragment.PhotoWallDialog;
import app.fragment.QueryResultFragment;
import app.fragment.RollingShutterFragment;
import app.fragment.SelectToolFragment;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.location.GpsLocationManager;
import app.mainpage.FragmentSwitcher;
import app.mainpage.MainPageState;
import app.map.tile.ServiceTileLayer;
import app.paths.ScreenOrientation;
import app.selection.LayerItem;
import app.tile.model.TileEntry;
import entries.LayerEntry;
import entries.LayerItemLoader;
import app.toolbar.FunctionBar;
import app.track.TrackManager;
import app.track.TrackPoint;
import app.track.TrackSummary;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.QueryData;
import cn.dradavo.mapzone.bean.TextIconButtonBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.service.TrackService;
import cn.dradavo.mapzone.databinding.AnalysisViewLayoutBinding;
import cn.dradavo.mapzone.view.AnalysisPanel;
import cn.dradavo.mapzone.view.CompassViewSmall;
import cn.dradavo.mapzone.view.CompassWindow;
import cn.dradavo.mapzone.view.DebugView;
import cn.dradavo.mapzone.view.TrackInfoPopup;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mapzone.wiget.ImageTextView;
import cn.dradavo.mapzone.wiget.ScaleView;
import com.draderio.mapzone.widget.query.QueryTask;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataRow;
import data.TableConfig;
import image.recognition.AccessTokenManager;
import layer.Projection;
import app.geometry.PointGeometry;
import layer.menu.ShortcutLayerPopup;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.GPSLocationView;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import mapui.MapPanel;
import yangxixi.zxinglib.CaptureActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener of the left layer list (layerAdapter), so tapping a row arrives in
 * onItemClick with the adapter's layer list and the row position. Some view state lives in view
 * tags: enterEditMode marks createButton's tag TRUE and hideTopBar resets it to false, while
 * hideToolsBar sets toolsButton's tag to false and the tools button reads it to choose between
 * opening and closing the tools bar.
 */
public class MainActivity extends BaseMainActivity implements ImageTextAdapter.ImageTextClickListener<List<FeatureLayer>> {
	private final int id = 1;
	/**
	 * Assigned only by createMapControl from the layout's map view. Most methods here use it
	 * without a null check, so it must be set before initMainViews reaches updateToolbarState.
	 */
	public MapControl mapControl2;
	/**
	 * Non-null only while the quick layer popup is open; its dismiss listener sets it back to
	 * null, and onPause, onResume and onImageryRefreshed act on it only when it is set.
	 */
	private ShortcutLayerPopup shortcutPopup;
	private FunctionBar functionBar;
	protected View deleteButton;
	public View createButton;
	protected View toolsButton;
	protected View editLayerDetailLayout;
	private TextView openProjectNameView;
	/*记录轨迹*/
	private TrackInfoPopup trackRecorder;


	private View queryByPointView;

	public RelativeLayout layerNameLayout;

	private RelativeLayout toolsLayout;

	private ImageTextAdapter layerAdapter;
	private View locationButton;//右侧第一个按钮，定位控件
	private LinearLayout collectLayout;

	public RecyclerView picRecyclerView;
	public RecyclerView toolsRecyclerView;

	/**
	 * 动植物识别
	 */
	private AccessTokenManager animalPlantRecognizer;

	/**
	 * 保存指南针对象
	 */
	private CompassWindow compassWindow;

	/**
	 * 保存指南针
	 */
	private CompassViewSmall compassPointer;

	private ScaleView scaleView;//比例尺

	public static View zoomInView; //放大按钮
	public static View zoomOutView; //缩小按钮

	/**
	 * Set when showToolsBar opens the tools popup and reset to null by showToolsBar or
	 * dismissToolsBar, so a null value makes the next tap build a fresh popup.
	 */
	private MainToolPopup toolsBarPopup;//保存菜单窗口对象

	/**
	 * Fine and coarse location. hasPermissions, checkPermissionsAgain and the 1025 result branch
	 * check this set, and it is always the set handed to PermissionDialogFragment.
	 */
	private final String[] permissions2 = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		// Order matters here. initCompass must run before checkSensor, which hides the compass
		// pointer that initCompass looks up. trackRecorder must exist before checkTrackResume,
		// because that method's dialog callbacks use it.
		super.onCreate_try(savedInstanceState);
		setContentView(getLayoutId());
		Logger.log("MainActivity，MainActivity界面入口");
		setActionInfo("MainActivity程序主界面初始化");
		initCompass();
		checkSensor();
		initMainViews();
		initCoordinateViewOnResume();
		onMapReady();
		trackRecorder = new TrackInfoPopup(this);
		checkTrackResume();
		authorize(context);

		//创建项目加载数据监听器
		registerProjectListener();
		initRecognizer(context);
		hasPermissions(permissions2);
	}

	@Override
	public void initMainViews() {
		// Two switchers: the first hosts the bottom tool fragments (selection, query, measure),
		// and the second hosts the rolling-shutter panel shown by showBottomPanel.
		fragmentSwitcher = new FragmentSwitcher(R.id.main_bottom_uni_tool_fragment);
		secondaryFragmentSwitcher = new FragmentSwitcher(R.id.main_rollingshutter_fragment);
		// Every id here gets the same clickListener, which dispatches on the view id. An id
		// missing from this array gets no click handling, even if the listener has a branch for
		// it.
		int[] viewIds = {
				R.id.main_to_location,
				R.id.kuaijietuceng,
				R.id.create_feature_main_activity,
				R.id.zoom_in_main_activity,
				R.id.zoom_out_main_activity,
				R.id.btn_delete_main_activity,
				R.id.fuzzy_search_bt,
				R.id.track_main_activity,
				R.id.tv_collect,
				R.id.shuxingbiao,
				R.id.tools_main_activity,
		};

		/*循环设置点击事件*/
		findViewAndSetListen(clickListener, viewIds);
		/*获取对象信息*/
		locationButton = findViewById(R.id.main_to_location);
		collectLayout = findViewById(R.id.kuaijietuceng);
		deleteButton = findViewById(R.id.btn_delete_main_activity);
		createButton = findViewById(R.id.create_feature_main_activity);
		layerNameLayout = findViewById(R.id.rl_layer_name);// 编辑图层的名字
		toolsLayout = findViewById(R.id.rl_tools);
		toolsButton = findViewById(R.id.tools_main_activity);
		picRecyclerView = findViewById(R.id.rv_main_pic_name);
		toolsRecyclerView = findViewById(R.id.rv_main_tools_name);
		editLayerDetailLayout = findViewById(R.id.editlayer_detail_layout);
		trackButton = findViewById(R.id.track_main_activity);
		zoomInView = findViewById(R.id.zoom_in_main_activity);
		zoomOutView = findViewById(R.id.zoom_out_main_activity);

		// The layer list is laid out vertically, with a fixed size and nested scrolling off.
		// layerAdapter starts empty and is filled in onProjectOpened.
		picRecyclerView.setNestedScrollingEnabled(false);
		picRecyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this);//创建一个线性布局管理
		picRecyclerView.setLayoutManager(manager);
		layerAdapter = new ImageTextAdapter(this);
		layerAdapter.setImageTextClickListener(this);
		picRecyclerView.setAdapter(layerAdapter);

		// The id comes from getQueryViewId, which a subclass may override. If the view is not
		// found, setVisibility throws, the exception is caught and only printed, and
		// queryByPointView stays null.
		try {
			queryByPointView = findViewById(getQueryViewId());
			queryByPointView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the flag is off, this makes the delete button INVISIBLE and keeps its space.
		// updateToolbarState, called at the end of this method, then sets it to GONE instead.
		if (APPConfiguration.MainPager.isShowDeleteButton) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		if (APPConfiguration.MainPager.isShowCreateButton) {
			createButton.setVisibility(View.VISIBLE);
		} else {
			createButton.setVisibility(View.GONE);
		}

		// trackButton is inherited rather than declared here and may be absent from a layout,
		// hence the null check.
		if (trackButton != null) {//为true显示轨迹按钮
			if (APPConfiguration.MainPager.isShowTrackButton) {
				trackButton.setVisibility(View.VISIBLE);
			} else {
				trackButton.setVisibility(View.INVISIBLE);
			}
		}
		updateToolbarState();
	}

	/**
	 * The recognizer gets its context once, here. The tools menu later sets camera type 1 or 2
	 * before requesting a token.
	 */
	private void initRecognizer(Context context) {
		animalPlantRecognizer = new AccessTokenManager();
		animalPlantRecognizer.setContext(context);
	}


	/**
	 * 初始化指南针套件
	 */
	private void initCompass() {
		// CompassWindow is a shared instance that may be null. The small pointer always
		// initialises its sensors but is linked to the window only when one exists. The project
		// name view is looked up here because onStart2 writes to it.
		compassWindow = CompassWindow.getInstance();
		compassPointer = findViewById(R.id.compass_pointer);
		compassPointer.initSensors();
		if (compassWindow != null) {
			compassWindow.setContext(this);
			compassPointer.setWindow(compassWindow);
		}
		openProjectNameView = findViewById(R.id.open_project_name);
	}

	/**
	 * 检测是否有传感器服务
	 */
	private void checkSensor() {
		// With no sensor service the pointer is only hidden, not removed, so locationChanged still
		// passes it locations.
		if ((SensorManager) getSystemService(Context.SENSOR_SERVICE) == null) {
			if (compassPointer != null) {
				compassPointer.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 有待导入的矢量压缩包时弹出导入对话框
	 */
	private void checkShapeImport() {
		// Runs on every onStart. serverName works as a one-shot trigger: it is cleared only after
		// the dialog is shown, so while the zip is missing or empty the check repeats on later
		// starts.
		if (!TextUtils.isEmpty(ServerConfig.serverName)) {
			File file = new File(AppSettings.getInstance().getDataDir() + "/importFile.zip");
			if (file.exists() && file.length() > 0L) {
				new ShapeImportDialog().show(getSupportFragmentManager(), "ImportShpDialogFragment");
				ServerConfig.serverName = "";
			}
		}
	}

	/**
	 * 有待导入的标注数据库时弹出导入对话框
	 */
	private void checkMarkImport() {
		if (!TextUtils.isEmpty(ServerConfig.serverAddress)) {
			File file = new File(AppSettings.getInstance().getDataDir() + "/importFile.zdb");
			if (!file.exists()) {
				return;
			}
			// The database is opened only to test that the file opens. If it comes back closed, no
			// dialog is shown and serverAddress stays set. Otherwise it is closed again before the
			// dialog opens with the address, and the address is then cleared.
			EncryptedDatabase database = new EncryptedDatabase(file.getAbsolutePath(), null, null, 1);
			if (database.isClosed()) {
				return;
			}
			database.closeDatabase();
			new ImportDetailDialog(ServerConfig.serverAddress).show(getSupportFragmentManager(), "ImportMarkDialogFragment");
			ServerConfig.serverAddress = "";
		}
	}

	/**
	 * Returns the registered map manager's isReady() result, or false when none is registered. A
	 * true result makes startCreateFeature stop without any message.
	 */
	protected boolean hasActiveDownload() {
		MapPanel mapManager = ComponentRegistry.getInstance().getMapManager();
		if (mapManager != null) {
			return mapManager.isReady();
		}
		return false;
	}

	protected void startCreateFeature() {
		// Guard order: a visible geometry-area guide aborts with a toast, and an empty
		// editable-layer list aborts with a message. After that, a ready map manager or a missing
		// create button aborts silently.
		View guideView = findViewById(R.id.ll_gemotry_area);
		if( guideView != null && guideView.getVisibility()==View.VISIBLE){
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}

		List<FeatureLayer> layers = getEditableLayers();
		if (ListUtils.isEmpty(layers)) {
			Dialogs.showMessage(this, "没有可以编辑的图层");
			return;
		}

		if (hasActiveDownload()) {
			return;
		}
		if (createButton == null) {
			return;
		}

		// The method leaves the current state, unselects the tools button, starts editing and
		// hides the tools bar only when the page is not already in state 2, the state
		// enterEditMode enters. A second tap while editing does nothing.
		if(MainPageState.getInstance().getState() != 2){
			MainPageState.getInstance().exitCurrentState();
			toolsButton.setSelected(false);
			enterEditModeAndHide();
			hideToolsBar();
		}
	}

	private List<FeatureLayer> getEditableLayers() {
		// Side effect: every layer returned gets its editing flag cleared, so findLastLayer and
		// onItemClick start with no layer marked as editing.
		List<FeatureLayer> featureLayers = mapControl2.getGeoMap().getFeatureLayers();

		List<FeatureLayer> checkLayers = new ArrayList<>();
		for (Layer layer : featureLayers) {
			if (layer == null) {
				continue;
			}

			if (layer instanceof FeatureLayer) {
				if (layer.isVisible() && layer.isEditableType()) {
					FeatureLayer featureLayer = (FeatureLayer) layer;
					TableConfig tableConfig = featureLayer.getDataTable().getLayerDef();
					// A layer counts as locked when its table config has a non-empty lock status
					// other than "0", and locked layers are skipped. A missing config, an empty
					// status or "0" lets the layer through. For example, status "1" is skipped and
					// status "0" is kept.
					if (tableConfig != null && !TextUtils.isEmpty(tableConfig.getLockStatus()) && !tableConfig.getLockStatus().equals("0")) {
					} else {
						featureLayer.setEditing(false);//默认不开启编辑
						checkLayers.add(featureLayer);
					}
				}
			}
		}

		if (!ListUtils.isEmpty(checkLayers)) {
			// Sorted by ascending priority. With priorities 3 and 1, the layer with 1 comes first
			// and becomes the fallback in findLastLayer.
			Collections.sort(checkLayers, (a, b) -> compareByArea(a,b));
		}

		return checkLayers;
	}

	private static int compareByArea(FeatureLayer a, FeatureLayer b) {
		return a.getPriority() - b.getPriority();
	}

	//上次编辑的图层，没有则取第一个
	private FeatureLayer findLastLayer(List<FeatureLayer> checkLayers) {
		// The key is "last" plus the file name of the current XML path; for a path ending in
		// /survey.xml the key is "lastsurvey.xml". A missing value is normalised to an empty
		// string before the name comparison.
		String lastLayerName;
		AppSettings appSettings = AppSettings.getInstanceWithContext(MainActivity.this);
		lastLayerName = appSettings.getString3("last" + new File(AppSettings.getInstance().getXmlPath()).getName());
		lastLayerName = TextUtils.isEmpty(lastLayerName) ? "" : lastLayerName;

		FeatureLayer retLayer = null;
		// Only a name match gets setEditing(true). The fallback, the first layer by priority, is
		// returned with its editing flag still false from getEditableLayers. The method returns
		// null only for an empty list.
		for (FeatureLayer checkLayer : checkLayers) {
			if (checkLayer.getName().equals(lastLayerName)) {
				checkLayer.setEditing(true);
				retLayer = checkLayer;
				break;
			}
		}
		if (retLayer == null && !ListUtils.isEmpty(checkLayers)) {
			return checkLayers.get(0);
		}
		return retLayer;
	}

	/**
	 * 视图中心点移动到GPS点
	 * 定位按钮调用
	 */
	public void locateToCurrent() {
		// With no fix yet, null is passed to moveMapTo. Otherwise the last location is wrapped as
		// a WGS84 point in longitude, latitude order.
		setActionInfo("");
		LogUploader.logOperation("定位到当前位置");
		moveMapTo(lastLocation == null ? null
				: new PointGeometry(Projection.newWgs84(), lastLocation.getLongitude(), lastLocation.getLatitude()));
	}

	/**
	 * 进入编辑模式，隐藏button
	 */
	public void enterEditMode() {
		setActionInfo("");
		createButton.setTag(Boolean.TRUE);
		// hideEditPanels normally reaches state 2 through startEdit and startEditing. The next
		// call enters state 2 even when startEdit found no layer and returned early.
		hideEditPanels();
		mapAction.changeState(2);
	}

	protected void showQueryPopup() {
		setActionInfo("");
		// A new popup is built on every call. Its dismiss listener clears the field so lifecycle
		// methods stop acting on a closed popup.
		shortcutPopup = new ShortcutLayerPopup(this, mapControl2);
		shortcutPopup.show10();
		shortcutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				shortcutPopup = null;
			}
		});
	}

	public void showPhotoWall() {
		// There are two modes. With type "ONLY", the wall opens only when exactly one item is
		// selected. With any other type, it opens only when the map scale is below the stored
		// limit (default 50000): scale 20000 opens it and 60000 does not. In both branches the
		// open flag is written before the test, so it is set even when no dialog appears.
		if (AppSettings.getInstance().getString2("PHOTOWALLTYPE", "").equalsIgnoreCase("ONLY")) {
			AppSettings.getInstance().setBoolean("PHOTOWALLISOPEN", true);
			FrameLayout main_photo_wall_fragment = findViewById(R.id.main_photo_wall_fragment);
			if (hasSingleMapLayer(mapControl2.getGeoMap().getSelectedItems())) {
				// The photo-wall container is stretched to fill its parent before the dialog is
				// built.
				ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				main_photo_wall_fragment.setLayoutParams(layoutParams);
				photoWallDialog = new PhotoWallDialog(MainActivity.this);
				photoWallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						onPhotoWallDismissed();
					}
				});
				photoWallDialog.show();

			}
		} else {
			FrameLayout main_photo_wall_fragment = findViewById(R.id.main_photo_wall_fragment);
			AppSettings.getInstance().setBoolean("PHOTOWALLISOPEN", true);
			// The stored limit must parse as an integer, or parseInt throws NumberFormatException.
			if ((int) MapzoneApplication.getInstance().getMainMapControl().getMapTransform().getScale() < Integer.parseInt(AppSettings.getInstance().getString2("", "50000"))) {
				ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				main_photo_wall_fragment.setLayoutParams(layoutParams);
				photoWallDialog = new PhotoWallDialog(MainActivity.this);
				photoWallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						onPhotoWallDismissed();
					}
				});
				photoWallDialog.show();
			}
		}
	}

	public void onPhotoWallDismissed() {
	}

	@Override
	public void updateToolbarState() {
		super.updateToolbarState();


		// Resets the page to its browse layout: detail panel gone, buttons shown per the
		// APPConfiguration flags, editing allowed on the map, and a new FunctionBar on each call.
		editLayerDetailLayout.setVisibility(View.GONE);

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

		if (APPConfiguration.MainPager.isShowDeleteButton) {//为true的时候出现，这个按钮是删除用的
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		mapControl2.setInEditing(true);
		// Each enabled flag adds one left-side button (region select, append, clear), all drawn
		// white. With all three flags off the list is empty, but the bar is still built.
		ArrayList<TextIconButtonBean> leftList = new ArrayList<>();
		if (APPConfiguration.MainPager.isShowSelectActionRegion) {
			leftList.add(new TextIconButtonBean("", R.drawable.ic_kuangxuan));
		}

		if (APPConfiguration.MainPager.isShowSelectActionAdd) {
			leftList.add(new TextIconButtonBean("", R.drawable.ic_zhuijia));
		}

		if (APPConfiguration.MainPager.isShowSelectActionClear) {
			leftList.add(new TextIconButtonBean("", R.drawable.ic_qingkong));
		}

		for (TextIconButtonBean textIconButtonBean : leftList) {
			textIconButtonBean.normalColor = 0xFFFFFFFF;
		}

		// The new FunctionBar is also stored as panelCallback, the parent's panel callback field.
		panelCallback = functionBar = new FunctionBar(this);
		HashMap<String, ImageTextView> map = createRightToolBar(leftList, rightToolClickListener);
		functionBar.setButtons(map);

		MapPanel mapManager = ComponentRegistry.getInstance().getMapManager();
		// If the map manager handles the back press, the method returns before the bottom fragment
		// is updated and that fragment stays as it was.
		if (mapManager != null && mapManager.handleBackPress(this)) {
			return;
		}
		ArrayList<LayerItem> layers = (ArrayList<LayerItem>) mapControl2.getGeoMap().getSelectedItems();
		// With selected items, the selection tool fragment is shown and given the list. With none,
		// the bottom switcher is hidden.
		if (hasSelectedItems(layers)) {
			SelectToolFragment fragment = createQueryFragment();
			fragmentSwitcher.show(fragment, this);
			fragment.updateSelection(layers);
		} else {
			fragmentSwitcher.hide(this);
		}
	}



	public void showCreateButton() {
		if (APPConfiguration.MainPager.isShowCreateButton) {
			createButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏或显示导航栏或按钮
	 *
	 * @param visibility
	 */
	public void setBarsVisible(int visibility) {
		//设置底部栏目
		((Activity) context).findViewById(R.id.fl_bottom_bar_main_activity).setVisibility(visibility);
		//设置左右两侧按钮栏
		((Activity) context).findViewById(R.id.rl_right_bar_main_activity).setVisibility(visibility);
		((Activity) context).findViewById(R.id.rl_left_bar_main_activity).setVisibility(visibility);
		//设置标题
		((Activity) context).findViewById(R.id.rl_top_area_main_content).setVisibility(visibility);
		//设置菜单
		View fl_menu_main_activity = ((Activity) context).findViewById(R.id.fl_menu_main_activity);
		// The menu container is optional in the layout and is null-checked. The four bars set
		// above are looked up without a check. onStateChanged calls this method with GONE for
		// state 7.
		if (fl_menu_main_activity != null) {
			fl_menu_main_activity.setVisibility(visibility);
		}
	}

	/**
	 * 创建要素之时，隐藏面板
	 */
	public void hideEditPanels() {
		// Hides the detail panel and delete button while keeping their space, then starts editing
		// through startEdit.
		editLayerDetailLayout.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);

		startEdit();
	}

	/**
	 * 隐藏编辑相关的面板
	 */
	public void hideAllPanels() {
		// Measurement layout: the create and delete buttons and the right toolbar are removed, and
		// the measure fragment takes the bottom slot. Reached from onStateChanged for state 6.
		editLayerDetailLayout.setVisibility(View.GONE);
		createButton.setVisibility(View.GONE);//创建图斑按钮不可见
		deleteButton.setVisibility(View.GONE);
		findViewById(R.id.right_tool_bar_main_activity).setVisibility(View.GONE);
		MeasureFragment measureFragment = new MeasureFragment();
		fragmentSwitcher.show(measureFragment, this);
	}

	public void showQuery(QueryData queryData) {
		// Shows the result in the bottom slot and then moves to state 5, which onStateChanged
		// handles by calling removeIdentifyFragment.
		QueryResultFragment fragment = QueryResultFragment.newInstance(0, this, queryData);
		fragmentSwitcher.show(fragment, this);
		mapAction.changeState(5);
	}

	/**
	 * 检测权限，没有权限时弹出申请提示
	 */
	public boolean hasPermissions(String[] permissions) {
		// Stops at the first denied permission. Example: fine granted and coarse denied gives
		// false, and the dialog opens with request type 10000, whose answer arrives in
		// onRequestPermissionsResult. The dialog always asks for permissions2, whatever array was
		// checked. When all are granted and a service is bound, locating starts at once.
		boolean allGranted = true;
		for (String permission : permissions) {
			int result = ContextCompat.checkSelfPermission(context, permission);
			if (result != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}
		if (!allGranted) {
			PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
			permissionDialog.setActivity(this);
			permissionDialog.setPermissions(permissions2);
			permissionDialog.setRequestType(10000);
			permissionDialog.show(getSupportFragmentManager(), "ShowPermissionFragment");
		} else {
			if (MapzoneApplication.getInstance().getBoundService() != null) {
				((LocationService) MapzoneApplication.getInstance().getBoundService()).startLocating();
			}
		}
		return allGranted;
	}

	public void showBottomPanel() {
		// A new fragment is created per call in the secondary switcher, which is separate from the
		// bottom tool slot.
		RollingShutterFragment rollingShutterFragment = new RollingShutterFragment();
		secondaryFragmentSwitcher.show(rollingShutterFragment, this);
	}

	@Override
	public void onStart2() {
		// Runs on every start. It refreshes the scale bar and project name, then, in "ALL"
		// photo-wall mode with the wall marked open, checks the scale. With the default limit,
		// scale 60000 dismisses the wall, sets both open flags to true again and clears
		// photoWallDialog. Scale 30000 with no dialog calls showPhotoWall.
		super.onStart2Init();
		refreshScale();
		openProjectNameView.setText(AppSettings.getInstance().getBaseMapName());
		if (AppSettings.getInstance().getString2("PHOTOWALLTYPE", "").equalsIgnoreCase("ALL")) {
			if (AppSettings.getInstance().getBoolean2("PHOTOWALLISOPEN", false)) {
				if ((int) MapzoneApplication.getInstance().getMainMapControl().getMapTransform().getScale() > Integer.parseInt(AppSettings.getInstance().getString2("", "50000"))) {
					if (photoWallDialog != null) {
						photoWallDialog.dismissPhotoWall();
						AppSettings.getInstance().setBoolean("PHOTOWALLISOPEN", true);
						AppSettings.getInstance().setBoolean("photolayer_is_open", true);
					}
					photoWallDialog = null;
				} else {
					if (photoWallDialog == null) {
						showPhotoWall();
					}
				}

			}
		}

	}

	public void refreshScale() {
		// getScaleView finds the view on first use. The bar receives the map scale and the
		// viewport resolution.
		getScaleView();
		scaleView.updateScale(mapControl2.getMapScale(), (float) mapControl2.getGeoMap().getViewport().getResolution());
	}

	@Override
	public boolean onRowsFetched(ArrayList<DataRow> data, int index, QueryTask.QueryParams queryParams) {
		// The query result is shown only when onFieldCleared accepts the tapped row's table and
		// key. The method returns false either way.
		DataRow row = data.get(index);
		if (onFieldCleared(row.getTableName(), row.getPrimaryKeyValue())) {
			QueryData queryData = new QueryData(data, index, queryParams);
			showQuery(queryData);
		}
		return false;
	}

	@Override
	protected void bindLocationService(LocationService service) {
		// The service's locator is cast to GpsLocationManager. The GPS view is optional in the
		// layout and gets the locator and map control only when present.
		super.bindLocationService(service);
		// 设置到地图控件
		GpsLocationManager locationManager = (GpsLocationManager) service.getLocator();
		GPSLocationView gpsLocationView =  findViewById(R.id.v_location_map_control);
		if (gpsLocationView != null) {
			gpsLocationView.setmMyLocationProvider(locationManager);
			gpsLocationView.setMapControl(mapControl2);
		}
	}

	/**
	 * 返回键处理，指南针显示时先关闭指南针
	 *
	 * @return
	 */
	@Override
	protected boolean keycodeBack() {
		// Only the entry at stack index 0 is checked. If it is the compass window, the window is
		// hidden and the back press is consumed; otherwise the parent handles it.
		Object entity = application.getStack(0);
		if (entity instanceof CompassWindow) {
			((CompassWindow) entity).setVisibility(View.GONE);
			return true;
		}
		return super.keycodeBack();
	}

	/**
	 * 项目打开后，显示与地图投影一致的可见底图，否则把地图投影切换为该底图的投影
	 *
	 * @param layer
	 */
	public void onProjectOpened(String layer) {
		MapPanel mapFacade2 = ComponentRegistry.getInstance().getMapManager();
		if (mapFacade2 != null) {
			// The result of isPathValid is not used.
			mapFacade2.isPathValid(layer);
		}
		hideTopBar();
		// The side list is rebuilt from the opened map's feature layers, replacing any rows from a
		// previous project.
		layerAdapter.getList().clear();
		layerAdapter.getList().addAll(mapControl2.getGeoMap().getFeatureLayers());
		layerAdapter.notifyDataSetChanged();
		Projection mapProjection = mapControl2.getMapTransform().getGeoMap();
		// Only the first visible service tile layer is examined. If it shares the map's
		// projection, it is toggled on by name. If not, the map takes that layer's projection
		// instead. With no visible service layer nothing changes.
		for (ServiceTileLayer serviceTileLayer : mapControl2.getTileLayerManager().getServiceLayers()) {
			Projection layerProjection = serviceTileLayer.getProjection();
			if (serviceTileLayer.isVisible()) {
				if (layerProjection.equals(mapProjection)) {
					mapControl2.getTileLayerManager().toggleLayer(serviceTileLayer.getName(), true);
				} else {
					mapControl2.getGeoMap().setProjection(layerProjection);
				}
				break;
			}
		}
	}

	//位置刷新
	@Override
	public void locationChanged(Location location) {
		super.locationChanged(location);
		if (compassPointer != null) {
			compassPointer.setLastLocation(location);
		}
	}

	private AnalysisPanel dataDialog;
	private AnalysisViewLayoutBinding analysisViewBinding;

	/**
	 * 显示或隐藏地图分析面板（analysis_view_layout），第一次显示时加到界面上
	 */
	public void setAnalysisPanelVisible(boolean visible) {
		// Inflated lazily into the content root on the first request to show it. A hide request
		// before that does nothing and creates no view.
		if (analysisViewBinding == null) {
			if (!visible) {
				return;
			}
			analysisViewBinding = AnalysisViewLayoutBinding.inflate(getLayoutInflater(), (ViewGroup) findViewById(android.R.id.content), true);
		}
		analysisViewBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void showSelectDialog() {
		// The panel object is reused across calls, but a fresh empty callback is set each time
		// before it is shown.
		if (dataDialog == null) {
			dataDialog = new AnalysisPanel(MainActivity.this);
		}
		dataDialog.setCallback(new AnalysisPanel.AnalysisCallback() {
			@Override
			public void onShown() {

			}

			@Override
			public void onHidden() {

			}
		});
		dataDialog.show2();
	}

	public boolean checkPermissionsAgain() {
		// Makes the same check as hasPermissions but never starts locating; it only reopens the
		// request dialog when a permission is missing.
		boolean allGranted = true;
		for (String permission : permissions2) {
			int result = ContextCompat.checkSelfPermission(context, permission);
			if (result != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}
		if (!allGranted) {
			PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
			permissionDialog.setActivity(this);
			permissionDialog.setPermissions(permissions2);
			permissionDialog.setRequestType(10000);
			permissionDialog.show(getSupportFragmentManager(), "ShowPermissionFragment");

		}
		return allGranted;
	}

	/**
	 * 处理扫码结果和定位权限设置页返回
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	@Override
	protected void onActivityResult_try(int requestCode, int resultCode, Intent intent) throws Exception {
		super.onActivityResult_try(requestCode, resultCode, intent);
		switch (requestCode) {
			// Request 0 is the scan started from the tools menu. The decoded text in the
			// "codedContent" extra goes to ScanCodeHandler together with scanListener.
			case 0:
				if (resultCode == RESULT_OK && intent != null) {
					String barCode = intent.getStringExtra("codedContent");
					ScanCodeHandler.handleScanResult(barCode, this, scanListener);
				}
				break;
			// On 1025 the permissions are read again rather than relying on resultCode. Locating
			// starts only if all of permissions2 are now granted and a service is bound.
			case 1025:
				boolean allGranted = true;
				for (String permission : permissions2) {
					int result = ContextCompat.checkSelfPermission(context, permission);
					if (result != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
				if (allGranted) {//获得权限后再打开
					if (MapzoneApplication.getInstance().getBoundService() != null) {
						((LocationService) MapzoneApplication.getInstance().getBoundService()).startLocating();
					}
				}
		}
	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
		// Unregisters mapAction from the default EventBus after the parent's teardown.
		EventBus.getDefault().unregister(mapAction);
	}

	@Override
	protected void onPause_try() throws Exception {
		super.onPause_try();
		// The local copy lets the null check and resetAdapter act on the same object, since the
		// popup's dismiss listener can clear the field.
		ShortcutLayerPopup popup = shortcutPopup;
		if (popup != null) {
			popup.resetAdapter();
			shortcutPopup.close();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Matches the request type 10000 set on PermissionDialogFragment. An empty grantResults
		// array counts as all granted here. If any result is denied, only a warning is logged.
		if (requestCode == 10000) {
			boolean allGranted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}
			if (allGranted) {
				if (MapzoneApplication.getInstance().getBoundService() != null) {
					((LocationService) MapzoneApplication.getInstance().getBoundService()).startLocating();
				}
				return;
			}
			Logger.warn("");
		}
	}

	@Override
	protected void onResume_try() throws Exception {
		// The debug view is looked up and cast without a null check, so the layout must contain
		// it.
		super.onResume_try();
		((DebugView) findViewById(R.id.debugview)).startRefresh();
		ShortcutLayerPopup popup = shortcutPopup;
		// Reloads the quick layer popup if it is still set after the pause.
		if (popup != null) {
			popup.reloadContent();
		}
	}

	@Override
	protected void onStart_try() throws Exception {
		super.onStart_try();
		// Both import checks run on every start. Each clears its trigger after showing its dialog,
		// so a given trigger value shows the dialog once.
		checkMarkImport();
		checkShapeImport();
	}

	@Override
	protected void onStop_try() throws Exception {
		super.onStop_try();
		// Paired with updateToolbarState, which sets editing back to true.
		mapControl2.setInEditing(false);
	}

	/**
	 * 工具按钮的点击响应
	 */
	private void onToolsItemClick(String name) {
		// A null name passes this check but then throws NullPointerException in the String switch.
		// Only non-empty names are uploaded.
		if (!TextUtils.isEmpty(name)) {
			LogUploader.uploadOperation("", name);
		}
		switch (name) {
			case "点缓冲":
			case "线缓冲":
				Dialogs.showLongToast(this, "");
				break;
			case "卷帘":
				// Starts the rolling shutter through a state change; onStateChanged case 18
				// enables the shutter drawing and shows the bottom panel.
				mapAction.changeState(18);
				break;
			case "导航":
				MapCommandHelper.setLocationState(mapControl2.getCenterPoint());
				break;
			case "轨迹":
				/*打开轨迹管理界面*/
				startActivity(new Intent(getApplicationContext(), TrackRecordActivity.class));
				break;
			case "GNSS":
				MapToolUtils.openGpsControl(context);
				break;
			case "测量":
				mapAction.changeState(6);
				break;
			case "数据":
				//调用数据界面
				startActivity(new Intent(this, DataManageActivity.class));
				break;
			case "备份":
				showBackUpDialog();
				break;
			case "字典":
				startActivity(new Intent(this, DictionarySettingActivity.class));
				break;
			case "撤销":
				mapAction.confirmUndo();
				break;
			case "重做":
				mapAction.confirmRedo();
				break;
			case "设置":
				//优先使用注册的设置界面
				Class settingActivityClass = ComponentRegistry.getInstance().getRegisteredClass("SettingActivity");
				// A component registered under "SettingActivity" replaces the default settings
				// screen.
				if (settingActivityClass == null) {
					settingActivityClass = SettingActivity.class;
				}
				Intent intent = new Intent(this, settingActivityClass);
				startActivity(intent);
				break;
			case "扫一扫":
				// Without camera permission, this only requests it with code 112, and the scan
				// does not start in this call.
				if (ScanCodeHandler.hasCameraPermission(this)) {
					startActivityForResult(new Intent(this, CaptureActivity.class), 0);
				} else {//没有权限就先申请
					ActivityCompat.requestPermissions(this, MapToolUtils.cameraPermissions, 112);
				}
				break;
			case "坐标定位":
				// Needs either an open data path or a visible tile layer to supply a reference
				// coordinate system; otherwise only a toast is shown.
				if (DataManager.getInstance().hasCurrentPath() == false && MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getVisibleLayer() == null) {
					Dialogs.getInstance();
					Dialogs.showLongToast(context, "没有参照坐标系，请先打开工程数据");
				} else {
					// The tool is queued through hasPendingTool and pendingTool, then run at once
					// by handlePendingTool.
					hasPendingTool = true;
					pendingTool = "melnenia";
					handlePendingTool();
				}
				break;
			case "地理照片":
				// Does nothing if the wall is already marked open. With the default limit, scale
				// 20000 sets type "ALL" and enters state 24 at once. Scale 80000 first shows a
				// confirmation and enters state 24 only when the sure button is pressed.
				if (AppSettings.getInstance().getBoolean2("PHOTOWALLISOPEN", false)) {
					return;
				}
				int scale = (int) MapzoneApplication.getInstance().getMainMapControl().getMapTransform().getScale();
				String maxScale = AppSettings.getInstance().getString2("", "50000");
				if (scale < FileUtils2.parseIntSafe(maxScale)) {
					AppSettings.getInstance().setString("PHOTOWALLTYPE", "ALL");
					mapAction.changeState(24);
					break;
				}
				//比例尺过大时提示照片会被隐藏
				Dialogs.showChoiceMessage(context, getResources().getString(R.string.app_name),
						"提示：当前地图比例为" + scale + ",地理照片在地图比例尺大于" + maxScale
								+ "时隐藏，当地图比例尺小于" + maxScale + "时自动显示。", false, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog) throws Exception {
						dialog.dismiss();
						if (v.getId() == R.id.dialog_sure) {
							AppSettings.getInstance().setString("PHOTOWALLTYPE", "ALL");
							mapAction.changeState(24);
						}
					}
				});
				break;
			case "地林网盘":
				Dialogs.showLongToast(this,"");
				break;
			case "动物识别":
				// Camera type 1 and type 2 tell the two recognition tools apart; both then request
				// an access token.
				animalPlantRecognizer.setCameraType(1);
				animalPlantRecognizer.getAccessToken();
				break;
			case "林草分析":
				// The bottom switcher is hidden first. Without a tile login, the login screen
				// opens with request code 6521 and the analysis panel is not shown in this call.
				BaseMainActivity.fragmentSwitcher.hide(this);
				if (!LoginSet.tileLogin.isLogin()) {
					checkTileLogin();
					break;
				}
				//需要登录的动作
				showSelectDialog();
				break;
			case "植物识别":
				animalPlantRecognizer.setCameraType(2);
				animalPlantRecognizer.getAccessToken();
				break;
			default:
				break;
		}
	}

	/**
	 * 打开属性表
	 */
	private void openAttributeTable() {
		startActivity(new Intent(this, AttributeTableActivity.class));
	}

	private void checkTileLogin() {
		if (!LoginSet.tileLogin.isLogin()) {
			startActivityForResult(new Intent(this, TileLoginActivity.class), 6521);
		}
	}

	private void showBackUpDialog() {
		BackupDialog backupDialog = new BackupDialog();
		backupDialog.show(getSupportFragmentManager(), "BackUpDialog");
	}

	/**
	 * 图层简称设置对话框
	 */
	private void showLayerAbbreviationDialog() {
		// The rows come from the same list as the side layer list, so saved aliases appear there
		// after notifyDataSetChanged.
		View dialogView = View.inflate(this, R.layout.layer_abbreviation_dialog, null);
		ListView listView = dialogView.findViewById(R.id.layer_abbreviation_dialog_listview);

		LayerAbbrevAdapter adapter = new LayerAbbrevAdapter(this, layerAdapter.getList());
		listView.setAdapter(adapter);

		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("").setView(dialogView).setCancelable(true).setPositiveButton("", null).setNegativeButton("", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Only the negative button writes. For each index j, the alias at j is applied to
				// the layer at j and that layer's table file is saved, so the two lists must keep
				// the same length and order. The positive button has no listener and only closes
				// the dialog.
				for (int j = 0; j < adapter.getLayers().size(); j++) {
					adapter.getLayers().get(j).getDataTable().getLayerDef().setLayerAlias(adapter.getAbbreviations().get(j));
					adapter.getLayers().get(j).getDataTable().getLayerDef().saveTableFile(FileUtils2.getAdvancedSettingsPath());
				}
				layerAdapter.notifyDataSetChanged();
			}
		}).create();

		alertDialog.show();

		// The flag is cleared after show() because the dialog sets up its window flags when it is
		// first shown.
		Window window = alertDialog.getWindow();

		// 清除该标志，使对话框中的输入框可以弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) {
			int viewId = v.getId();

			if (viewId == R.id.main_to_location) {//定位
				// Locates only when the permissions are already granted. Otherwise hasPermissions
				// opens the request dialog and this tap does nothing more.
				if (hasPermissions(permissions2)) {
					locateToCurrent();
				}
			} else if (viewId == R.id.kuaijietuceng) {//快捷切换图层
				showQueryPopup();
			} else if (viewId == R.id.zoom_out_main_activity) {//缩小视图
				setActionInfo("");
				// Zoom out goes through the geo map, while zoom in goes through the map control.
				mapControl2.getGeoMap().zoomOut();
			} else if (viewId == R.id.zoom_in_main_activity) {//放大视图
				setActionInfo("");
				mapControl2.zoomIn();
			} else if (viewId == R.id.create_feature_main_activity) {//新建要素
				startCreateFeature();
			} else if (viewId == R.id.btn_delete_main_activity) {//删除要素
				deleteFeature();
			} else if (viewId == R.id.fuzzy_search_bt) {//模糊查询
				// Needs a loaded data path and a configured fuzzy table. Landscape uses one
				// fragment and container, portrait another, and each replaces what its container
				// held.
				if(DataManager.getInstance().hasCurrentPath()){
					String fuzzyTableName = DataManager.getInstance().getAdvancedSettings().getFuzzyTable();
					if (!TextUtils.isEmpty(fuzzyTableName)) {
						setActionInfo("点击模糊查询的表");
						if(ScreenOrientation.getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
							FuzzySearchFragment fuzzySearchFragment = new FuzzySearchFragment();
							getSupportFragmentManager().beginTransaction().replace(R.id.main_rigjt_fuzzy_search_fl, fuzzySearchFragment).commit();
						}else{
							FuzzySearchFragment2 fuzzySearchFragment2 = new FuzzySearchFragment2();
							getSupportFragmentManager().beginTransaction().replace(R.id.main_rigjt_fuzzy_search_fl_bottom, fuzzySearchFragment2).commit();

						}

					} else {
						Dialogs.getInstance();
						Dialogs.showAppMessage(MainActivity.this,"请到高级配置文件中配置可以模糊查询的表");
					}


				}else {
					Toast.makeText(MainActivity.this, "没有加载数据", Toast.LENGTH_SHORT).show();
				}


			} else if (viewId == R.id.track_main_activity) {//记录轨迹
				// Recording requires location services to be on. If the recorder is already
				// visible, only a message is shown. On confirm, the recorder is made visible,
				// shown if it is not already showing, and the track button is hidden.
				if (!isGpsEnabled(context)) {
					Dialogs.getInstance();
					Dialogs.showAppMessage(context,"");
					return;
				}
				if (!trackRecorder.isTrackVisible()) {
					Dialogs.SafeClickListener safeClickListener = new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View v, Dialog dialog) {
							int id = v.getId();
							if (id == R.id.dialog_sure) {
								setActionInfo("开始记录轨迹");
								trackRecorder.setTrackVisible(true);
								if (!trackRecorder.isShowing()) {
									trackRecorder.showAt();
								}
								setTrackButtonVisibility(View.INVISIBLE);
							}
							dialog.dismiss();
						}
					};
					Dialogs.getInstance();
					Dialogs.showChoiceMessage(context, AppSettings.getInstance().getBaseMapName(), "是否开始记录轨迹？", false, safeClickListener);
				} else {
					Dialogs.getInstance();
					Dialogs.showAppMessage(context, "已经在记录轨迹");
				}
			} else if (viewId == R.id.tv_collect) {//图层简称
				showLayerAbbreviationDialog();
			} else if (viewId == R.id.shuxingbiao) {//属性表
				openAttributeTable();
			} else if (viewId == R.id.tools_main_activity) {//工具

				// isEditingBlocked is inherited and stops the toggle while it returns true.
				if (isEditingBlocked()) {
					return;
				}
				Object tag = toolsButton.getTag();
				// A null tag counts as false, so the tap opens the bar: map state 0, popup shown,
				// tools button selected and create button unselected. With a true tag, the bar is
				// hidden instead.
				boolean onToolsButton = tag != null ? (Boolean) tag : false;
				if (onToolsButton) {
					hideToolsBar();
					toolsButton.setSelected(false);
				} else {
					setMapAction(0);
					showToolsBar(v);
					toolsButton.setSelected(true);
					createButton.setSelected(false);
				}
			}
		}
	};

	TransferListener scanListener = new TransferListener() {
		@Override
		public void onSuccess(String filePath, Object obj) {
			// Only success acts. A path to a missing file is ignored; otherwise the project at
			// that path is opened. Failure and progress callbacks do nothing.
			if (!new File(filePath).exists()) {
				return;
			}
			Logger.log("扫一扫后打开工程 message = " + filePath);
			ProjectOpener.loadProject(MainActivity.this, filePath);
		}

		@Override
		public void onFailure(String filePath, Object obj) {
		}

		@Override
		public void onProgress(int progress, String filePath, Object obj) {
		}
	};

	//上次退出时轨迹未结束，询问是否继续记录
	private void checkTrackResume() {
		// Acts only when the stored TRACKISOPEN flag is true, and then asks whether to resume.
		if (AppSettings.getInstance().getBoolean2("TRACKISOPEN", false)) {
			Dialogs.SafeClickListener safeClickListener = new Dialogs.SafeClickListener() {
				@Override
				public void onClickListener_try(View v, Dialog dialog) {
					dialog.dismiss();
					if (v.getId() == R.id.dialog_sure) {
						// On confirm, a background thread waits one second and then posts the
						// resume work to the UI thread, where GPS must be on. If the track service
						// is not running, it is started (startForegroundService from API 26) and
						// the track line is redrawn; if it is running, only the track status is
						// set. The recorder popup is shown only when the track button is
						// configured.
						new Thread(new ContextTask(context) {
							@Override
							public void run_try(Context context) throws Exception {
								try {
									Thread.sleep(1000);
									runOnUiThread(new ContextTask(MainActivity.this) {
										@Override
										public void run_try(Context context) throws Exception {
											if (isGpsEnabled(context)) {
												if (!ScanCodeHandler.isServiceRunning(MainActivity.this, TrackService.class.getName())) {//如果轨迹记录服务没有开起来，就自动开启
													Intent intent = new Intent(MainActivity.this, TrackService.class);
													if (Build.VERSION.SDK_INT >= 26) {
														startForegroundService(intent);
													} else {
														startService(intent);
													}
													mapControl2.setTrackStatus(true);//显示轨迹线
													mapControl2.refreshTrack();
												} else {
													mapControl2.setTrackStatus(true);
												}
												if (!trackRecorder.isTrackVisible()) {
													if (APPConfiguration.MainPager.isShowTrackButton) {
														trackRecorder.setTrackVisible(true);
														trackRecorder.showAt();
														setTrackButtonVisibility(View.INVISIBLE);
													}
												}
											} else {
												Dialogs.getInstance();
												Dialogs.showAppMessage(context,"");
											}
										}
									});
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					} else {
						// On decline, the flag is cleared, a running service is stopped, and
						// stopTrackService tidies the stored tracks in the background.
						AppSettings.getInstance().setBoolean("TRACKISOPEN", false);
						if (ScanCodeHandler.isServiceRunning(MainActivity.this, TrackService.class.getName())) {
							Intent service = new Intent(MainActivity.this, TrackService.class);
							stopService(service);
						}
						stopTrackService();
					}
				}
			};
			Dialogs.getInstance();
			Dialogs.showTwoButtons(context, getString(R.string.app_name), "程序上次关闭时有未结束的轨迹，是否继续记录轨迹？", "", "", safeClickListener);
		}
	}

	/**
	 * Public and overridable, so a subclass can point this screen at another query view or layout.
	 */
	public int getQueryViewId() {
		return R.id.querybypoint_main;
	}

	public int getLayoutId() {
		return R.layout.activity_main_layout;
	}

	@Override
	public ArrayList<LayerEntry> getTileLayerList(LayerItemLoader loader, Projection layerProjection) {
		return super.getTileLayerList(loader, layerProjection);
	}

	@Override
	public MapControl getMapControl() {
		return mapControl2;
	}

	@Override
	public MainPageState getMapAction() {
		return mapAction;
	}

	@Override
	protected MapControl createMapControl() {
		// The only place mapControl2 is assigned, from the layout's map view.
		return mapControl2 = (MapControl) findViewById(R.id.localOSMMapView);
	}

	/**
	 * 设置地图状态
	 */
	@Override
	public void setMapAction(int mapMode) {
		mapAction.changeState(mapMode);
	}

	/**
	 * 检查GPS是否打开
	 *
	 * @param context
	 * @return
	 */
	@Override
	public boolean isGpsEnabled(Context context) {
		return ScreenOrientation.isLocationEnabled(context);
	}

	@Override
	public void onMapRefresh() {
	}

	@Override
	public void onEditComplete() {
	}

	/**
	 * True only for exactly one item; used by the "ONLY" photo-wall mode.
	 */
	public boolean hasSingleMapLayer(List<LayerItem> layers) {
		return layers.size() == 1;
	}

	/**
	 * 影像刷新结束后的提示
	 */
	public void onImageryRefreshed(boolean success, String message) {
		// May be called from any thread, since the work is posted to the UI thread. Toasts appear
		// only while the quick layer popup is open, after it reloads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (shortcutPopup != null) {
					shortcutPopup.reloadContent();
					if (success) {
						Toast.makeText(MainActivity.this, "影像刷新成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MainActivity.this, "" + message, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Exposes the parent's dispatchTouchEvent to callers outside this class.
	 */
	public boolean dispatchTouchEventToSuper(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onStateChanged(int oldState, int newState) {
		Logger.log("MainActivity，执行onStateChange  状态oldStae：" + oldState + "   newState: " + newState);
		// Branches on the new state. oldState matters only for 0, where coming from state 2 also
		// hides the top bar, and for 18.
		switch (newState) {
			case 0:
				updateToolbarState();
				if (oldState == 2) {
					hideTopBar();
				}
				break;
			case 11:
			case 5://识别
				removeIdentifyFragment();
				break;
			case 6://测量
				hideAllPanels();
				break;
			case 7://显示矩形范围
				setBarsVisible(View.GONE);
				break;
			case 18://卷帘
				mapControl2.getGeoMap().setRollingShutterEnabled(true);
				mapControl2.getGeoMap().requestRedraw();
				showBottomPanel();
				// Entering the shutter from state 0 switches the page straight back to state 0
				// once the shutter drawing and panel are set up.
				if (oldState == 0) {
					MainPageState.getInstance().changeState(oldState);
				}
				break;
			case 24://照片墙
				// Exceptions while opening the photo wall are caught and printed so the state
				// change itself completes.
				try {
					fragmentSwitcher.hide(this);
					showPhotoWall();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 31:
			case 32:
				// Both states show the create tool with no layer list and no active layer.
				showCreateTool(null, null);
				break;
			default:
				break;
		}
	}

	/**
	 * 停止轨迹记录，清理无效轨迹
	 */
	private void stopTrackService() {
		// Runs on a new thread. Each stored track is keyed by its create time. A track with fewer
		// than 3 points is deleted; otherwise an empty or "0" end time is closed with the last
		// point's time text. Example: a 2-point track is removed, and a 40-point track ending "0"
		// is finished at point 40's time. The manager is then reset and the service stopped if it
		// is running.
		new Thread() {
			@Override
			public void run() {
				TrackManager trackManager = TrackManager.getInstance();
				List<TrackSummary> trackSummaries = trackManager.getTrackList();
				for (TrackSummary summary : trackSummaries) {
					String trackId = summary.getCreateTime();
					//点数少于3的轨迹直接删除
					int pointCount = trackManager.countPoints(trackId);
					if (pointCount < 3) {
						trackManager.removeTrack(trackId);
					} else if (TextUtils.isEmpty(summary.getEndTime()) || "0".equals(summary.getEndTime())) {
						List<TrackPoint> points = TrackManager.getInstance().getTrackPoints(summary);
						TrackPoint track = points.get(points.size() - 1);
						trackManager.finishTrack(track.getTimeText());
					}
				}
				trackManager.reset();
				if (ScanCodeHandler.isServiceRunning(context, TrackService.class.getName())) {
					Intent service = new Intent(getApplicationContext(), TrackService.class);
					stopService(service);//销毁服务
				}
			}
		}.start();
	}

	public void hideTopBar() {
		// Starts the hide animation; 100 ms later the layer-name bar is removed and the create
		// button is restored if configured. The tag reset and the TileEntry(100) event happen
		// right away, before that delay.
		Animation hide = AnimationUtils.loadAnimation(MainActivity.this, R.anim.pop_hide);
		layerNameLayout.setAnimation(hide);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				layerNameLayout.setVisibility(View.GONE);
				if (APPConfiguration.MainPager.isShowCreateButton) {
					createButton.setVisibility(View.VISIBLE);
				}
			}
		}, 100);
		createButton.setTag(false);
		EventBus.getDefault().post(new TileEntry(100).setReady(true));
	}

	/**
	 * Same delayed hide for the tools layout. The false tag makes the next tools tap open the bar.
	 */
	public void hideToolsBar() {
		Animation hide = AnimationUtils.loadAnimation(MainActivity.this, R.anim.pop_hide);
		toolsLayout.setAnimation(hide);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toolsLayout.setVisibility(View.GONE);
			}
		}, 100);
		toolsButton.setTag(false);
	}

	/**
	 * Sets state 2 first and posts a TileEntry(11) event. It then gives the edit toolbar the
	 * buttons that showCreateTool returns for this layer list and active layer. activeLayer must
	 * not be null, and the method always returns true.
	 */
	public boolean startEditing(List<FeatureLayer> layerList, FeatureLayer activeLayer) {
		mapAction.changeState(2);
		EventBus.getDefault().post(new TileEntry(11).setReady(true));
		new EditToolbarController(this, mapAction, activeLayer.getName()).setToolButtons(showCreateTool(layerList, activeLayer));
		return true;
	}

	/**
	 * 左侧图层行：点选的图层成为采集图层（只它开启标注，如采集工具的图层选择），并在该图层上开始采集
	 */
	@Override
	public void onItemClick(List<FeatureLayer> layers, int pos) {
		// Only the tapped layer keeps labels on. getEditableLayers is read afresh, which clears
		// every editing flag, and the tapped layer becomes the active layer even if it is not in
		// that list.
		for (FeatureLayer layer : layers) {
			layer.setLabelsEnabled(false);
		}
		layers.get(pos).setLabelsEnabled(true);
		layerAdapter.notifyDataSetChanged();
		startEditing(getEditableLayers(), layers.get(pos));
	}

	public void enterEditModeAndHide() {
		enterEditMode();
	}

	/** Locks or unlocks the side drawer; this main screen's layout holds none, so nothing changes. */
	public void setDrawerLocked(boolean locked) {
	}

	private void registerProjectListener() {
		// Only onProjectOpened is forwarded; load start and load end are ignored. projectOpener is
		// inherited.
		projectOpener.addListener(new ProjectOpener2.ProjectListener() {
			@Override
			public void onLoadStart(String message) {
			}

			@Override
			public void onLoadEnd(String message) {
			}

			@Override
			public void onProjectOpened(String path) {
				MainActivity.this.onProjectOpened(path);
			}
		});
	}

	//显示工具菜单，已显示时关闭
	public void showToolsBar(View view) {
		// Works as a toggle. With no popup, one is built, bound to onToolsItemClick and anchored
		// to the view; otherwise the open popup is dismissed and cleared.
		if (toolsBarPopup == null) {
			toolsBarPopup = new MainToolPopup();
			toolsBarPopup.setItemListener(new MainToolPopup.ItemClickListener() {
				@Override
				public boolean onItemClick(Context context, Object view, View wrapView) {
					// Only ActionItem entries are handled, and the tool runs before the bar is
					// dismissed. The listener returns false in every case.
					if (view instanceof ActionItem) {
						ActionItem actionItem = (ActionItem) view;
						onToolsItemClick(actionItem.getName());
						dismissToolsBar();
					}
					return false;
				}
			});
			toolsBarPopup.show(this, view);
		} else {
			toolsBarPopup.dismiss();
			toolsBarPopup = null;
		}
	}

	public ScaleView getScaleView() {
		// Looked up once. The text label beside the scale bar reuses the bar's own click listener.
		if (scaleView == null) {
			scaleView = findViewById(R.id.main_scale);
			TextView mainScaleLayout = findViewById(R.id.main_scale_click);
			mainScaleLayout.setOnClickListener(scaleView.getOnClickListener());
		}
		return scaleView;
	}

	public void dismissToolsBar() {
		// Expects an open popup. It is called from the popup's item listener, when toolsBarPopup
		// is set.
		toolsBarPopup.dismiss();
		toolsBarPopup = null;
		toolsButton.setSelected(false);
	}

	public void startEdit() {
		// Picks the last-used layer by name, or else the first by priority. With no layer, a
		// message is shown and the state stays as it was.
		List<FeatureLayer> checkLayers = getEditableLayers();
		FeatureLayer activeLayer = findLastLayer(checkLayers);
		if (activeLayer == null) {
			Dialogs.showMessage(this, "没有可以编辑的图层");
			return;
		}

		startEditing(checkLayers, activeLayer);
	}

}
