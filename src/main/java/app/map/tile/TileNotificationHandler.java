/*
 * Receives tile messages on the handler's looper. Code 4097, which a TileLoader posts when a newer
 * request cancels its walk, triggers a cache refresh, and 4099 refreshes the map. Other codes are
 * ignored.
 */
package app.map.tile;

import android.os.Handler;
import android.os.Message;

import app.log.Logger;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * @功能描述 底图瓦片发送消息后的，处理方式。
 */
public class TileNotificationHandler extends Handler {

    private final MapControl mapControl;

    public TileNotificationHandler(MapControl mapControl) {
        this.mapControl = mapControl;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:// 瓦片加载被取消
                Logger.debug("", "Refresh Track MzTileNotificationHandler-handleMessage.");
                mapControl.refreshCache();
                break;
            case 4099:// 刷新地图
                mapControl.getGeoMap().requestRedraw();
                break;
        }
    }
}
