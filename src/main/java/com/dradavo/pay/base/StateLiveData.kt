/*
 * A LiveData of a request's result that also tells its state: setStart when the request goes out,
 * setSuccess with the data, setError with a code and message. observe calls the matching one of
 * three callbacks on the main thread. Any thread may set.
 */
package com.dradavo.pay.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class StateLiveData<T> : MutableLiveData<T>() {

    private val status = MutableLiveData<LiveDataStatus>()

    fun setStart() {
        status.postValue(LiveDataStatus.START)
    }

    fun setSuccess(data: T) {
        postValue(data)
        status.postValue(LiveDataStatus.SUCCESS)
    }

    fun setError(code: Int = -1, message: String = "") {
        status.postValue(LiveDataStatus.ERROR.setMessage(code, message))
    }

    fun observe(
        owner: LifecycleOwner,
        onStart: () -> Unit,
        onSuccess: (T) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        status.observe(owner) { state ->
            when (state) {
                LiveDataStatus.START -> onStart()
                LiveDataStatus.SUCCESS -> @Suppress("UNCHECKED_CAST") onSuccess(value as T)
                LiveDataStatus.ERROR -> onError(state.state.code, state.state.msg ?: "")
                null -> {}
            }
        }
    }
}
