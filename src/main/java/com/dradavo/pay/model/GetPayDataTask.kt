/*
 * Asks the pay server for the payment data (the order string for the pay client) of an order and
 * its amount; the reply goes to GetPayDataCallback.
 */
package com.dradavo.pay.model

import com.dradavo.pay.bean.AliPayOrdStringResp
import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.constant.Constant
import com.dradavo.pay.network.util.PayRequests
import com.google.gson.reflect.TypeToken

class GetPayDataTask(
    private val token: String?,
    private val orderId: String,
    private val totalAmount: String,
    private val model: PayModel
) : () -> Unit {

    override fun invoke() {
        PayRequests.postJson(
            Constant.getPayData(), token, mapOf("orderCode" to orderId, "totalAmount" to totalAmount),
            object : TypeToken<BaseResponse<AliPayOrdStringResp>>() {}.type, GetPayDataCallback(model)
        )
    }
}
