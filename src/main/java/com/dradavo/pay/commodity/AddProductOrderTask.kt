/*
 * Places a membership order with the pay server (the order's fields as the JSON body); the reply
 * goes to AddProductOrderCallback.
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.bean.CreateOrderReq
import com.dradavo.pay.bean.CreateOrderResp
import com.dradavo.pay.constant.Constant
import com.dradavo.pay.network.util.PayRequests
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AddProductOrderTask(
    private val token: String?,
    private val createOrderReq: CreateOrderReq,
    private val model: CommodityModel
) : () -> Unit {

    override fun invoke() {
        val gson = Gson()
        val params: Map<String, Any?> =
            gson.fromJson(gson.toJson(createOrderReq), object : TypeToken<Map<String, Any?>>() {}.type)
        PayRequests.postJson(
            Constant.getPayAddProductOrder(), token, params,
            object : TypeToken<BaseResponse<CreateOrderResp>>() {}.type, AddProductOrderCallback(model)
        )
    }
}
