/*
 * Turns the create-order reply into addProductOrderLiveData. A transport failure becomes a bare
 * error, and a server reply succeeds only with code "1000".
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.bean.CreateOrderResp
import com.dradavo.pay.network.callback.Callback

class AddProductOrderCallback constructor(private val model: CommodityModel) :
    Callback<BaseResponse<CreateOrderResp>> {
    override fun onFailure(e: Exception?) {
        e?.printStackTrace()
        model.addProductOrderLiveData.setError()
    }

    override fun onSuccess(data: BaseResponse<CreateOrderResp>) {
        when (data.code) {
            "1000" -> model.addProductOrderLiveData.setSuccess(data.data)
            else -> {
                // The code goes through toInt as the error code, so it must be a numeric string.
                // The message repeats both the code and msg.
                model.addProductOrderLiveData.setError(data.code.toInt(), "服务器错误：${data.code} , msg: ${data.msg}")
            }
        }
    }
}
