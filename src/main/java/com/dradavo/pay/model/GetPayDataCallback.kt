/*
 * Converts the payment-data reply into getPayDataResp. Code "1000" succeeds with the body, and
 * other codes become errors using that code (which must parse as an Int) and errorMsg.
 */
package com.dradavo.pay.model

import com.dradavo.pay.bean.AliPayOrdStringResp
import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.network.callback.Callback
import java.net.ConnectException
import java.net.SocketTimeoutException

class GetPayDataCallback(private val model: PayModel) :
    Callback<BaseResponse<AliPayOrdStringResp>> {
    override fun onFailure(e: Exception) {
        when (e) {
            is SocketTimeoutException, is ConnectException -> {
                model.getPayDataResp.setError(-1, e.message ?: e.toString())
            }
            else -> {
                model.getPayDataResp.setError(-2, e.message ?: e.toString())
            }
        }
    }

    override fun onSuccess(data: BaseResponse<AliPayOrdStringResp>) {
        if (data.code == "1000") {
            model.getPayDataResp.setSuccess(data.data)
        } else {
            model.getPayDataResp.setError(
                data.code.toInt(),
                data.errorMsg
            )
        }

    }
}
