/*
 * Hosts the map page in a WebView, serves the page's files from the app's assets, and sends page
 * events to registered listeners. Construction creates the listener list, the MapController and a
 * JSInterface that shares the list, then registers the map itself as a listener. Page start and
 * finish arrive through MzWebViewClient on the UI thread, and JavaScript events arrive through the
 * JSInterface. Both reach every listener, including WebMap, which hands each event to
 * WebViewListenNotifier.
 */
package com.dradavo.accumulation.base.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WebMap extends WebView implements IWebViewListen {
    /**
     * Requests whose URL starts with this prefix are answered from assets under map/ instead of
     * from the network.
     */
    private final String MAP_VIRTUAL_URL = "https://www.map.example/";
    private List<IWebViewListen> webViewListens;
    private JSInterface javascriptInterface;
    /**
     * Read by evaluateJavascript; it is true only between onPause and onResume.
     */
    private boolean isPause;
    private MapController mapController;

    public WebMap(Context context) {
        this(context, null, 0);
    }

    /**
     * Gives the shared listener list to the interface before exposing the interface to page
     * scripts under the name android. The interface therefore reaches the same listeners that
     * addWebViewListen adds.
     */
    public void addJavascriptInterface(JSInterface addJavascriptInterface) {
        addJavascriptInterface.setWebViewListens(webViewListens);
        this.javascriptInterface = addJavascriptInterface;
        super.addJavascriptInterface(addJavascriptInterface, "android");
    }


    /**
     * Adds to the list the JSInterface already holds, and the setter passes that same list object
     * again. ArrayList does not check for duplicates, so a listener added twice is notified twice.
     */
    public void addWebViewListen(IWebViewListen webViewListen) {
        this.webViewListens.add(webViewListen);
        if (javascriptInterface != null)
            javascriptInterface.setWebViewListens(webViewListens);
    }

    public WebMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters here. The list must exist before addJavascriptInterface passes it on and
     * before addWebViewListen adds to it, and the clients must be set before the first load. The
     * start page begins with MAP_VIRTUAL_URL, so MzWebViewClient serves it from the asset
     * map/index.html when that asset exists.
     */
    private void initView(Context context) {
        webViewListens = new ArrayList<>();
        mapController=new MapController(this);
        addJavascriptInterface(javascriptInterface = new JSInterface());
        addWebViewListen(this);
        initSettings();
        loadUrl("https://www.map.example/index.html");
    }

    private void initSettings() {
        WebSettings webSettings = this.getSettings();
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // These two clients send page start and finish to the listeners, serve asset requests and
        // show page alerts.
        super.setWebViewClient(new MzWebViewClient());
        super.setWebChromeClient(new MzWebChromeClient());
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Returns true when it stepped back in history, so the caller can treat the back press as
     * handled. Returns false when there is no earlier page.
     */
    public boolean onBack() {
        if (canGoBack()) {
            goBack();
            return true;
        } else return false;
    }


    public MapController getMapController() {
        return mapController;
    }

    /**
     * 资源释放
     */
    public void onDestroy() {
        super.destroy();
        this.clearHistory();
        this.clearView();
        this.removeAllViews();
    }

    @Override
    public void onPause() {
        // The flag is set before pausing so that scripts arriving during the pause are dropped.
        // pauseTimers applies to every WebView in the process, not only this one.
        isPause = true;
        super.onPause();
        super.pauseTimers();
    }

    @Override
    public void onResume() {
        // Timers and the view resume before the flag clears, so scripts run only once the page can
        // act on them.
        super.resumeTimers();
        super.onResume();
        isPause = false;
    }

    // Scripts are skipped while the view is paused.
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (isPause) return;
        super.evaluateJavascript(script, resultCallback);

    }

    /**
     * Removes any query string before opening, so map/a.js?v=1 opens map/a.js. A missing asset
     * prints its stack trace and returns null.
     */
    private InputStream getAssetsStream(String path) {
        InputStream is = null;
        if (path.contains("?")) {
            path = path.split("\\?")[0];
        }
        try {
            is = getContext().getAssets().open(path);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Activity.runOnUiThread runs the task at once when the caller is already on the UI thread. A
     * context that is not an Activity falls back to posting on this view's queue.
     */
    public void runOnUiThread(Runnable runnable) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(runnable);
        } else {
            post(runnable);
        }

    }

    private class MzWebViewClient extends WebViewClient {
        /**
         * Maps the path's ending to a MIME type for the response. png and jpg get a generic binary
         * type, and any other ending gives an empty string.
         */
        private String getResourceType(String path) {
            if (path.endsWith(".js")) return "application/x-javascript";
            if (path.endsWith(".css")) return "text/css";
            if (path.endsWith(".html")) return "text/html";
            if (path.endsWith(".png") || path.endsWith(".jpg")) return "application/octet-stream";
            if (path.endsWith(".json")) return "application/json";
            if (path.endsWith(".svg")) return "image/svg+xml";
            return "";
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            Uri uri = request.getUrl();
            if (uri != null) {
                String url = uri.toString();
                // For example, MAP_VIRTUAL_URL followed by js/app.js becomes map/js/app.js and is
                // served with type application/x-javascript.
                if (url.startsWith(MAP_VIRTUAL_URL)) {
                    url = url.replace(MAP_VIRTUAL_URL, "map/");
                    // A path ending in undefined goes to the default handling without any asset
                    // lookup.
                    if (url.endsWith("undefined")) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    InputStream stream = getAssetsStream(url);
                    // When no asset matches, the request falls through to the default handling at
                    // the end.
                    if (stream != null) {
                        return new WebResourceResponse(getResourceType(url), "UTF-8", stream);
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        public boolean shouldOverrideUrlLoading(String url) {
            loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // Listeners are called on the UI thread in list order, and WebMap itself is among
            // them.
            runOnUiThread(() -> {
                if (webViewListens == null)
                    return;
                for (IWebViewListen webViewListen : webViewListens)
                    webViewListen.onPageFinished(url);
            });


        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            runOnUiThread(() -> {
                if (webViewListens == null)
                    return;
                for (IWebViewListen webViewListen : webViewListens)
                    webViewListen.onPageStarted(url);
            });

        }
    }

    private class MzWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the page's alert as a native dialog with the page URL above the message,
            // posted to the UI thread.
            runOnUiThread(() -> {
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage(url + "\n" + message)
                        .setPositiveButton("确定", (dialog, which) -> result.confirm())
                        .setOnCancelListener(dialog -> result.cancel())
                        .create()
                        .show();
            });
            return true;
        }
    }

    /**
     * Each IWebViewListen callback below forwards its event to the matching WebViewListenNotifier
     * method, with this map as the source.
     */
    @Override
    public void onWebLoadFinish() {
        WebViewListenNotifier.notifyWebLoadFinish(this);
    }

    @Override
    public void onZoomChange(int zoomLevel) {
        WebViewListenNotifier.notifyZoomChange(this, zoomLevel);
    }

    @Override
    public void onPageStarted(String url) {
        WebViewListenNotifier.notifyPageStarted(this, url);
    }

    @Override
    public void onPageFinished(String url) {
        WebViewListenNotifier.notifyPageFinished(this, url);
    }

    @Override
    public void ebableLocation() {
        WebViewListenNotifier.notifyEbableLocation(this);
    }

    @Override
    public void closePage() {
        WebViewListenNotifier.notifyClosePage(this);
    }

    @Override
    public void onMapCenterChange(double lat, double lng) {
        WebViewListenNotifier.notifyMapCenterChange(this, lat, lng);
    }

    @Override
    public void listenerMeasureResult(String json) {
        WebViewListenNotifier.notifyListenerMeasureResult(this, json);
    }

    @Override
    public void showMsg(String msg) {
        WebViewListenNotifier.notifyShowMsg(this, msg);
    }
}
