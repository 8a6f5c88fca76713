/*
 * Holds the one WeChat open-SDK API object of the process, made on first use for the running
 * application and registered under the app id. Login, binding and sharing send their requests
 * through it; WeChat counts as enabled when its client is installed.
 */
package wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.dradavo.mapzone.application.MapzoneApplication;

public class WXApiManager {
    /** The app id that WeChat issued for this app; none is configured here. */
    public static String APP_ID = "";

    private static WXApiManager instance;
    private IWXAPI api;

    public static synchronized WXApiManager getInstance() {
        if (instance == null) {
            instance = new WXApiManager();
        }
        return instance;
    }

    public synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MapzoneApplication.getInstance(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    public boolean isWeChatEnabled() {
        return getApi().isWXAppInstalled();
    }
}
