/*
 * Application object that sets up the app's shared services and reacts to string events from
 * EventBus. initThirdPartySdks loads SQLCipher, stores the static instance, writes settings,
 * registers network, screen and activity-lifecycle listeners and installs the calculation
 * implementation. String events, handled on the main thread, start parameter init, open the
 * accumulation screen, log out or open a web page. Parameter init runs on a pool thread, updates
 * the volume-model configuration and opens the per-user database, recording progress in
 * initSuccess. A stack of objects keeps the newest at index 0 and removes entries by class.
 */
package com.dradavo.accumulation.base.application;

import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import app.dialog.Dialogs;

import calculate.CalculateManager;

import cn.dradavo.mapzone.activity.WebViewActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.AccumulateActivity;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.interfaces.CalculateImpl;
import com.dradavo.accumulation.base.manager.VolModelManager;
import com.dradavo.accumulation.base.provider.GpsLocationProviderXJ;
import com.dradavo.accumulation.base.receiver.NetWorkStateReceiver;
import com.dradavo.accumulation.base.receiver.ScreenBroadcastReceiver;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.FileUtil;
import com.dradavo.accumulation.base.utils.LCBActivityLifecycleCallbacks;
import com.dradavo.accumulation.base.utils.UploadLogUtil;
import com.calvira.dradavo.listen.SafeHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Stack;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import appcore.BoundService;

import wechat.WXApiManager;

/**
 * 软件启动时需要执行的
 * 
 */
public class AppApplication extends MapzoneApplication {

	/**
	 * 当前切换的模式为哪个。
	 */

	private String SWITCHVERSION = "official";

	/**
	 * Stores the mode name as given; getPhoneDir reads the mode from the AppSettings key
	 * SWITCHMODEL instead of this field.
	 */
	@Override
	public void setModel(String model) {
		this.SWITCHVERSION = model;
	}

	@Override
	public String getModel() {
		return SWITCHVERSION;
	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean onBack(FragmentActivity activity, KeyEvent event) {
		return false;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		androidx.multidex.MultiDex.install(this);
	}

	/**
	 * Assigned in initThirdPartySdks, not in onCreate, so getInstance returns null until that
	 * method runs.
	 */
	private static AppApplication mInstance;
	private String assetsDataBasePath;
	private ConfigParamSharedPre configParamSharedPre;
	/**
	 * Set false when parameter init finds no logged-in user and true when the handler handles a
	 * message.
	 */
	private boolean initSuccess = false;

	/**
	 * 参数sharepreferences
	 */
	public ConfigParamSharedPre getConfigParamSharedPre() {
		return configParamSharedPre;
	}

	/**
	 * 获取实例
	 */
	public static AppApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Registration lets onEventMainThread receive posted strings; exitApp undoes it.
		EventBus.getDefault().register(this);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(String json) throws JSONException {

		// Strings matching none of the branches fall through and are ignored.
		if (json.equals("initMzDir")) {
			initVolModelParams();
		} else if (json.startsWith("goToAccu")) {
			json = json.replace("goToAccu", "");
			JSONObject jsonObject = new JSONObject(json);
			Intent intent = new Intent(getApplicationContext(), AccumulateActivity.class);
			Log.i("TAG", "mzguid: " + jsonObject.get("mzguid").toString());
			Log.i("TAG", "wkt: " + jsonObject.get("wkt").toString());
			Log.i("TAG", "gpsx: " + jsonObject.getDouble("gpsx"));
			Log.i("TAG", "gpsy: " + jsonObject.getDouble("gpsy"));
			Log.i("TAG", "area: " + jsonObject.get("area").toString());
			intent.putExtra("id", jsonObject.get("mzguid").toString());
			intent.putExtra("wkt", jsonObject.get("wkt").toString());
			intent.putExtra("gpsx", jsonObject.getDouble("gpsx"));
			intent.putExtra("gpsy", jsonObject.getDouble("gpsy"));
			intent.putExtra("area", jsonObject.get("area").toString());
			intent.putExtra("name", jsonObject.get("name").toString());

			// Needed because the activity is started from the application context, which has no
			// task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);

		}else if (json.equals("gotoLogin")) {
			exitLogin(this);

		}  else if (json.startsWith("gotoTrade")) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webview_type", "示例软件交易协议");
			intent.putExtra("webview_url", "http://vendor.example/trade.html");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();

	private ScreenBroadcastReceiver screenBroadcastReceiver = new ScreenBroadcastReceiver();

	private LCBActivityLifecycleCallbacks activityLifecycleCallbacks = new LCBActivityLifecycleCallbacks();

	/**
	 * Each receiver registration has its own try, so a failure in one still lets the next one and
	 * the lifecycle callbacks register; the exception is dropped silently.
	 */
	public void registerUpdataOpportunity() {
		try {
			registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {

		}

		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(screenBroadcastReceiver, intentFilter);
		} catch (Exception e) {

		}

		registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
	}

	// 定位服务
	@Override
	public BoundService getBoundService() {
		return mLocationService;
	}

	@Override
	public IWXAPI getApi() {
		return WXApiManager.getInstance().getApi();
	}

	@SuppressLint("HandlerLeak")
	SafeHandler handler = new SafeHandler(this) {
		public void handleMessage_try(android.os.Message msg) throws Exception {

			initSuccess = true;
		}
	};

	/**
	 * 登录后更新材积模型参数并初始化数据库
	 */
	private void initVolModelParams() {
		// Runs off the main thread; it requires a logged-in user with a non-empty user name,
		// otherwise it marks initSuccess false and stops.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {

				if (!LoginSet.userInfo.isLogin() || TextUtils.isEmpty(LoginSet.userInfo.getUser())) {
					initSuccess = false;
					return;
				}
				new VolModelManager().updateVolModel(new VolModelManager.DownloadCfgFileListener() {

					@Override
					public void downloadSuccess(String result) {

						// On a successful update the database is opened for the logged-in user's
						// ID.
						DBManager.getInstance().initDB(AppApplication.this, LoginSet.userInfo.getUserID());
						handler.postDelayed(null, 500);
					}

					@Override
					public void downloadFailure(String errMsg) {
						// On failure the database is opened only when a local parameter database
						// already exists, and the error text is shown either way.
						if (FileUtil.existLocalParamDB()) {
							// 本地参数库存在时初始化数据库
							DBManager.getInstance().initDB(AppApplication.this, LoginSet.userInfo.getUserID());

							handler.postDelayed(null, 500);
						}
						// Posted to the main looper so the toast is shown from the main thread
						// rather than from this callback's thread.
						new Handler(getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Dialogs.showLongToast(AppApplication.this, errMsg);
							}
						});
					}
				});
			}
		});
	}

	@Override
	public void initThirdPartySdks() {
		super.initThirdPartySdks();
		// 使用SQLCipher之前需加载库
		SQLiteDatabase.loadLibs(this);
		// Set before registerUpdataOpportunity, which is reached through getInstance below and
		// depends on this assignment.
		mInstance = this;

		configParamSharedPre = ConfigParamSharedPre.getInstance(this);
		// Records portrait as the app's screen orientation setting.
		AppSettings.getInstanceWithContext(this).setInt("AppScreenOrientation",
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Logger.setEnabled(true);
		UploadLogUtil.setIsUploadLog(false);

		AppApplication.getInstance().registerUpdataOpportunity();

		MMKV.initialize(this);



		CalculateManager.getInstance().setCalculate(new CalculateImpl());
	}

	/**
	 * 切换用户时处理
	 * 
	 * @param context
	 */
	@Override
	public void exitLogin(Context context) {

		// The current user's database is closed before the parent class handles the logout.
		DBManager.getInstance().closeDaseBase();

		super.exitLogin(context);
	}

	@Override
	public void exitApp(Context context) {
		// Undoes the EventBus registration from onCreate and stops GPS before the parent class
		// exits the app.
		EventBus.getDefault().unregister(this);
		GpsLocationProviderXJ.getInstance(getApplicationContext()).closeGPS();
		super.exitApp(context);
	}

	/**
	 * 获取测蓄积数据存放路径
	 */
	public String getPhoneDir() {

		// When no user is logged in the result is an empty string. For user ID u1 in test mode the
		// path is userDir/u1_test/数据/本地应用/测蓄积/, with a trailing separator, and the directory is
		// created if missing.
		if (LoginSet.userInfo.isLogin()) {
			String userPath = LoginSet.userInfo.getUserID();
			String model = AppSettings.getInstance().getString2("SWITCHMODEL", "official");
			if(model.equals("test")){
				userPath += "_test";
			}
			String phoneDir = AppSettings.getInstance().getUserDir() + File.separator
 					+ userPath + File.separator
                    + "数据"+File.separator+"本地应用" + File.separator + "测蓄积" + File.separator;
			// 检测并创建目录
			FileUtil.notExistMkdirs(phoneDir);
			return phoneDir;
		}
		return "";
	}

	public String getAssetsDataBasePath() {
		return assetsDataBasePath;
	}

	public void setAssetsDataBasePath(String assetsDataBasePath) {
		this.assetsDataBasePath = assetsDataBasePath;
	}

	private Stack<Object> stack = new Stack<Object>();

	@Override
	public void addStack(Object object) {

		// On an empty stack, adding at the end is the same as inserting at index 0, so the newest
		// object is always at index 0; the log lists class names, each preceded by a comma, e.g.
		// ,B,A.
		if (stack.size() < 1)
			stack.add(object);
		else
			stack.add(0, object);
		String s = "";
		for (int i = 0; i < stack.size(); i++)
			s += "," + stack.get(i).getClass().getName();

		Logger.log("add " + s);

	}

	@Override
	public void removeStack(Object object) {

		for (int i = 0; i < stack.size(); i++) {
			// Matches by class, not by instance: with two objects of one class, the one nearer
			// index 0 (the newer) is removed, and no match leaves the stack unchanged.
			if (stack.get(i).getClass().equals(object.getClass())) {
				stack.remove(i);
				break;
			}

		}

		String s = "";
		for (int i = 0; i < stack.size(); i++)
			s += "," + stack.get(i).getClass().getName();

		Logger.log("remove " + s);

	}

}
