/*
 * Runs Alipay payment and authorization through the Alipay SDK on worker threads and turns the
 * outcome into listener callbacks on the handler's thread. doPay and auth validate their input and
 * the activity held in mActivityReference. Each then starts a thread that blocks in payV2 or
 * authV2 and posts the result map to mHandler, tagged SDK_PAY_FLAG or SDK_AUTH_FLAG. The handler
 * wraps the map in PayResult or AuthResult and maps the pay status to the listener stored by the
 * last doPay. checkInstall reports whether any installed app resolves the Alipay URI scheme.
 */
package com.dradavo.pay.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.dradavo.pay.bean.AuthResult
import com.dradavo.pay.bean.PayResult
import com.dradavo.pay.impl.BasePayClient
import com.dradavo.pay.listener.AuthListener
import com.dradavo.pay.listener.PayListener

/**
 * 支付客户端对象
 */
class AliPayClient  constructor(activity: Activity) : BasePayClient(activity) {

    companion object {
        private const val TAG = "AliPayClient"
        const val APPID = "YOUR_ALIPAY_APP_ID"
        const val PID = ""

        /**
         * Message.what tags that let the single handler tell a payment result apart from an
         * authorization result.
         */
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2
    }

    /**
     * Read when the result arrives, not when the payment starts, so a second doPay before the
     * first returns sends both results to the newer listener.
     */
    private var mPayListener: PayListener? = null


    override fun auth(authInfo: String?, isShowLoading: Boolean, listener: AuthListener?) {
        // Empty or null authInfo, or a lost activity, ends the call with only a log line and no
        // callback.
        if (TextUtils.isEmpty(authInfo)) {
            Log.e(TAG, "*** authInfo is null ***")
            return
        }
        if (mActivityReference?.get() == null) {
            Log.e(TAG, "auth activity == null")
            return
        }
        val authRunnable = Runnable { // 构造AuthTask 对象
            val authTask = AuthTask(mActivityReference?.get())
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)
            // The result map travels as Message.obj, so parsing and callbacks happen on the
            // handler's thread rather than on this worker thread.
            val msg = Message()
            msg.what = SDK_AUTH_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    override fun checkInstall(): Boolean {
        // resolveActivity returns null when no installed app handles a VIEW intent for this
        // scheme. A missing activity or package manager also gives false.
        val url = "alipays://platformapi/startApp"
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val componentName =
            mActivityReference?.get()?.packageManager?.let { intent.resolveActivity(it) }
        return componentName != null
    }

    override fun doPay(activity: Activity?, payParams: Map<String, String>, payListener: PayListener?) {
        // The listener is stored only after the APPID check passes, so an APPID failure keeps any
        // earlier listener. Later failures return with the new listener stored but never called.
        if (TextUtils.isEmpty(APPID)) {
            Log.e(TAG, "阿里支付缺失参数APPID")
            return
        }
        mPayListener = payListener
        // The order string is taken from the key orderInfo; other keys in payParams are ignored.
        val orderInfo = payParams["orderInfo"]

        val act = mActivityReference?.get()
        if (act == null) {
            Log.e(TAG, "activity == null")
            return
        }



        if (TextUtils.isEmpty(orderInfo)) {
            Log.e(TAG, "orderInfo == null")
            return
        }
        val payRunnable = Runnable { // 构造PayTask 对象
            Log.d(TAG, "start alipay")
            // The activity was captured before the thread started, so the thread keeps a strong
            // reference to it until payV2 returns.
            val alipay = PayTask(act)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            Log.i(TAG, result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun init(vararg params: String) {
        Log.d(TAG, "--> init")
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            Log.d(TAG, "--> handleMessage " + msg.what)
            val resultObj: Any
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The SDK hands back its result as a map, from which PayResult is built and
                    // then read for result and resultStatus.
                    @Suppress("UNCHECKED_CAST") val resultMap = msg.obj as Map<String, String>
                    resultObj = PayResult(resultMap)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿钱进行验签，以及对支付结果中的商户订单号和金额进行一致性校验，
                    // 最终交易是否成功以服务端异步通知为准（小概率状态变更出现在开放平台，导致与服务端异步通知不一致，
                    // 可以在商户交易查询页面对支付状态进行二次确认）。
                    val payResult = resultObj as PayResult
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.result
                    val resultStatus = payResult.getResultStatus()
                    Log.d(TAG, "--> handleMessage $resultStatus")
                    // 9000 passes the result string to onPaySuccess. 8000 becomes error code
                    // 10002, and 6001 becomes a cancel. Any other status, for example 4000 or
                    // null, becomes onPayError(-1, ...).
                    when {
                        TextUtils.equals(resultStatus, "9000") -> {
                            // 支付成功
                            if (mPayListener != null) {
                                mPayListener?.onPaySuccess(resultInfo)
                            }
                        }
                        TextUtils.equals(resultStatus, "8000") -> {
                            // 支付结果确认中
                            if (mPayListener != null) {
                                mPayListener?.onPayError(10002, "支付宝错误码 8000")
                            }
                        }
                        TextUtils.equals(resultStatus, "6001") -> {
                            if (mPayListener != null) {
                                mPayListener?.onPayCancel("支付宝错误码 6001")
                            }
                        }
                        else -> {
                            // 支付失败
                            if (mPayListener != null) {
                                mPayListener?.onPayError(-1, "支付宝未知错误")
                            }
                        }
                    }
                }
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val authMap = msg.obj as Map<String, String>
                    resultObj = AuthResult(authMap, true)
                    // 支付宝返回此次授权结果及加签，建议对支付宝签名信息拿钱进行验签，以及对支付结果中的商户订单号和金额进行一致性校验，
                    // 最终交易是否成功以服务端异步通知为准（小概率状态变更出现在开放平台，导致与服务端异步通知不一致，
                    // 可以在商户交易查询页面对支付状态进行二次确认）。
                    val authResult = resultObj as AuthResult
                    val resultStatus = authResult.getResultStatus()

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.getResultCode(),
                            "200"
                        )
                    ) {
                    }
                }
                else -> {
                }
            }
        }
    }
}
