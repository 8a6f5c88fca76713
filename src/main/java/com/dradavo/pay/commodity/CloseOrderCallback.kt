/*
 * Maps the close-order reply onto closeOrderLiveData. The Any-typed body is ignored: code "1000"
 * gives success 0, and any other code gives an error carrying that code.
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.network.callback.Callback

class CloseOrderCallback constructor(private val model: CommodityModel) :
    Callback<BaseResponse<Any>> {
    override fun onFailure(e: Exception?) {
        e?.printStackTrace()
        model.closeOrderLiveData.setError()
    }

    override fun onSuccess(data: BaseResponse<Any>) {
        when (data.code) {
            "1000" -> model.closeOrderLiveData.setSuccess(0)
            else -> {
                model.closeOrderLiveData.setError(data.code.toInt(), "服务器错误：${data.code} , msg: ${data.msg}")
            }
        }
    }
}
