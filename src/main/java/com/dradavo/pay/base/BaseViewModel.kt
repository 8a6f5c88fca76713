/*
 * Runs work inside viewModelScope, so every launched block is cancelled when the view model is
 * cleared.
 */
package com.dradavo.pay.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

abstract class BaseViewModel : ViewModel() {

    /**
     * 用于io操作,网络请求等耗时操作
     */
    protected fun executeIO(block: () -> Unit) {
        // The block is not a suspend function, so it cannot call suspend functions.
        viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }

    /**
     * 用于主线程
     */
    protected fun executeMain(block: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }

    /**
     * suspend修改协程上下文 就不需要去切换协程接口
     */
    protected fun executeSuspend(block: suspend () -> Unit) {
        // With no dispatcher given, this uses the scope's default, the main thread.
        viewModelScope.launch {
            block()
        }
    }
}
