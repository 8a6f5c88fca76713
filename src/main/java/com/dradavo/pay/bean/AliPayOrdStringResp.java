/*
 * The pay server's body for an order's payment data: the order string that the pay client hands to
 * the payment channel.
 */
package com.dradavo.pay.bean;

public class AliPayOrdStringResp {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
