/*
 * Static endpoints that WebMap calls from each of its IWebViewListen callbacks, passing itself as
 * listen along with the event's values. Each takes the same arguments as the callback that feeds
 * it, and the class holds no state.
 */
package com.dradavo.accumulation.base.map;

public final class WebViewListenNotifier {

    public static void notifyWebLoadFinish(IWebViewListen listen) {
    }

    public static void notifyZoomChange(IWebViewListen listen, int zoomLevel) {
    }

    public static void notifyPageStarted(IWebViewListen listen, String url) {
    }

    public static void notifyPageFinished(IWebViewListen listen, String url) {
    }

    public static void notifyEbableLocation(IWebViewListen listen) {
    }

    public static void notifyClosePage(IWebViewListen listen) {
    }

    public static void notifyMapCenterChange(IWebViewListen listen, double lat, double lng) {
    }

    public static void notifyListenerMeasureResult(IWebViewListen listen, String json) {
    }

    public static void notifyShowMsg(IWebViewListen listen, String msg) {
    }
}
