/*
 * Reacts to a broadcast by asking ConnectivityManager for all networks and, if at least one
 * exists, calling UpdataManager.start(true, true). The intent's action is not checked, so every
 * broadcast this receiver gets runs the same check.
 */
package com.dradavo.accumulation.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.dradavo.accumulation.base.manager.UpdataManager;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //判断网络连接
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivityManager.getAllNetworks();
        // A null or empty array starts nothing.
        if (networks != null && networks.length > 0) {
            UpdataManager.getInstance().start(true, true);
        }
    }
}
