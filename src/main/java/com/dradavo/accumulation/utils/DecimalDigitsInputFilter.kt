/*
 * Filters input to a numeric field so that it accepts digits, '<' and at most one decimal point,
 * with no more than two digits after the point. A leading point becomes "0.". Each call compares
 * the inserted source with dest at offset dstart. It then rebuilds the text as it would read after
 * the edit and rejects the edit when its value exceeds MAX_VALUE. Returning "" drops the input.
 */
package com.dradavo.accumulation.utils

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * @desc 最多输入两位小数过滤器
 */
class DecimalDigitsInputFilter : InputFilter {

    // 自定义：验证规则
    var p: Pattern = Pattern.compile("([<0-9]|\\.)*")

    companion object {
        const val POINTER_LENGTH = 2
        private const val POINTER = "."

        // 输入值上限，超过时新输入被舍去
        const val MAX_VALUE = Integer.MAX_VALUE
    }

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val sourceText = source.toString()
        val destText = dest.toString()
        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            if (dstart == 0) {
                if (destText.indexOf(POINTER) == 1) {
                    return "0"
                }
            }
            return ""
        }

        val matcher: Matcher = p.matcher(source)
        // 已经输入小数点的情况
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return ""
            } else {
                if (POINTER == source) { // 只能输入一个小数点
                    return ""
                }
            }
            // 验证小数位精度是否正确
            val index: Int = destText.indexOf(POINTER)
            // length counts the point itself. For "3.14", index is 1 and length is 3, so typing
            // after the point is refused, while "3.1" (length 2) still accepts a second decimal.
            val length = destText.trim { it <= ' ' }.length - index

            if (length > POINTER_LENGTH && dstart > index) {
                return ""
            }
        } else {
            if (!matcher.matches()) { // 没有输入小数点的情况下，只能输入数字和小数点
                return ""
            } else {
                if (POINTER == source && dstart == 0) { // 首字母不能输入小数点
                    return "0."
                }
                if ("0" == source && dstart == 0) {
                    return "0"
                }
            }
        }

        // 验证输入金额的大小
        val sumText = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length)
        if (sumText == "-") {
            return sumText
        }
        if (sumText == "<5") {
            return sumText
        }
        val sumText2 = sumText.toDoubleOrNull() ?: return ""
        Log.i("111", "filter: ${if (sumText2 > MAX_VALUE) dest.subSequence(dstart, dend) else sourceText}")

        // Over the cap, the replaced range is returned unchanged, which cancels the edit.
        return if (sumText2 > MAX_VALUE) dest.subSequence(dstart, dend) else sourceText
    }

}
