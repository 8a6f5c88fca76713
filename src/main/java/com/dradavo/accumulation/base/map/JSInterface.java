/*
 * Receives calls from page JavaScript and passes each one on to every IWebViewListen in the list
 * it was handed, in list order. Until setWebViewListens supplies a list, the list is null, and
 * each call only runs Logger.info. The list is held by reference, so listeners added to it later are
 * reached without calling the setter again.
 */
package com.dradavo.accumulation.base.map;

import app.util.Logger;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

public class JSInterface {
    private List<IWebViewListen> webViewListens;


    @JavascriptInterface
    public void errorLog(String result) {
        Logger.info("JavascriptInterface-> errorLog: " + result);
    }

    @JavascriptInterface
    public void listenerZoomChange(int zoom) {
        Logger.info("JavascriptInterface-> listenerZoomChange: " + zoom);
        if (webViewListens != null) for (IWebViewListen webViewListen : webViewListens) {
            webViewListen.onZoomChange(zoom);
        }
    }

    @JavascriptInterface
    public void listenerWebLoaded() {
        Logger.info("JavascriptInterface-> listenerWebLoaded: ");
        if (webViewListens != null) for (IWebViewListen webViewListen : webViewListens) {
            webViewListen.onWebLoadFinish();
        }

    }

    @JavascriptInterface
    public void listenerMeasureResult(String result) {
        Logger.info("JavascriptInterface-> listenerMeasureResult: " + result);
        if (webViewListens != null) for (IWebViewListen webViewListen : webViewListens) {
            webViewListen.listenerMeasureResult(result);
        }
    }

    @JavascriptInterface
    public void listenerCenterChange(String center) {
        Gson jsonCodec = new Gson();
        JsonElement json = jsonCodec.fromJson(center, JsonElement.class);
        // If center does not parse to a JsonArray, the method returns before Logger.info runs, and no
        // listener hears of the change.
        if (!(json instanceof JsonArray)) return;
        JsonArray jsonArray = json.getAsJsonArray();
        Logger.info("JavascriptInterface-> listenerCenterChange: " + center);
        if (webViewListens != null) for (IWebViewListen webViewListen : webViewListens) {
            // Element 0 is passed as lat and element 1 as lng, so the page must send them in that
            // order.
            webViewListen.onMapCenterChange(jsonArray.get(0).getAsDouble(), jsonArray.get(1).getAsDouble());
        }
    }

    @JavascriptInterface
    public void ebableLocation() {
        Logger.info("JavascriptInterface-> ebableLocation");
        if (webViewListens != null) for (IWebViewListen webViewListen : webViewListens) {
            webViewListen.ebableLocation();
        }
    }

    @JavascriptInterface
    public void closePage() {
        Logger.info("JavascriptInterface-> closePage ");
        if (webViewListens != null) for (IWebViewListen webViewListen : webViewListens) {
            webViewListen.closePage();
        }
    }


    public void setWebViewListens(List<IWebViewListen> webViewListens) {
        this.webViewListens = webViewListens;
    }
}
