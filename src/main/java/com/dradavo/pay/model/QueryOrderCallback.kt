/*
 * Converts the order-status reply into queryOrderResp. Code "1000" gives success with the body,
 * and any other code gives an error with that code parsed by toInt and errorMsg.
 */
package com.dradavo.pay.model

import android.util.Log
import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.bean.QueryOrderResp
import com.dradavo.pay.network.callback.Callback
import java.net.ConnectException
import java.net.SocketTimeoutException

class QueryOrderCallback(private val model: PayModel) :
    Callback<BaseResponse<QueryOrderResp>> {
    override fun onFailure(e: Exception) {
        when (e) {
            is SocketTimeoutException, is ConnectException -> {
                model.queryOrderResp.setError(-1, e.message ?: e.toString())
            }
            else -> {
                model.queryOrderResp.setError(-2, e.message ?: e.toString())
            }
        }
    }

    override fun onSuccess(data: BaseResponse<QueryOrderResp>) {
        if (data.code == "1000") {
            // The body is logged under the tag "TAG" before it is published.
            Log.i("TAG", "onSuccess: ${data.data as QueryOrderResp}")
            model.queryOrderResp.setSuccess(data.data)
        } else {
            model.queryOrderResp.setError(
                data.code.toInt(),
                data.errorMsg
            )
        }

    }
}
