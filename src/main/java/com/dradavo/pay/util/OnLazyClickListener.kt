/*
 * A click listener that calls onLazyClick only for a non-null view that passes the shared click
 * throttle.
 */
package com.dradavo.pay.util

import android.view.View

interface OnLazyClickListener : View.OnClickListener {

    fun onLazyClick(v: View?)

    override fun onClick(v: View?) {
        if (null != v && v.clickEnable()) {
            onLazyClick(v)
        }
    }
}
