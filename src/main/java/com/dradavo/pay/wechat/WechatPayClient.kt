/*
 * Wraps the WeChat open SDK behind the BasePayClient contract: init creates the IWXAPI from the
 * base class's activity reference and records whether the installed app reports a high enough API
 * level.
 */
package com.dradavo.pay.wechat

import android.app.Activity
import com.dradavo.pay.impl.BasePayClient
import com.dradavo.pay.listener.AuthListener
import com.dradavo.pay.listener.PayListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatPayClient(activity: Activity?) : BasePayClient(activity!!) {

    private var WXPAY_APP_ID: String? = null

    /**
     * Written only by init, so it reads false until init has run.
     */
    private var mIsWxPaySupported = false

    private var mWxApi: IWXAPI? = null
    private var mWxReq: PayReq? = null

    override fun init(vararg params: String) {
        // When params is non-empty, its first value is used as the app id; with no params the
        // WXPAY_APP_ID field is passed instead.
        mWxApi = WXAPIFactory.createWXAPI(mActivityReference!!.get(), if (params.isNotEmpty()) params[0] else WXPAY_APP_ID)
        val wxSdkVersion: Int = mWxApi?.wxAppSupportAPI!!
        // 微信支付所需的最低 API 版本
        mIsWxPaySupported = wxSdkVersion >= 0x22000001
    }

    override fun checkInstall(): Boolean {
        return false
    }

    override fun doPay(activity: Activity?, payParams: Map<String, String>, listener: PayListener?) {
    }

    override fun auth(scope: String?, silent: Boolean, authListener: AuthListener?) {

    }
}
