/*
 * Posts a request of the pay module to the pay server as JSON, with the user's token as a header,
 * and hands the reply, parsed into the given type, or the failure to the callback on the main
 * thread. Called from the tasks that the view models run on an IO thread.
 */
package com.dradavo.pay.network.util

import android.os.Handler
import android.os.Looper
import com.dradavo.pay.network.callback.Callback
import com.dradavo.pay.network.callback.FailureRunnable
import com.dradavo.pay.network.callback.SuccessRunnable
import com.google.gson.Gson
import okhttp3.OkHttpClient
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object PayRequests {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> postJson(url: String, token: String?, params: Map<String, Any?>, type: Type, callback: Callback<T>) {
        try {
            val headers = mutableMapOf<String, String>()
            token?.let { headers["token"] = it }
            val request = RequestFactory.newPostJsonRequest(url, headers, params)
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw java.io.IOException("HTTP ${response.code}")
                }
                val data: T = Gson().fromJson(response.body!!.string(), type)
                mainHandler.post(SuccessRunnable(callback, data))
            }
        } catch (e: Exception) {
            mainHandler.post(FailureRunnable(callback, e))
        }
    }
}
