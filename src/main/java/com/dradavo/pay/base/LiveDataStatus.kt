/*
 * Three load states, each holding a lazily created StateModel.
 */
package com.dradavo.pay.base

enum class LiveDataStatus {
    START,
    SUCCESS,
    ERROR;

    val state: StateModel by lazy { StateModel() }

    /**
     * Each constant is shared, so a new message overwrites the old one.
     */
    fun setMessage(code: Int, message: String): LiveDataStatus {
        state.setCode(code)
        state.setMsg(message)
        return this
    }
}
