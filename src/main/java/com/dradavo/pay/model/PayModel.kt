/*
 * Starts order-status queries and payment-data requests. Each one sets its StateLiveData to start
 * and then passes executeIO a task holding this model. QueryOrderCallback and GetPayDataCallback
 * write the outcomes back into queryOrderResp and getPayDataResp.
 */
package com.dradavo.pay.model

import com.dradavo.pay.base.BaseViewModel
import com.dradavo.pay.base.StateLiveData
import com.dradavo.pay.bean.AliPayOrdStringResp
import com.dradavo.pay.bean.CreateOrderResp
import com.dradavo.pay.bean.QueryOrderResp

class PayModel : BaseViewModel() {

    val queryOrderResp = StateLiveData<QueryOrderResp>()
    val getPayDataResp = StateLiveData<AliPayOrdStringResp>()
    val addProductOrderLiveData = StateLiveData<CreateOrderResp>()
    fun queryOrder(orderId: String, token: String?) {
        queryOrderResp.setStart()
        executeIO(
            QueryOrderTask(
                orderId,
                token,
                this
            )
        )
    }

    fun getPayData(orderId: String, payWay: String, totalAmount: String, token: String?) {
        getPayDataResp.setStart()
        executeIO(
            GetPayDataTask(
                token,
                orderId,
                totalAmount,
                this
            )
        )
    }


}
