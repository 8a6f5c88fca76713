/*
 * Holds module state fields and a connectivity receiver like the first manager. When the selected
 * module is in the online state with no network time and at least one network exists, the receiver
 * calls initAuthorization with the stored user and account ids.
 */
package com.welleren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import license.AuthResult2;

public class AuthorizationManager3 {

    private String userId;
    private String accountId;
    private long networkTime = -1;

    private static String[] testUrls = new String[]{"https://www.baidu.com", "https://www.taobao.com", "https://www.360.cn"};

    private static int moduleId = 181;
    /**
     * Not read by any code in this class.
     */
    private static int flags = 1025;
    private AuthResult2 currentModule; //当前模块

    //许可证类型,本地还是服务器,还是 在线授权
    private static int STATE_LOCAL = 3;
    private static int STATE_ONLINE = 1;
    private static int STATE_SERVER = 2;

    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The same gate as the other manager's receiver: it acts only on an online-state
            // module with networkTime still -1.
            if (!(currentModule != null && currentModule.getState() == STATE_ONLINE && networkTime == -1))
                return;
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networkInfos = manager.getAllNetworks();
            if (networkInfos == null || networkInfos.length <= 0) return;
            initAuthorization(context, userId, accountId);
        }
    }

    private void initAuthorization(final Context context, final String uid, String accountId) {
    }
}
