/*
 * Asks the pay server for the products (with rights and prices) sold under a product name; the
 * reply goes to ProductInfoListCallback.
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.bean.TempBean
import com.dradavo.pay.constant.Constant
import com.dradavo.pay.network.util.PayRequests
import com.google.gson.reflect.TypeToken

class GetProductInfoListTask(
    private val productName: String,
    private val token: String,
    private val model: CommodityModel
) : () -> Unit {

    override fun invoke() {
        PayRequests.postJson(
            Constant.getGetProductRightsInfo(), token, mapOf("productName" to productName),
            object : TypeToken<BaseResponse<TempBean>>() {}.type, ProductInfoListCallback(model)
        )
    }
}
