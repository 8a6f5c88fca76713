/*
 * Asks the pay server to close an unpaid order; the reply goes to CloseOrderCallback.
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.constant.Constant
import com.dradavo.pay.network.util.PayRequests
import com.google.gson.reflect.TypeToken

class CloseOrderTask(
    private val orderCode: String,
    private val token: String?,
    private val model: CommodityModel
) : () -> Unit {

    override fun invoke() {
        PayRequests.postJson(
            Constant.getPayCloseOrder(), token, mapOf("orderCode" to orderCode),
            object : TypeToken<BaseResponse<Any>>() {}.type, CloseOrderCallback(model)
        )
    }
}
