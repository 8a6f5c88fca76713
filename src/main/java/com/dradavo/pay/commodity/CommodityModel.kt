/*
 * Starts product-list, order-creation and order-closing requests. Each one calls setStart on its
 * own StateLiveData and then passes executeIO a task that holds this model. The callbacks in this
 * package write their outcomes back into these same three fields.
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.base.BaseViewModel
import com.dradavo.pay.base.StateLiveData
import com.dradavo.pay.bean.CreateOrderReq
import com.dradavo.pay.bean.CreateOrderResp
import com.dradavo.pay.bean.ProductInfo

class CommodityModel : BaseViewModel() {

    val getProductInfoListLiveData = StateLiveData<List<ProductInfo>>()
    val addProductOrderLiveData = StateLiveData<CreateOrderResp>()
    /**
     * The success value is always 0, so observers only care about the state.
     */
    val closeOrderLiveData = StateLiveData<Int>()

    fun getProductInfoList(productName: String, token: String) {
        getProductInfoListLiveData.setStart()
        executeIO(GetProductInfoListTask(productName, token, this))
    }

    fun addProductOrder(createOrderReq: CreateOrderReq, token: String?) {
        addProductOrderLiveData.setStart()
        executeIO(AddProductOrderTask(token, createOrderReq, this))
    }


    fun closeOrder(orderCode: String, token: String?) {
        closeOrderLiveData.setStart()
        executeIO(
            CloseOrderTask(
                orderCode,
                token,
                this
            )
        )
    }

}
