/*
 * Asks the pay server for an order's payment status; the reply goes to QueryOrderCallback.
 */
package com.dradavo.pay.model

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.bean.QueryOrderResp
import com.dradavo.pay.constant.Constant
import com.dradavo.pay.network.util.PayRequests
import com.google.gson.reflect.TypeToken

class QueryOrderTask(
    private val orderId: String,
    private val token: String?,
    private val model: PayModel
) : () -> Unit {

    override fun invoke() {
        PayRequests.postJson(
            Constant.getPayQueryOrder(), token, mapOf("orderCode" to orderId),
            object : TypeToken<BaseResponse<QueryOrderResp>>() {}.type, QueryOrderCallback(model)
        )
    }
}
