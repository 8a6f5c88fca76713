/*
 * Base FragmentActivity whose lifecycle callbacks are final and each run a matching *_try hook
 * inside a try/catch, passing any Exception to CrashReport.report together with a
 * per-activity CrashReport.CrashInfo that subclasses fill through the setAction family. onCreate
 * sets up the window, locks the orientation from AppSettings, adapts the screen and adds the
 * activity to the Application's stack before it calls onCreate_try. onDestroy takes the activity
 * off that stack before onDestroy_try. A shared activityInitIsError flag makes most callbacks
 * report only the first failure. Helpers bind click listeners, start activities and show a dialog
 * when camera permission stays denied.
 */
package com.calvira.dradavo.base;

import app.util.ActivityHelper;
import app.util.AppSettings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.calvira.R;
import com.calvira.dradavo.error.CrashReport;
import appcore.AppInterface;
import appcore.BoundService;

/**
 * 自定义基类Activity类 方法全部使用try catch 捕获异常并处理
 *
 */
public abstract class MzTryActivity extends FragmentActivity {

	/**
	 * Extra key under which startActivity(Class, int) stores its int; the started activity must
	 * read it with this same key.
	 */
	public static final String KEY_DATA = "key_data";

	/**
	 * Assigned at the top of onCreate, so the startActivity helpers that build Intents from it
	 * work only once onCreate has begun.
	 */
	protected Context context;
	/**
	 * Default listener shared by the overloads: the listener-taking overloads except the one that
	 * takes a root view, and setFindViewListen, replace it; findViewAndSetListen(int) only reads
	 * it.
	 */
	private View.OnClickListener findViewListen;// 控件点击事件

	/**
	 * Created fresh in onCreate and cleared at the end of onDestroy; the setters below write into
	 * it and every caught lifecycle exception is attached to it before CrashReport sees it.
	 */
	private CrashReport.CrashInfo mActionInfo;

	/**
	 * Set by the first failure reported from onCreate, onStart, onResume or onRestart; once true,
	 * those callbacks and onPause, onStop and onDestroy only print the stack trace and skip
	 * CrashReport.
	 */
	private boolean activityInitIsError = false;

	/**
	 * Rotation setting as read by the last lockInitScreenOrientation call, kept so
	 * resetlockInitScreenOrientation can tell whether the stored setting has changed since.
	 */
	private boolean isScreenRotateOpen = true;

	/**
	 * Read through isFullScreen() in onCreate before onCreate_try runs, so setting it from
	 * onCreate_try no longer changes the window; overriding isFullScreen() avoids that ordering
	 * issue.
	 */
	private boolean isFullScreen = false;

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Has an effect only when the Application implements AppInterface; onDestroy undoes it
		// with removeStack.
		AppInterface appInterface = getAppInterface();
		if (appInterface != null) {
			appInterface.addStack(this);
		}
	}

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of BACK is intercepted; repeats and ACTION_UP go straight to
		// the default dispatch. keycodeBack gets the first chance, then AppInterface.onBack, and a
		// true from either consumes the event so the framework's back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			boolean result = keycodeBack();
			if (result) {
				return true;
			} else {
				AppInterface appInterface = getAppInterface();
				if (appInterface != null) {// appInterface 不等于null
					boolean res = appInterface.onBack(this, event);
					if (res) {// 手动关闭
						return true;
					}
				}
			}
		}

		return super.dispatchKeyEvent(event);

	}

	/**
	 * Default declines, leaving the press to AppInterface.onBack and then the framework; override
	 * and return true to consume it.
	 */
	protected boolean keycodeBack() {
		return false;
	}

	/**
	 * 获取AppInterface
	 *
	 * @return
	 */
	protected AppInterface getAppInterface() {
		// Null when the Application does not implement AppInterface; every caller checks for null,
		// so stack tracking, resume forwarding and getBoundService then do nothing.
		Application appInterface = getApplication();
		if (appInterface instanceof AppInterface) {
			return (AppInterface) appInterface;
		}
		return null;
	}

	/**
	 * Returns null when the id is not in the content view; the listener is stored as the default
	 * even then.
	 */
	public View findViewAndSetListen(View.OnClickListener findViewListen, int id) {
		this.findViewListen = findViewListen;
		View view = findViewById(id);
		if (view != null) {
			view.setOnClickListener(findViewListen);
		}
		return view;
	}

	/**
	 * 对某view 下的id进行绑定
	 * @param view
	 * @param findViewListen
	 * @param ids
	 */
	public void findViewAndSetListen(View view, View.OnClickListener findViewListen, int[] ids) {
		// Searches only under the given view, skips ids it cannot find and leaves the stored
		// default listener unchanged.
		for (int id : ids) {
			View v = view.findViewById(id);
			if (v != null) {
				v.setOnClickListener(findViewListen);
			}
		}
	}

	/**
	 * 根据id 绑定监听
	 *
	 * @param id
	 * @return
	 */
	public View findViewAndSetListen(int id) {
		// With no stored default listener the view is still returned but gets no click handler.
		View view = findViewById(id);
		if (view != null) {
			if (findViewListen != null){
				view.setOnClickListener(findViewListen);
			}
		}
		return view;
	}

	public void findViewAndSetListen(View.OnClickListener findViewListen, int[] ids) {
		this.findViewListen = findViewListen;
		for (int id : ids) {
			View view = findViewById(id);
			if (view != null) {
				view.setOnClickListener(findViewListen);
			}
		}
	}

	public void startActivity(Class<?> cl) {
		// Builds the Intent from the context field, so this needs onCreate to have run.
		startActivity(new Intent(context, cl));
	}

	public void startActivity(Class<?> cl, int data) {
		Intent intent = new Intent(context, cl);
		intent.putExtra(KEY_DATA, data);
		startActivity(intent);
	}

	/**
	 * 启动Activity并关闭当前页面
	 *
	 * @param cl 类名
	 */
	public void startActivityAndFinish(Class<?> cl) {
		startActivity(new Intent(context, cl));
		finish();
	}


	public void setFindViewListen(View.OnClickListener findViewListen) {
		this.findViewListen = findViewListen;
	}

	/**
	 * 关闭当前页面
	 */
	protected void closeActivity() {
		finish();
	}

	public BoundService getBoundService() {
		AppInterface appInterface = getAppInterface();
		if (appInterface != null) {
			return appInterface.getBoundService();
		}
		return null;

	}

	public boolean beforeActivityFinish() {
		return true;
	}

	/**
	 * 初始化标题
	 */
	public void initHeadTitle() {
		// The current layout must contain tv_translucent_head_title, because the lookup result is
		// used without a null check.
		findViewById(R.id.tv_translucent_head_title).setVisibility(View.VISIBLE);

	}

	/**
	 * 允许用户通过init 初始化一下 参数
	 */
	@Deprecated //被 isFullScreen 替代。
	public void initWindowParams() {
		// Takes effect on the window only if called before onCreate evaluates isFullScreen().
		isFullScreen = true;
	}

	/**
	 * 定义是否全屏，true 表示全屏。
	 * 定义全屏时，会在onCreate() 初始化方法中对窗口进行全屏，但我们仍然可以设置状态栏反色
	 * @return
	 */
	public boolean isFullScreen() {
		return isFullScreen;
	}

	/**
	 * 定制是否使用深色状态栏。全屏时，才起效
	 * @return true,使用深黑色状态栏。
	 *          false,使用默认状态栏。
	 */
	public boolean isShowDarkStatusBar() {
		// Only when an override returns true does onCreate add the light-status-bar flag and
		// getStatusBarColor return its non-zero color.
		return false;
	}

	/**
	 * 状态栏颜色。
	 * @return
	 */
	public int getStatusBarColor() {
		// 0 is a fully transparent ARGB color, used whenever the dark status bar is off.
		int color = 0;
		if (isShowDarkStatusBar()){
			color = 503316480;
		}
		return color;
	}

	public void lockInitScreenOrientation() {
		// Defaults are false and 2, so with nothing stored the activity is locked to fixed
		// landscape. Trace: orientation 1 with rotation on gives SENSOR_PORTRAIT, and orientation
		// 2 with rotation off gives LANDSCAPE.
		isScreenRotateOpen = AppSettings.getInstance().getBoolean2("screen_rotate_is_open", false);
		int appOrientation = AppSettings.getInstance().getInt2("AppScreenOrientation", 2);
		// 2：横屏，其他：竖屏；开启旋转时跟随传感器方向
		if (appOrientation == 2) {
			if (isScreenRotateOpen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (isScreenRotateOpen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	public void resetlockInitScreenOrientation() {
		boolean newSet_isScreenRotateOpen;
		// Only the rotation flag is compared, so a change to AppScreenOrientation alone does not
		// reapply the orientation here.
		newSet_isScreenRotateOpen = AppSettings.getInstance().getBoolean2("screen_rotate_is_open", false);
		if (isScreenRotateOpen != newSet_isScreenRotateOpen) {
			lockInitScreenOrientation();
		}
	}

	public void screenAdaptation() {
		// getStatusBarHeight later rescales its pixel value when ActivityHelper reports that this
		// adaptation is active.
		ActivityHelper.adaptScreen(this);
	}

	public void setAction(String action) {
		// Handle types (2 here, 1 in setNoAction) are stored unchanged for CrashReport to
		// interpret. All these setters dereference mActionInfo, so they work only from onCreate
		// until the end of onDestroy.
		mActionInfo.setType(2);
		mActionInfo.setMessage(action);
	}

	public void setAction(int type, String action) {
		mActionInfo.setType(type);
		mActionInfo.setMessage(action);
	}

	public void setNoAction(String action) {
		mActionInfo.setType(1);
		mActionInfo.setMessage(action);
	}

	public void setActionInfo(String extraInfo) {
		mActionInfo.setMessage(extraInfo);
	}

	public void setErrorHandleType(int type) {
		mActionInfo.setType(type);
	}

	// --------------------生命周期----------------
	@Override
	@Deprecated
	protected final void onCreate(Bundle savedInstanceState) {
		// Both fields are assigned outside the try, so the catch block can always attach the
		// exception to mActionInfo.
		context = this;
		mActionInfo = new CrashReport.CrashInfo();
		try {
			// Because super.onCreate is inside the try, a failure in the framework's own onCreate
			// is also routed to CrashReport rather than propagating.
			super.onCreate(savedInstanceState);

			if (isFullScreen()) {
				// Full screen here means drawing under the status bar: FLAG_FULLSCREEN is cleared
				// so the bar stays visible, while LAYOUT_FULLSCREEN with LAYOUT_STABLE lets
				// content extend behind it.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

				int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				//判断是否使用深色状态栏。
				if (isShowDarkStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//这里要兼容6.0版本
					// This flag exists only from API 23, which the version check guards; it asks
					// for dark status-bar icons.
					systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}

				getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
				//  required for setStatusBarColor
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				int statusBarColor = getStatusBarColor();
				// With the default color of 0 the bar is transparent, so the content laid out
				// beneath it shows through.
				getWindow().setStatusBarColor(statusBarColor);
			}

			// 跟据横竖屏设置
			lockInitScreenOrientation();
			// 全面屏分辨率换算
			screenAdaptation();

			// Registration comes after window setup but before onCreate_try, so subclass code
			// already runs with the activity on the AppInterface stack.
			initData();
			onCreate_try(savedInstanceState);

		} catch (Exception e) {
			e.printStackTrace();

			if (activityInitIsError) return;

			activityInitIsError = true;

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onCreate()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 */
	protected void onCreate_try(Bundle savedInstanceState) {
	}

	@Override
	@Deprecated
	protected final void onStart() {
		try {
			super.onStart();
			onStart_try();
		} catch (Exception e) {
			e.printStackTrace();

			if (activityInitIsError) return;

			activityInitIsError = true;

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		}
	}


	/**
	 * 代替onStart()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onStart_try() throws Exception {
	}

	@Override
	@Deprecated
	protected final void onResume() {
		try {
			super.onResume();
			// Forwarded on every resume of every activity built on this class, before the subclass
			// hook runs.
			AppInterface appInterface = getAppInterface();
			if (appInterface != null) {
				appInterface.onResume();
			}

			onResume_try();
		} catch (Exception e) {
			e.printStackTrace();

			if (activityInitIsError) return;

			mActionInfo.setException(e);

			activityInitIsError = true;
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onResume()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onResume_try() throws Exception {
	}

	@Override
	@Deprecated
	protected final void onPause() {
		try {
			super.onPause();
			onPause_try();
		} catch (Exception e) {
			e.printStackTrace();

			// onPause and onStop read the flag but never set it, so each of their failures is
			// reported until an earlier create, start, resume or restart failure has set it.
			if (activityInitIsError) return;

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onPause()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onPause_try() throws Exception {
	}

	@Override
	@Deprecated
	protected final void onStop() {
		try {
			super.onStop();
			onStop_try();
		} catch (Exception e) {
			e.printStackTrace();

			if (activityInitIsError) return;

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onStop()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onStop_try() throws Exception {
	}

	@Override
	@Deprecated
	protected final void onRestart() {
		try {
			super.onRestart();
			onRestart_try();
		} catch (Exception e) {
			e.printStackTrace();

			if (activityInitIsError) return;

			mActionInfo.setException(e);

			activityInitIsError = true;
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onRestart()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onRestart_try() throws Exception {
	}

	@Override
	@Deprecated
	protected final void onDestroy() {
		try {
			// Stack removal and onDestroy_try both run before super.onDestroy, so subclass
			// teardown still operates on a live activity.
			final AppInterface appInterface = getAppInterface();
			if (appInterface != null) {
				appInterface.removeStack(this);
			}
			onDestroy_try();
		} catch (Exception e) {
			e.printStackTrace();

			if (activityInitIsError) return;

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		} finally {
			super.onDestroy();
		}
		// Cleared whether or not teardown threw, releasing the CrashInfo of the finished activity.
		if (null != mActionInfo) mActionInfo = null;
	}

	/**
	 * 代替onDestroy()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onDestroy_try() throws Exception {
	}

	@Override
	@Deprecated
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Unlike the main lifecycle callbacks, this and onNewIntent ignore
			// activityInitIsError, so every failure here is reported.
			onActivityResult_try(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onActivityResult()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
	}

	@Override
	@Deprecated
	protected final void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			onNewIntent_try(intent);
		} catch (Exception e) {
			e.printStackTrace();

			mActionInfo.setException(e);
			CrashReport.report(mActionInfo, this);
		}
	}

	/**
	 * 代替onNewIntent()方法，将原有的逻辑放在这个方法里执行
	 * 他可以为所有的继承此类的Activity提供精确的异常捕捉
	 *
	 * @throws Exception
	 */
	protected void onNewIntent_try(Intent intent) throws Exception {
	}

	/**
	 * 获取状态栏高度
	 *
	 * @return 状态栏高度
	 */
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name and returns 0 when it is
		// absent. When ActivityHelper has adapted the screen, the size is divided by the base
		// density and multiplied by the current one: 72 px with base 3.0 and current 2.0 gives
		// round(24 × 2.0) = 48.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
			if (ActivityHelper.isScreenAdapted()){
				result =Math.round(result / ActivityHelper.getBaseDensity() * getResources().getDisplayMetrics().density);
			}
		}
		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for request code 10000 return here and never lead to the settings dialog.
		if (requestCode == 10000) {
			return;
		}
		// Only the first grant result is checked; when it is missing or denied and the system will
		// no longer show a camera rationale, the dialog points the user to settings.
		if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			// 检查是否不再询问
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				showPermissionDeniedDialog();
			}
		}
	}

	// 提示用户手动开启权限
	private void showPermissionDeniedDialog() {
		new AlertDialog.Builder(this)
				.setTitle("需要相机权限")
				.setMessage("您已拒绝相机权限，请在设置中手动开启权限。")
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens this app's system details page, where the permission can be
						// granted by hand.
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
