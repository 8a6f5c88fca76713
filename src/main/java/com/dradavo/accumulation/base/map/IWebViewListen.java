/*
 * Callbacks that carry events from a web map page: load, page start and finish, zoom and center
 * changes, measure results, location, closing and messages.
 */
package com.dradavo.accumulation.base.map;

public interface IWebViewListen {
    void onWebLoadFinish();

    void onZoomChange(int zoomLevel);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void ebableLocation();

    void closePage();

    void onMapCenterChange(double lat, double lng);

    void listenerMeasureResult(String result);

    void showMsg(String msg);
}
