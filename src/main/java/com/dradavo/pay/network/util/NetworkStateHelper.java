/*
 * Whether the device is online, for the pay module's click guards.
 */
package com.dradavo.pay.network.util;

import com.dradavo.pay.util.AppUtil;

public enum NetworkStateHelper {
    SINGLETON;

    public boolean isAvailable() {
        return AppUtil.isNetworkAvailable(AppUtil.getApplication());
    }
}
