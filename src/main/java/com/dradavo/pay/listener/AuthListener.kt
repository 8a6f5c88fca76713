/*
 * Single callback that receives an authorization result, which may be null.
 */
package com.dradavo.pay.listener

import com.dradavo.pay.bean.AuthResult

interface AuthListener {
    fun onAuthResult(result: AuthResult?)
}
