/*
 * A MzWebview that exposes map callbacks to page script. addMapInterface wraps a MapListener in a
 * MapBridge and registers it under a given name, and setMapListen uses the name "android".
 */
package com.evvinor.basic.view.web.map;

import com.evvinor.basic.view.web.MzWebview;

import webmap.MapBridge;
import com.dradavo.accumulation.base.map.MapController;
import webmap.MapListener;

public class MapView extends MzWebview {

    protected MapView() {
        super(null);
    }

    public MapController getMapController() {
        return null;
    }

    public void setMapListen(MapListener listener) {
        addMapInterface("android", listener);
    }

    public void addMapInterface(String key, MapListener listener) {
        MapBridge value = new MapBridge(getContext(), listener);
        addJavascriptInterface(value, key);
    }

}
