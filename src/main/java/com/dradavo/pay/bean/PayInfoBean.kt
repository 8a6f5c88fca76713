/*
 * Serializable holder of mutable payment fields, each nullable except money, with a toString that
 * lists every field.
 */
package com.dradavo.pay.bean

import java.io.Serializable

class PayInfoBean : Serializable {
    companion object {
        /**
         * Fixed so serialized instances keep matching this class when its fields change.
         */
        private const val serialVersionUID = -7141417186026137227L
    }
    var alipayinfo: String? = null
    /**
     * Defaults to 0.0, so an unset amount cannot be told apart from a zero one.
     */
    var money = 0.0
    var title: String? = null
    var timestamp: String? = null
    var appid: String? = null
    var partnerid: String? = null
    var prepayId: String? = null
    var nonceStr: String? = null
    var packageapp: String? = null
    var sign: String? = null
    var kjpayinfo: String? = null

    override fun toString(): String {
        // Null string fields print as 'null' inside quotes; money prints unquoted.
        return "PayInfoBean{" +
                "alipayinfo='" + alipayinfo + '\'' +
                ", money=" + money +
                ", title='" + title + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", packageapp='" + packageapp + '\'' +
                ", sign='" + sign + '\'' +
                ", kjpayinfo='" + kjpayinfo + '\'' +
                '}'
    }
}
