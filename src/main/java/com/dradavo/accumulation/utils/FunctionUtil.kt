/*
 * Rate-limits callbacks. debounce cancels the pending Timer, so only the last call made within the
 * duration runs, on the Timer's thread. throttle sends calls that arrive within the duration of
 * the last run to otherwise.
 */
package com.dradavo.accumulation.utils

import java.util.Timer
import java.util.TimerTask

object FunctionUtil {
    var lastTimeMill: Long = 0
    private const val DEFAULT_DURATION_TIME = 100L
    var timer: Timer? = null

    /**
     * 函数防抖
     */
    fun debounce(duration: Long = DEFAULT_DURATION_TIME, doThing: () -> Unit) {
        timer?.cancel()
        val newTimer = Timer()
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                doThing()
                newTimer.cancel()
                if (timer === newTimer) timer = null
            }
        }, duration)
        timer = newTimer
    }


    /**
     * 函数节流
     */
    fun throttle(
        duration: Long = DEFAULT_DURATION_TIME, otherwise: (() -> Unit)? = null, doThing: () -> Unit
    ) {
        val currentTime = System.currentTimeMillis()
        // lastTimeMill is one value shared by every throttle caller.
        val isValid = (currentTime - lastTimeMill) <= duration
        if (isValid) {
            otherwise?.let { it() }
            return
        }
        doThing()
        lastTimeMill = System.currentTimeMillis()
    }

}
