/*
 * The pay server's body for a created membership order: the order number (trade code) that the
 * payment and the order queries name.
 */
package com.dradavo.pay.bean;

public class CreateOrderResp {

    private String tradeCode;

    public String getTradeCode() {
        return tradeCode;
    }
}
