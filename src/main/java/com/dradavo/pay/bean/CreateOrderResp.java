/*
 * The pay server's body for a created membership order.
 */
package com.dradavo.pay.bean;

public class CreateOrderResp {
}
