/*
 * A WebView subclass that sets up JavaScript, DOM storage, zoom, file access and media when it is
 * built. It accepts only MzWebViewClient and MzWebChromeClient subclasses as its page and chrome
 * clients. Both constructors run init, which creates the listener list before the settings step
 * installs the clients, because setWebViewClient hands that list to the page client. Hosts forward
 * activity results through dispatchActivityResult and pause and resume JavaScript timers together
 * with the view. They can also run helper script on the page to show or hide a console.
 */
package com.evvinor.basic.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import webclient.MzWebChromeClient;
import webclient.MzWebViewClient;

public class MzWebview extends WebView {

    private MzWebViewClient webClient;
    private MzWebChromeClient chromeClient;
    private List<WebViewListen> listeners;

    private boolean debug = false;


    public MzWebview(Context context) {
        super(context);
        init();
    }

    public MzWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The list must exist before initSettings runs, because installing the page client below
        // passes it to MzWebViewClient.setListeners.
        listeners = new ArrayList<WebViewListen>();
        initSettings();
    }

    private void initSettings() {
        WebSettings webSettings = this.getSettings();
        // 设置编码格式utf-8;
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //下面两句可以使js支持页面缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //下面三句设置允许js调用
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setGeolocationEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setLayerType(View.LAYER_TYPE_NONE, null);

        // Both calls go through the overrides below, so these clients pass the type checks and the
        // page client receives the listener list.
        this.setWebViewClient(webClient = new MzWebViewClient(getContext()));
        this.setWebChromeClient(chromeClient = new MzWebChromeClient(getContext()));
    }

    public void addAndroidInterface(Object object) {
        // Exposes the object to page script under the global name "android".
        this.addJavascriptInterface(object, "android");
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The host Activity has to call this from its own onActivityResult, or the chrome client
        // never sees those results. Nothing happens if no chrome client is set.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean goBackIfPossible() {
        if (this.canGoBack()) {
            this.goBack();
            // After moving back in history, any child views added to the WebView are cleared. When
            // there is no history it returns false and changes nothing, so the caller can fall
            // back to its own back handling.
            removeAllViews();
            return true;
        }
        return false;
    }

    /**
     * 页面停留的时候，暂停页面的动画以及js的定时器函数，这个只是暂停，resumeTimers可以恢复
     */
    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers is process-wide, so JavaScript timers stop in every WebView of the app, not
        // only in this one.
        super.pauseTimers();
    }

    /**
     * 恢复动画和js定时器的方法
     */
    @Override
    public void onResume() {
        // Timers restart before the view resumes, which is the pause order in reverse.
        super.resumeTimers();
        super.onResume();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        // The debugging switch is static and affects every WebView in the app. The debug field
        // only records the last value passed here.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public boolean addListener(WebViewListen listener) {
        // Duplicates are accepted, so a listener added twice stays in the list twice.
        // setWebViewListen below appends the same way.
        return listeners.add(listener);
    }

    public void hideVconsole() {
        // This runs script on the current page, so it only works once a loaded page defines a
        // global mobile object.
        this.loadUrl("javascript:mobile.hideVconsole()");
    }

    public void showVconsole() {
        this.loadUrl("javascript:mobile.showVconsole()");
    }

    public interface WebViewListen {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onLoadError();
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    public void destroyWebView() {
        super.destroy();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // null also fails the instanceof test, so passing null throws instead of clearing the
        // client.
        if (!(client instanceof MzWebViewClient)) {
            throw new RuntimeException("WebChromeClient 必须继承 MzWebChromeClient");
        }
        this.webClient = (MzWebViewClient) client;
        // Every accepted client is given this view's listener list, including the client installed
        // during construction.
        this.webClient.setListeners(listeners);
        super.setWebViewClient(this.webClient);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // As with the page client, null or any other WebChromeClient type is rejected with a
        // RuntimeException.
        if (!(client instanceof MzWebChromeClient)) {
            throw new RuntimeException("WebChromeClient 必须继承 MzWebChromeClient");
        }
        this.chromeClient = (MzWebChromeClient) client;
        super.setWebChromeClient(this.chromeClient);
    }


    public void setWebViewListen(WebViewListen webViewListen) {
        this.listeners.add(webViewListen);
    }
}
