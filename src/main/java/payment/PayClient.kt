/*
 * Starts a payment on a channel: the channel's client (Alipay or WeChat Pay) gets the order
 * parameters and reports to the listener; a channel whose app is not installed reports an error.
 */
package payment

import android.app.Activity
import com.dradavo.pay.alipay.AliPayClient
import com.dradavo.pay.impl.BasePayClient
import com.dradavo.pay.listener.PayListener
import com.dradavo.pay.wechat.WechatPayClient

class PayClient {

    fun pay(activity: Activity, channel: PayChannel, params: Map<String, String>, listener: PayListener?) {
        val client: BasePayClient =
            if (channel == PayChannel.WechatPay) WechatPayClient(activity) else AliPayClient(activity)
        client.pay(activity, params, listener)
    }
}
