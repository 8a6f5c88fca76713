/*
 * Base for payment clients. Subclasses supply init, auth, checkInstall and doPay, and callers use
 * pay. pay runs doPay only when checkInstall is true; otherwise it reports error -1 to the
 * listener.
 */
package com.dradavo.pay.impl

import android.app.Activity
import com.dradavo.pay.listener.AuthListener
import com.dradavo.pay.listener.PayListener
import java.lang.ref.WeakReference

abstract class BasePayClient constructor(activity: Activity) {
    @JvmField
    protected var mActivityReference: WeakReference<Activity>

    init {
        mActivityReference = WeakReference(activity)
    }

    /**
     * 初始化
     */
    abstract fun init(vararg args: String)

    /**
     * 授权
     */
    abstract fun auth(authInfo: String?, showLoading: Boolean, listener: AuthListener?)

    /**
     * 支付接口调用 (不要直接调用)
     */
    abstract fun doPay(activity: Activity?, payParams: Map<String, String>, listener: PayListener?)

    /**
     * 检查客户端是否安装
     * @return 是否安装
     */
    abstract fun checkInstall(): Boolean

    /**
     * 支付入口
     * @param activity 页面上下文
     * @param payParams 支付参数
     * @param listener 支付监听
     */
    fun pay(activity: Activity?, payParams: Map<String, String>, listener: PayListener?) {
        if (checkInstall()) {
            doPay(activity, payParams, listener)
        } else {
            // If the listener is null, the missing client goes unreported.
            listener?.onPayError(-1, "未安装支付客户端")
        }
    }
}
