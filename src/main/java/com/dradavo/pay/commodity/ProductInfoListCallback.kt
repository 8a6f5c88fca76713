/*
 * Writes the product list into getProductInfoListLiveData. Any failed request, including a code
 * other than "1000", gives a bare error.
 */
package com.dradavo.pay.commodity

import com.dradavo.pay.bean.BaseResponse
import com.dradavo.pay.bean.TempBean
import com.dradavo.pay.network.callback.Callback

class ProductInfoListCallback(private val model: CommodityModel) :
    Callback<BaseResponse<TempBean>> {
    override fun onSuccess(data: BaseResponse<TempBean>) {
        if (data.code == "1000") {
            // A null list gives null != false, and an empty list gives true != false. Both go to
            // error -11, while a one-item list gives false and succeeds.
            if (data.data.productRightsList?.isEmpty() != false) {
                model.getProductInfoListLiveData.setError(-11, "无数据")
            } else {
                model.getProductInfoListLiveData.setSuccess(data.data.productRightsList)
            }
        } else {
            model.getProductInfoListLiveData.setError()
        }
    }

    override fun onFailure(e: Exception?) {
        model.getProductInfoListLiveData.setError()
    }
}
