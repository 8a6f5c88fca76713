/*
 * View extensions for click throttling, network-checked clicks, keyboard control, input filters
 * and hint styling. Throttling state lives in two view tags: a per-view delay and the time of the
 * last click. clickEnable compares the two and updates the time, and every throttled listener here
 * and in OnLazyClickListener calls it. Filters are added to an EditText's existing filters rather
 * than replacing them.
 */
package com.dradavo.pay.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradavo.pay.network.util.NetworkStateHelper
import unnamed.charCount
import unnamed.prefixByCount
import java.util.regex.Pattern

private fun <T : View> T.setTriggerDelay(delay: Long) {
    setTag(triggerKey, delay)
}

//上一次点击的时间
private fun <T : View> T.getTriggerLastTime(): Long {
    // A view that has not been clicked reads as time 0, so its first click always passes.
    return if (getTag(triggerLastTimeKey) != null) getTag(triggerLastTimeKey) as Long else 0
}

private fun <T : View> T.setTriggerLastTime(lastTime: Long) {
    setTag(triggerLastTimeKey, lastTime)
}

/**
 * The time is recorded even when a click is rejected, so repeated taps keep pushing the window
 * forward. With a 600 ms delay, taps at 1000, 1500 and 2000 are each 500 ms apart, so the second
 * and third are both rejected.
 */
internal fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val flag = currentTime - getTriggerLastTime() >= getTriggerDelay()
    setTriggerLastTime(currentTime)
    return flag
}

private fun <T : View> T.getTriggerDelay(): Long {
    return if (getTag(triggerKey) != null) getTag(triggerKey) as Long else clickIntervalTime
}

/**
 * Only stores the delay. It takes effect through listeners that call clickEnable, such as
 * OnLazyClickListener.
 */
fun <T : View> T.withTrigger(delay: Long = clickIntervalTime): T {
    setTriggerDelay(delay)
    return this
}

fun <T : View> T.clickWithTrigger(time: Long = clickIntervalTime, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }

}

/**
 * The network is checked only after the throttle passes. When offline, a toast is shown and block
 * does not run.
 */
fun <T : View> T.clickWithTriggerCheckNet(time: Long = clickIntervalTime, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener {
        if (clickEnable()) {
            if (!NetworkStateHelper.SINGLETON.isAvailable()) {
                ToastUtil.show("网络异常，请稍后重试")
                return@setOnClickListener
            }
            block(it as T)
        }
    }
}

fun <T : View> T.longClick(block: (T) -> Boolean) {
    setOnLongClickListener {
        return@setOnLongClickListener block(it as T)
    }
}

//长按检查网络
fun <T : View> T.longClickAndCheckNet(block: (T) -> Boolean) {
    // Returns true when offline, so the long press is consumed and block is not called.
    setOnLongClickListener {
        if (!NetworkStateHelper.SINGLETON.isAvailable()) {
            ToastUtil.show("网络异常，请稍后重试")
            return@setOnLongClickListener true
        }
        return@setOnLongClickListener block(it as T)
    }
}

fun <T : View> T.clickAndCheckNet(block: (T) -> Unit) {
    setOnClickListener {
        if (clickEnable()) {
            if (!NetworkStateHelper.SINGLETON.isAvailable()) {
                ToastUtil.show("网络异常，请稍后重试")
                return@setOnClickListener
            }
            block(it as T)
        }
    }
}

/**
 * Uses a delay set earlier with withTrigger, or clickIntervalTime if none was set.
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}



/**
 * Integer keys for the view tags that hold the trigger delay and the last click time.
 */
private val triggerKey = 1123461123
private val triggerLastTimeKey = 1123460103
const val clickIntervalTime = 600L

fun View.hideKeyboard(): Boolean {
    clearFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard(): Boolean {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.getCharCount(): Int {
    return text.toString().trim().charCount()
}

/*获取View长连点击*/
@SuppressLint("ClickableViewAccessibility")
fun View.longPress(delay: Long = 2 * 1000, block: View.() -> Unit) {
    // Handler() binds to the looper of the calling thread.
    val handler = Handler()
    setOnTouchListener { p0, event ->
        when (event.action) {
            // The action is posted on press and cancelled on release or cancel, so block runs only
            // if the finger stays down for delay milliseconds.
            MotionEvent.ACTION_DOWN -> handler.postDelayed({ block.invoke(this) }, delay)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacksAndMessages(null)
            }
        }

        // Returning true consumes every touch event, so this view's ordinary click handling does
        // not run.
        return@setOnTouchListener true
    }
}

/*禁止输入空格*/
fun EditText.inhibitBlank() {
    // Returning "" drops the inserted text and null keeps it. Only an insertion that is exactly
    // one space is dropped; pasted text that contains spaces still passes.
    val disBlank = InputFilter { source, _, _, _, _, _ ->
        if (" " == source.toString()) "" else null
    }

    filters = listOf(*filters, disBlank).toTypedArray()
}

/*输入密码限制*/
fun EditText.inputTextPassword(){
    // If the inserted chunk holds any character outside the allowed set, the whole chunk is
    // rejected.
    var inputEditTextPassword: (source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int) -> CharSequence? = { source, start, end, _, _, _ ->
        val regexStr = "[^a-zA-Z0-9`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
        val pattern = Pattern.compile(regexStr)
        val matcher = pattern.matcher(source.toString())
        if (matcher.find()) {
            ""
        } else {
            null
        }
    }
    val disBlank = InputFilter { source, start, end, dest, dstart, dend ->
        inputEditTextPassword(source, start, end, dest, dstart, dend)
    }

    filters = listOf(*filters, disBlank).toTypedArray()
}


/** 设置EditText默认提示的大小*/
fun EditText.setHint(text: String? = "请输入手机号", textSize: Int? = 13) {
    val spannableString: SpannableString = SpannableString(text)
    // The true flag gives the size in dp, not pixels.
    val textSize = AbsoluteSizeSpan(textSize!!, true)
    spannableString.setSpan(textSize, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    typeface = Typeface.DEFAULT
    hint = SpannableString(spannableString)
}

fun TextView.setTextColorExt(context: Context, color: Int) {
    // Uses ContextCompat.getColor from API 23 (M) onward and falls back to Resources.getColor on
    // older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        (setTextColor(ContextCompat.getColor(context, color)))
    } else {
        (setTextColor(resources.getColor(color)))
    }
}

fun EditText.maxLength(max: Int) {
    val inputMaxLength = InputFilter { source, _, _, dest, dstart, dend ->
        val destMaxLength = (max - (dest.toString().charCount() - dest.toString().substring(dstart, dend).charCount()))
        when {
            destMaxLength <= 0 -> {
                ""
            }
            destMaxLength >= source.toString().charCount() -> {
                null
            }
            else -> {
                source.toString().prefixByCount(destMaxLength)
            }
        }
    }

    filters = listOf(*filters, inputMaxLength).toTypedArray()
}

/*延迟操作*/
fun View.postDelayed(delayMillis: Long, action: () -> Unit): Runnable {
    // Returns the runnable so the caller can cancel it later with removeCallbacks.
    val runnable = object : Runnable {
        override fun run() {
            action()
        }
    }
    postDelayed(runnable, delayMillis)
    return runnable

}
