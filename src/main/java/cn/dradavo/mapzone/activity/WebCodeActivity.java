/*
 * Shows a URL from a scanned code in an embedded WebView and offers to open it in an external
 * browser. onCreate_try sets the title from the static pageTitle, reads the URL from the intent
 * under ScanCodeHandler.codeExtraKey, configures the WebView and then loads the URL. The menu
 * button fires an ACTION_VIEW intent for the same URL.
 */
package cn.dradavo.mapzone.activity;

import app.backup2.ScanCodeHandler;
import app.util.Logger;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class WebCodeActivity extends MzTitleBarActivity {
	/**
	 * This field is static, so callers set it before starting the activity. onCreate_try reads it
	 * once.
	 */
	public static String pageTitle = "";
	private WebView webView;
	private String url;

	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 根据webview大小来自动缩放

		// 设置使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 设置不可以访问本地文件
		webSettings.setAllowFileAccess(false);
		// File access is turned off for the page itself and for file-scheme URLs, so loaded pages
		// cannot reach local files.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// 设置支持插件
		webSettings.setPluginState(WebSettings.PluginState.ON);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 点击浏览器连接再次打开的逻辑，而不是直接打开网页
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each link is loaded and logged in this same WebView. Returning true stops the
				// default handling, so navigation stays inside the screen.
				view.loadUrl(url);
				Logger.log("扫一扫打开网址：" + url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				new AlertDialog.Builder(WebCodeActivity.this).setTitle("JS 提示").setMessage(message).create().show();
				// The result is confirmed right away, so the script continues without waiting for
				// the user to close the native dialog.
				result.confirm();
				return true;
			}
		});

	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.web_code_layout);
		setTitle(pageTitle);
		setActionInfo("使用浏览器打开");
		// initView must run before initWebSettings, because that method dereferences webView.
		initView();
		Logger.log("WebCodeActivity，使用浏览器打开");
		url = getIntent().getStringExtra(ScanCodeHandler.codeExtraKey);

		initWebSettings();

		webView.loadUrl(url);

		addMenuButton("使用浏览器打开", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The intent reuses the url read in onCreate_try, so the browser opens the scanned
				// address rather than the page currently shown after in-view navigation.
				context.startActivity(intent);
			}
		});

	}

	private void initView() {
		webView = findViewById(R.id.web_code_view);
	}

	@Override
	protected boolean keycodeBack() {
		return false;
	}
}
