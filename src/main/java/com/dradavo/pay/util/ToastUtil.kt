/*
 * Builds and shows a centred toast from a custom layout, using the application context.
 */
package com.dradavo.pay.util

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dradavo.pay.R

/**
 * Desc: Toast统一管理类
 */
object ToastUtil {
    fun show(text: CharSequence?, duration: Int =Toast.LENGTH_SHORT): Toast{
        val toast = Toast(AppUtil.getApplication())

        // Null or empty text returns a toast that is neither set up nor shown, so callers still
        // get a non-null Toast.
        if (null == text || text.isEmpty()) {
            return toast
        }

        val view = View.inflate(AppUtil.getApplication() , R.layout.layout_toast, null)
        view.findViewById<TextView>(R.id.tv_content).text = text
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(duration)

        toast.show()

        return toast

    }
}
