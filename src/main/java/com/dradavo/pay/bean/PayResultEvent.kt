/*
 * Immutable payment result carrying a numeric code, message and optional payload.
 */
package com.dradavo.pay.bean

data class PayResultEvent(
    val code: Int, val msg: String, val obj: Any?
)
