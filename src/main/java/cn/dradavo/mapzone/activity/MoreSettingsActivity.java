/*
 * Builds the "more settings" page: a header sized to the status bar, a user/login area, a grid of
 * map tools, and entry rows for settings, update, authorization and about. The tool list comes
 * from the `extraOptions` object, whose `init` adds items according to
 * `APPConfiguration.MoreSettings` flags; a grid tap passes the item's name back to `doOption`,
 * which dispatches on that name. Login state, the head image, the login-info list and screen
 * orientation are re-applied in every `onResume`, so they follow changes made in other screens. A
 * QR scan returns through `onActivityResult_try` to `ScanCodeHandler`, which reports back to this
 * activity as its `TransferListener`.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.LoginInfoAdapter;
import app.adapter.ToolBoxAdapter2;
import app.backup2.FileUtils2;
import app.backup2.MapToolUtils;
import app.backup2.ProjectOpener;
import app.backup2.ScanCodeHandler;
import constants.AppConstants;
import app.delta.TransferListener;
import app.dialog.Dialogs;
import app.fieldcheck.ComponentRegistry;
import app.fieldcheck.LoginHelper;
import app.login.LoginStateListener;
import app.mainpage.MainPageState;
import app.map.tile.TileLayerManager;
import app.paths.ScreenOrientation;
import app.paths.UiDimens;
import app.util.AppSettings;
import app.util.Logger;
import license.AuthResult2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.ExtraOptions;
import cn.dradavo.mapzone.login.activity.EditInforActivity;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserState;
import cn.dradavo.mapzone.wiget.ActionItem;

import com.dradavo.update.UpdateCheckActivity;
import com.calvira.dradavo.base.MzTryActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.treeheight.activity.SGMeasureActivity;
import com.welleren.AuthorizationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yangxixi.zxinglib.CaptureActivity;

public class MoreSettingsActivity extends MzTryActivity implements TransferListener {

	private ImageView userIconView;
	private LinearLayout loginLayout;
	private TextView userNameView;
	private TextView userTypeView;
	private ImageButton userInfoButton;
	private ImageView updateStateView;
	private LinearLayout toolTitleLayout;
	private ScrollView toolScrollView;
	private GridView toolGrid;
	private ToolBoxAdapter2 toolAdapter;
	private List<ActionItem> toolItems;
	private boolean screenRotateOpen;

	/**
	 * Shared static listener whose item-click handler does nothing; it is public, so other code
	 * can read or replace it.
	 */
	public static LoginStateListener loginStateListener = new LoginStateListener() {

		@Override
		public void onLoginItemClick(LoginInfoAdapter loginInfoAdapter, int position, LoginUserState loginUserState) {

		}
	};

	private RecyclerView loginInfoRecycler;


	/**
	 * One click handler for the fixed rows and header views, told apart by view id; it is attached
	 * in `initView` through `findViewAndSetListen`.
	 */
	SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			int i = v.getId();
			if (i == R.id.system_setting) {
				// A class registered under "SettingActivity" replaces the default settings screen;
				// with no registration, `SettingActivity` is used.
				Class cls = ComponentRegistry.getInstance().getRegisteredClass("SettingActivity");
				if (cls == null) {
					cls = SettingActivity.class;
				}
				Intent localIntent = new Intent(MoreSettingsActivity.this, cls);
				MoreSettingsActivity.this.startActivity(localIntent);
			} else if (i == R.id.upgrade) {
				Intent localIntent = new Intent(MoreSettingsActivity.this.getApplicationContext(), UpdateCheckActivity.class);
				MoreSettingsActivity.this.startActivity(localIntent);
			} else if (i == R.id.authorization) {
				Intent localIntent = new Intent(MoreSettingsActivity.this.getApplicationContext(), AuthorizationActivity_new.class);
				MoreSettingsActivity.this.startActivity(localIntent);
			} else if (i == R.id.about) {
				Intent localIntent = new Intent(MoreSettingsActivity.this.getApplicationContext(), AboutActivity.class);
				MoreSettingsActivity.this.startActivity(localIntent);
			} else if (i == R.id.user_info) {
				LoginHelper.showLogin(v.getContext());
			} else if (i == R.id.ll_ib_back) {
				MoreSettingsActivity.this.finish();
				// Besides finishing, the activity is dropped from the application's stack with
				// `removeStack(0)`.
				MapzoneApplication.getInstance().removeStack(0);
			} else if (i == R.id.btn_edit_userinfo || i == R.id.user_icon || i == R.id.user_name) {
				MoreSettingsActivity.this.startActivity(new Intent(MoreSettingsActivity.this, EditInforActivity.class));
			}
			return;
		}
	};

	/**
	 * Holds both the tool list (filled by `init`) and the handler for a tapped tool; the grid keys
	 * every action on the item's display name, so a label here must match its `case` text exactly.
	 */
	private ExtraOptions extraOptions = new ExtraOptions() {

		@Override
		public void doOption(final Context context, String title, View view) {
			// Every tool, including ones passed on to the configured extra options, first leaves
			// the main page's current state.
			MainPageState.getInstance().exitCurrentState();
			switch (title) {
			case "轨迹":
				MoreSettingsActivity.this.startActivity(new Intent(MoreSettingsActivity.this.getApplicationContext(), TrackRecordActivity.class));
				break;
			case "照片":
				// An empty or null parent directory skips opening the photo grid.
				String photoDir = MoreSettingsActivity.this.getPhotoDir();
				if (!TextUtils.isEmpty(photoDir)) {
					MapToolUtils.openPhotoGrid(context, photoDir);
				}
				break;
			case "拍照":
				MapToolUtils.takePhotoForTable(MoreSettingsActivity.this, null, null);
				break;
			case "导航":
				MapToolUtils.sendNavigationFromMap(context);
				break;
			case "测量":
				MapToolUtils.sendMeasureTool(context);
				break;
			case "GNSS":
				MapToolUtils.openGpsControl(context);
				break;
			case "坐标定位":
				MapToolUtils.sendMelneNia(context);
				break;
			case "GNSS参数":
				MapToolUtils.openCoordinateParameter(context);
				break;
			case "蓄积计算":
				MapToolUtils.openYunnanCalculator(context);
				break;
			case "扫一扫":
				// Request code 0 is what `onActivityResult_try` matches to read the scan result;
				// without camera permission the permissions are requested with code 112 instead of
				// scanning.
				if (ScanCodeHandler.hasCameraPermission(MoreSettingsActivity.this)) {

					Intent localIntent2 = new Intent(MoreSettingsActivity.this, CaptureActivity.class);
					MoreSettingsActivity.this.startActivityForResult(localIntent2, 0);
				} else {
					ActivityCompat.requestPermissions(MoreSettingsActivity.this, MapToolUtils.cameraPermissions, 112);
				}
				break;
			case "字典管理":
				MapToolUtils.openDictionaryManager(context);
				break;
			case "一键透明":
				MapToolUtils.toggleMapTransparency(context);
				// After toggling transparency the app returns to its home page.
				MapzoneApplication.getInstance().returnHomePage();
				break;
			case "清除地图缓存":
				MapToolUtils.clearMapCache(context);
				break;
			case "离线地图管理":
				MapToolUtils.openOfflineMap(context);
				break;
			case "GNSS修正":
				if (MapToolUtils.startGnssAutoFix(context)) {
					// 更新按钮
					MoreSettingsActivity.this.renameToolItem("GNSS修正", "清除修正");
					toolAdapter.notifyDataSetChanged();
				}
				break;
			case "清除修正":
				if (MapToolUtils.stopGnssAutoFix(context)) {
					// 更新按钮
					MoreSettingsActivity.this.renameToolItem("清除修正", "GNSS修正");
					toolAdapter.notifyDataSetChanged();
				}
				break;
			case "卷帘": {
				MapToolUtils.sendRollingShutterTool(context);
				break;
			}
			case "树高测量": {
				MoreSettingsActivity.this.startActivity(SGMeasureActivity.class);
				break;
			}
			case "问题反馈": {
				MoreSettingsActivity.this.startActivity(XhFeedBackActivity.class);
				break;
			}
			case "地理照片": {
				// When the stored "PHOTOWALLISOPEN" flag is true, the tap does nothing.
				if (AppSettings.getInstance().getBoolean2("PHOTOWALLISOPEN", false)) {
					return;
				}
				// The scale is truncated to an int and compared with the stored threshold, default
				// "50000". Example: scale 20000 < 50000 opens the photo wall at once; scale 80000
				// shows a dialog quoting both numbers, and the wall opens only if the user
				// confirms.
				int mapScale = (int) (MapzoneApplication.getInstance().getMainMapControl().getMapTransform().getScale());
				String photoShowScale = AppSettings.getInstance().getString2("照片墙显示比例", "50000");
				if (mapScale < FileUtils2.parseInt(photoShowScale)) {
					MoreSettingsActivity.this.finish();
					// Both the direct path and the confirm path set "PHOTOWALLTYPE" to "ALL"
					// before sending the photo wall tool, after finishing this screen.
					AppSettings.getInstance().setString("PHOTOWALLTYPE", "ALL");
					MapToolUtils.sendPhotowallTool(context);
				} else {
					Dialogs.showChoiceMessage(context, MoreSettingsActivity.this.getResources().getString(R.string.app_name), "提示：当前地图比例为" + mapScale + ",地理照片在地图比例尺大于" + photoShowScale + "时隐藏，当地图比例尺小于" + photoShowScale + "时自动显示。", false,
							new Dialogs.SafeClickListener() {

								@Override
								public void onClickListener_try(final View clickedView, Dialog dialog) throws Exception {
									dialog.dismiss();
									if (clickedView.getId() == R.id.dialog_sure) {
										MoreSettingsActivity.this.finish();
										AppSettings.getInstance().setString("PHOTOWALLTYPE", "ALL");
										MapToolUtils.sendPhotowallTool(context);
									}
								}
							});
				}
				break;
			}
			default:
				// Names not handled above, such as items added from the configured extra options
				// in `init`, are passed to that same object; with no extra options configured, the
				// tap does nothing beyond the state exit.
				ExtraOptions toolBoxExtraOptions = APPConfiguration.MoreSettings.toolBoxExtraOptions;
				if (toolBoxExtraOptions != null) {
					toolBoxExtraOptions.doOption(context, title, view);
				}
				break;
			}
		}

		@Override
		public void init() {
			// Order of the `addExtraOption` calls is the order shown in the grid. Configured extra
			// items go after the map-cache entry and before rolling shutter, and "问题反馈" is always
			// added last.
			if (APPConfiguration.MoreSettings.isShowPhotoGraph)
				addExtraOption(new ActionItem(R.drawable.ic_my_photograph, "拍照"));
			if (APPConfiguration.MoreSettings.isShowPhoto)
				addExtraOption(new ActionItem(R.drawable.ic_my_photo, "照片"));
			if (APPConfiguration.MoreSettings.isShowTrackRecord)
				addExtraOption(new ActionItem(R.drawable.ic_my_trackrecord, "轨迹"));
			if (APPConfiguration.MoreSettings.isShowNavigation)
				addExtraOption(new ActionItem(R.drawable.ic_my_navigation, "导航"));
			if (APPConfiguration.MoreSettings.isShowMeasurement)
				addExtraOption(new ActionItem(R.drawable.ic_my_measurement, "测量"));
			if (APPConfiguration.MoreSettings.isShowGNSS)
				addExtraOption(new ActionItem(R.drawable.ic_my_gnss, "GNSS"));
			if (APPConfiguration.MoreSettings.isShowGNSSParam)
				addExtraOption(new ActionItem(R.drawable.ic_my_gnss_param, "GNSS参数"));
			if (APPConfiguration.MoreSettings.isShowQRCode)
				addExtraOption(new ActionItem(R.drawable.ic_my_qr_code, "扫一扫"));
			if (APPConfiguration.MoreSettings.isShowLocation)
				addExtraOption(new ActionItem(R.drawable.ic_my_location, "坐标定位"));

			if (APPConfiguration.MoreSettings.isShowOfflineMap)
				addExtraOption(new ActionItem(R.drawable.ic_my_gnss_param, "离线地图管理"));
			if (APPConfiguration.MoreSettings.isShowMapCache)
				addExtraOption(new ActionItem(R.drawable.ic_clear_mapcache, "清除地图缓存"));

			ExtraOptions toolBoxExtraOptions = APPConfiguration.MoreSettings.toolBoxExtraOptions;
			if (toolBoxExtraOptions != null) {
				addExtraOptions(toolBoxExtraOptions.getExtraOptions());
			}

			if (APPConfiguration.MoreSettings.isShowRollingShutter)
				addExtraOption(new ActionItem(R.drawable.ic_my_rollingshutter, "卷帘"));
			if (APPConfiguration.MoreSettings.isShowTreeMeasuring)
				addExtraOption(new ActionItem(R.drawable.ic_my_tree_height, "树高测量"));

			if (MapzoneApplication.getInstance().getIsOpenNewPhotoW())
				addExtraOption(new ActionItem(R.drawable.photo_wall, "地理照片"));

			addExtraOption(new ActionItem(R.drawable.feedback, "问题反馈"));
		}
	};

	/**
	 * Requires `setContentView` to have run, since it looks up the grid view. The adapter and
	 * `doOption` share the same `toolItems` list, so renaming an item and notifying the adapter
	 * updates the label in place.
	 */
	private void setupToolGrid() {
		toolGrid = findViewById(R.id.gv_tool_box_more_activity);
		toolItems = loadToolItems();
		toolAdapter = new ToolBoxAdapter2(this, toolItems);
		toolGrid.setAdapter(toolAdapter);

		toolGrid.setOnItemClickListener(new SafeItemClickListener() {

			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item's name, not its position, selects the action.
				String name = ((ActionItem) parent.getAdapter().getItem(position)).getName();
				extraOptions.doOption(MoreSettingsActivity.this, name, view);
			}
		});
		// The grid gets a fixed height of 498 pixels inside its FrameLayout parent, whatever the
		// number of items.
		FrameLayout.LayoutParams toolGridLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 498);
		toolGrid.setLayoutParams(toolGridLP);
		toolGrid.invalidate();
	}

	private void renameToolItem(String oldName, String newName) {
		for (ActionItem item : toolItems) {
			if (oldName.equals(item.getName())) {
				item.setName(newName);
				break;
			}
		}
	}

	private List<ActionItem> loadToolItems() {
		// The returned list is the one built by `extraOptions.init`. The authorization lookup only
		// logs a value and does not change the list.
		List<ActionItem> tools = extraOptions.getExtraOptions();
		AuthorizationManager instance = AuthorizationManager.getInstance();
		if (instance != null) {
			AuthResult2 auth2 = instance.getCurrentModule();
			if (auth2 != null) {
				Log.i("subModuleId", "" + auth2.getGpsTime());
			}
		}
		return tools;
	}

	@Override
	public void findViewAndSetListen(View.OnClickListener listener, int[] viewIds) {
		// Each id must exist in the current layout: `findViewById` returns null for an absent id,
		// and the call on it would throw.
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(listener);
		}
	}

	private String getPhotoDir() {
		// Returns the parent of the configured photo directory, not the directory itself.
		// `File.getParent` yields null for a path with no parent, which the "照片" case treats as
		// empty.
		String path = AppSettings.getInstance().getPhotoDir(null, null);
		final File photoDir = new File(path);
		return photoDir.getParent();
	}

	private void loadUserHead() {
		// An empty head address uses the bundled default head image. Otherwise the address is
		// taken to be of the form "prefix,base64data": the text after the first comma is decoded
		// and cut to a 120-pixel square thumbnail.
		if (TextUtils.isEmpty(LoginSet.userInfo.getHeadAddr())) {
			Bitmap bBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_login);
			androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable2 = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), bBitmap);
			circularBitmapDrawable2.setAntiAlias(true);
			circularBitmapDrawable2.setCornerRadius(bBitmap.getWidth() / 2);
			userIconView.setImageDrawable(circularBitmapDrawable2);
		} else {
			try {
				byte[] bytes = Base64.decode(LoginSet.userInfo.getHeadAddr().split(",")[1], Base64.DEFAULT);
				Bitmap bBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				Bitmap thumbnail = FileUtils2.cropSquareBitmap(bBitmap, 120);

				androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable2 = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), thumbnail);
				circularBitmapDrawable2.setAntiAlias(true);
				circularBitmapDrawable2.setCornerRadius(thumbnail.getWidth() / 2);
				userIconView.setImageDrawable(circularBitmapDrawable2);
				// Only the full decoded bitmap is recycled; the thumbnail stays in use by the
				// view.
				if (bBitmap != null && !bBitmap.isRecycled()) {
					bBitmap.recycle();
				}
			} catch (Exception e) {
				Bitmap bBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_login);
				androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable2 = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), bBitmap);
				circularBitmapDrawable2.setAntiAlias(true);
				circularBitmapDrawable2.setCornerRadius(bBitmap.getWidth() / 2);
				userIconView.setImageDrawable(circularBitmapDrawable2);
			}
		}
	}

	private void refreshLoginState() {
		// Reads the shared `LoginSet.userInfo`. It runs in `onResume` and after a login result, so
		// the header matches the current login state.
		if (LoginSet.userInfo.isLogin()) {
			this.userTypeView.setText("已登录");
			userNameView.setText(LoginSet.userInfo.getUserName());
			// When logged in, `AppConstants.showUserInfoButton` decides whether the login button
			// stays visible.
			if (AppConstants.showUserInfoButton) {
				if (this.userInfoButton != null)
					this.userInfoButton.setVisibility(View.VISIBLE);
			} else {
				if (this.userInfoButton != null)
					this.userInfoButton.setVisibility(View.GONE);
			}
			// Subclass hook; empty here.
			onUserLoggedIn();
		} else {
			this.userTypeView.setText("未登录");
			userNameView.setText("你好,请登录账号");
			// When logged out and the login entry is disabled by configuration, the head image,
			// the login layout and the button are all hidden.
			if (APPConfiguration.MoreSettings.isShowLogin) {
				this.loginLayout.setVisibility(View.VISIBLE);
				this.userInfoButton.setVisibility(View.VISIBLE);
			} else {
				userIconView.setVisibility(View.GONE);
				this.loginLayout.setVisibility(View.GONE);
				this.userInfoButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rebuilt on every resume from the shared `LoginSet` state.
	 */
	private void setupLoginList() {
		final View viewById = findViewById(R.id.logininfo_title);
		final List<LoginUserState> userStateList;
		// The section is hidden only when there are no other user states and the tile login is
		// marked invalid; in every other case the list is shown.
		if (LoginSet.otherUserStates.size() == 0 && LoginSet.isTileLoginInvalid) {
			viewById.setVisibility(View.GONE);
			this.loginInfoRecycler.setVisibility(View.GONE);
		} else {
			final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			// 设置垂直摆放
			mLayoutManager.setOrientation(RecyclerView.VERTICAL);
			this.loginInfoRecycler.setLayoutManager(mLayoutManager);
			// 初始化数据
			userStateList = new ArrayList<>();
			// The list always starts with two fixed rows: the tile-login account with its current
			// state, then a style-1 row carrying `TileLayerManager.serverUrl` as its value.
			// Entries from `LoginSet.otherUserStates` follow in their own order.
			LoginUserState state1 = new LoginUserState("国家森林资源智慧管理平台账号", LoginSet.tileLogin.isLogin());
			userStateList.add(state1);
			LoginUserState state2 = new LoginUserState("天地图访问token", true);
			state2.setStyle(1);
			state2.setKeyValue(TileLayerManager.serverUrl);
			userStateList.add(state2);
			for (LoginUserState loginUserState : LoginSet.otherUserStates) {
				userStateList.add(loginUserState);
			}
			// 生成Adapter实例
			LoginInfoAdapter loginInfoAdapter = new LoginInfoAdapter(this, userStateList);
			// 设置Adapter给RecyclerView
			this.loginInfoRecycler.setAdapter(loginInfoAdapter);
		}
	}

	/**
	 * Makes content draw under a transparent status bar; `initHeadTitle` then sizes a spacer to
	 * the bar's height so the header is not covered.
	 */
	public void setupStatusBar() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	@Override
	public int getStatusBarHeight() {
		int result = 0;
		// Reads the platform's "status_bar_height" dimension. If it is not found, the result stays
		// 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		// Only when the release string is exactly "4.4.4" is the height tripled, e.g. 25 px
		// becomes 75.
		if ("4.4.4".equals(Build.VERSION.RELEASE)) {
			result *= 3;
		}
		return result;
	}

	@Override
	public void initHeadTitle() {
		View backView = findViewById(R.id.ll_ib_back);
		ViewGroup.LayoutParams layoutParams = backView.getLayoutParams();
		layoutParams.height = UiDimens.getTouchTargetSize(this);
		backView.setLayoutParams(layoutParams);

		View emptyTitle = findViewById(R.id.tv_translucent_head);
		ViewGroup.LayoutParams emptyTitleParams = emptyTitle.getLayoutParams();
		emptyTitleParams.height = UiDimens.getTouchTargetSize(this) * 3;
		emptyTitle.setLayoutParams(emptyTitleParams);

		TextView translucent_head_title = (TextView) findViewById(R.id.tv_translucent_head_title);
		ViewGroup.LayoutParams headTitleParams = translucent_head_title.getLayoutParams();
		headTitleParams.height = getStatusBarHeight();
		translucent_head_title.setLayoutParams(headTitleParams);

		View title_bg = findViewById(R.id.more_setting_title_bg);
		ViewGroup.LayoutParams titleBgParams = title_bg.getLayoutParams();
		titleBgParams.height = getStatusBarHeight() + UiDimens.getTouchTargetSize(this) * 3;
		title_bg.setLayoutParams(titleBgParams);

		translucent_head_title.setVisibility(View.VISIBLE);
		title_bg.setVisibility(View.VISIBLE);
	}

	public int getLayoutId() {
		return R.layout.activity_more_setting;
	}

	/**
	 * Runs inside `onCreate_try` after `setContentView`. The order of calls matters for the
	 * authorization row.
	 */
	public void initView() {
		toolTitleLayout = findViewById(R.id.layout_tool_title);
		toolScrollView = findViewById(R.id.view_tool_content);

		setupToolGrid();

		findViewAndSetListen(clickListener, new int[]{R.id.authorization, R.id.upgrade, R.id.about, R.id.system_setting, R.id.user_info, R.id.ll_ib_back, R.id.btn_edit_userinfo, R.id.user_icon, R.id.user_name});
		userNameView = findViewById(R.id.user_name);
		userTypeView = findViewById(R.id.user_type);
		updateStateView = findViewById(R.id.isupdatestate);

		loginInfoRecycler = findViewById(R.id.logininfo_recycler);
		// Assigned after `findViewAndSetListen`, so a configured authorization listener replaces
		// `clickListener` on that row.
		if (APPConfiguration.MainMoreSetting.authorizationListener != null) {
			findViewById(R.id.authorization).setOnClickListener(APPConfiguration.MainMoreSetting.authorizationListener);
		}
	}

	/**
	 * Records the choice in `screenRotateOpen` so `resetlockInitScreenOrientation` can skip repeat
	 * calls. Rotation on picks the sensor variant of the current orientation, which lets the
	 * screen flip 180 degrees; rotation off fixes it.
	 */
	public void setScreenRotate(boolean screenRotate) {
		screenRotateOpen = screenRotate;
		// 2 表示横屏
		if (ScreenOrientation.getOrientation() == 2) {
			if (screenRotate)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			if (screenRotate)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
		super.onActivityResult_try(requestCode, resultCode, data);
		// Request 291 is acted on only with result code 4657: the login header is refreshed, and a
		// map-state broadcast is sent if the user is now logged in. Request 0 is the QR scan
		// started in `doOption`.
		switch (requestCode) {
		case LoginActivity.REQUEST_CODE:
			if (LoginActivity.RESULT_CODE_SUCCESS == resultCode) {
				refreshLoginState();
				if (LoginSet.userInfo.isLogin()) {
					MapToolUtils.sendMapStateBroadcast(this);
				}
				return;
			}
			break;
		case 0:
			// A cancelled scan or a missing intent is ignored.
			if (android.app.Activity.RESULT_OK != resultCode || data == null) {
				return;
			}
			String codeContent = data.getStringExtra("codedContent");
			// This activity is passed as the listener, so a successful scan ends in `onSuccess`
			// below.
			ScanCodeHandler.handleScanResult(codeContent, this, this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		// Layout must be set first, since every later step looks up views. `initView` must run
		// before the tool-section visibility block, because it assigns `toolTitleLayout` and
		// `toolScrollView`.
		setContentView(getLayoutId());
		setTitle("我的");
		Logger.info("onCreate_try.." + this);
		Logger.info("MoreSettingsActivity，我的界面");
		setupStatusBar();
		initHeadTitle();
		// 初始化控件和赋值监听器
		initView();

		if (APPConfiguration.MoreSettings.isShowToolView) {
			toolTitleLayout.setVisibility(View.VISIBLE);
			toolScrollView.setVisibility(View.VISIBLE);
		} else {
			toolTitleLayout.setVisibility(View.GONE);
			toolScrollView.setVisibility(View.GONE);
		}

		// These views are assigned here, after `initView`, and are used by `refreshLoginState` and
		// `loadUserHead`, which run later in `onResume`.
		loginLayout = findViewById(R.id.layout_login);

		userInfoButton = findViewById(R.id.user_info);
		userIconView = findViewById(R.id.user_icon);

		// Each fixed row is shown or hidden by its own `APPConfiguration.MoreSettings` flag.
		if (APPConfiguration.MoreSettings.isShowSetting) {
			findViewById(R.id.system_setting).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.system_setting).setVisibility(View.GONE);
		}
		if (APPConfiguration.MoreSettings.isShowAbout) {
			findViewById(R.id.about).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.about).setVisibility(View.GONE);
		}
		if (APPConfiguration.MoreSettings.isShowUpdate) {
			findViewById(R.id.upgrade).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.upgrade).setVisibility(View.GONE);
		}
		if (APPConfiguration.MoreSettings.isShowAuthorization) {
			findViewById(R.id.authorization).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.authorization).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy_try() throws Exception {
		Logger.debug("moresetting  onDestroy_try..");
		super.onDestroy_try();
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();

		refreshLoginState();
		loadUserHead();

		resetlockInitScreenOrientation();

		setupLoginList();
	}

	@Override
	protected void onStart_try() throws Exception {
		super.onStart_try();
		// The update marker is only ever made visible here, never hidden again. `updateStateView`
		// was assigned in `initView`.
		if (AppSettings.getInstance().getBoolean3("isUpdate")) {
			this.updateStateView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgress(int status, String message, Object data) {

	}

	public void onUserLoggedIn() {
	}

	@Override
	public void onSuccess(String message, Object data) {
		// The message is taken as a file path, and the project is loaded only if that file exists.
		File scanFile = new File(message);
		if (!scanFile.exists())
			return;
		Logger.info("扫一扫后打开工程 message = " + message);
		ProjectOpener.loadProject(this, message);
	}

	@Override
	public void onFailure(String message, Object data) {

	}

	@Override
	public void resetlockInitScreenOrientation() {
		boolean isScreenRotateOpen = AppSettings.getInstance().getBoolean2("screen_rotate_is_open", false);
		if (this.screenRotateOpen == isScreenRotateOpen) {
			return;
		}
		setScreenRotate(isScreenRotateOpen);
	}
    @Override
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this.getApplicationContext(), cls));
    }

}
