/*
 * Shows a web page in a web view drawn under a transparent status bar, taking the page URL and
 * title from intent extras. A WindowBridge is exposed to page scripts under the name "android".
 * The web view is paused, resumed and destroyed along with the activity.
 */
package cn.dradavo.mapzone.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.backup2.WindowBridge;
import cn.dradavo.mapzone.R;
import com.evvinor.basic.view.web.MzWebview;
import com.calvira.dradavo.base.MzTryActivity;

public class FenXiActivity extends MzTryActivity {

	private MzWebview webView;
	private String url;
	private String type;

	private void initData() {
		if (getIntent() != null) {
			url = getIntent().getStringExtra("webview_url");
			type = getIntent().getStringExtra("webview_type");

		}

		setTitle(type);
	}

	private void initView() {
		webView = (MzWebview) findViewById(R.id.webView);

		// 沉浸式顶部标题栏
		int height = getStatusBarHeight();
		if (height > 0) {
			ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
			titleLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
			webView.setLayoutParams(titleLayoutParams);
		}

	}

	/**
	 * LAYOUT_FULLSCREEN lets content extend under the status bar, and
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
	 */
	public void makeStatusBarTransparent() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	@Override
	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; the method returns 0 when
		// no such resource exists.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@SuppressLint("MissingInflatedId")
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.fx_activity);
		makeStatusBarTransparent();

		initView();
		initData();

		// Registered after initView has looked up webView; page scripts reach the bridge as
		// window.android.
		WindowBridge bridge = new WindowBridge(this);
		webView.addJavascriptInterface(bridge, "android");

	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
		webView.destroyWebView();
	}

	@Override
	protected void onPause_try() throws Exception {
		super.onPause_try();
		webView.onPause();
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		webView.onResume();
	}

	@Override
	protected void onStart_try() throws Exception {
		super.onStart_try();
		// Only the first start loads the page; a return to the screen keeps where the user was.
		if (webView.getUrl() == null) {
			webView.loadUrl(url);
		}

	}

}
