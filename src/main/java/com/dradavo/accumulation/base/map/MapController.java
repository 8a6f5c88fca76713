/*
 * Drives the map page from native code by writing calls to the page's web3dController object as
 * script text and running them in the WebView. Every call goes through the private
 * evaluateJavascript. That method posts the script to the view's queue, so callers may be on any
 * thread, and it discards the script's result.
 */
package com.dradavo.accumulation.base.map;

import app.util.Logger;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dradavo.accumulation.base.bean.InitCollecterParams;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MapController {
    private WebView webView;

    public MapController( WebView webView) {
        this.webView = webView;
    }

    /**
     * Needs at least two elements. center[0] and center[1] are written with Java's double
     * formatting, so {120.5, 30.25} becomes setCenter([120.5,30.25]).
     */
    public void setCenter(double[] center) {
        evaluateJavascript("javascript:web3dController.setCenter([" + center[0] + "," + center[1] + "])", null);
    }

    public void initCollecter(InitCollecterParams param) {
        Gson jsonCodec = new Gson();
        JsonElement json = jsonCodec.toJsonTree(param);
        evaluateJavascript("javascript:web3dController.initCollecter(" + json.getAsJsonObject() + ")", null);
    }

    public void setZoom(int zoom) {
        evaluateJavascript("javascript:web3dController.setZoom(" + zoom + ")", null);
    }
    /**
     * Builds one argument with a bearing key and a coord key, where coord holds coords[0] and then
     * coords[1]. The argument is inserted through its string conversion.
     * updatePointCoordAndBearing builds the same shape for a different page function.
     */
    public void locationByPointCoordAndBearing(double bearing,double[] coords) {
        JsonObject point = new JsonObject();
        point.addProperty("bearing", bearing);
        JsonArray coord = new JsonArray();
        coord.add(coords[0]);
        coord.add(coords[1]);
        point.add("coord", coord);
        evaluateJavascript("javascript:web3dController.locationByPointCoordAndBearing(" + point + ")", null);
    }

    public void updatePointCoordAndBearing(double bearing,double[] coords) {
        JsonObject point = new JsonObject();
        point.addProperty("bearing", bearing);
        JsonArray coord = new JsonArray();
        coord.add(coords[0]);
        coord.add(coords[1]);
        point.add("coord", coord);
        evaluateJavascript("javascript:web3dController.updatePointCoordAndBearing(" + point + ")", null);
    }

    /**
     * enableStatus is placed inside single quotes, so the page receives it as a string; "true"
     * gives setLocationEnableStatus('true').
     */
    public void setLocationEnabled(String enableStatus) {
        evaluateJavascript("javascript:web3dController.setLocationEnableStatus('" + enableStatus + "')", null);
        Logger.info("webview--->enableStatus :" + enableStatus);
    }
    public void wakeUpTheVConsole(){
        evaluateJavascript("javascript:web3dController.wakeUpTheVConsole()", null);
    }
    public void destroyVConsole(){
        evaluateJavascript("javascript:web3dController.destroyVConsole()", null);
    }

    /**
     * Posting delays the script until the view's queue runs it. When the view is a WebMap, its
     * override then drops the script if the map is paused at that moment.
     */
    private void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, callback);
            }
        });

    }
}
