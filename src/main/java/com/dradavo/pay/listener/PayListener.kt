/*
 * Receives one payment outcome: success, a coded error, or a cancel.
 */
package com.dradavo.pay.listener

interface PayListener {
    fun onPaySuccess(info: String?)
    fun onPayError(errCode: Int, info: String?)
    fun onPayCancel(info: String?)
}
