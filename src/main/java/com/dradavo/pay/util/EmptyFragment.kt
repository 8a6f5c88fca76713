/*
 * Starts activities for a result and sends each result back to the lambda that started it. Each
 * callback's position in mBackList is its request code. The fragment is retained so the list
 * outlives configuration changes.
 */
package com.dradavo.pay.util

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class EmptyFragment : Fragment() {

    private val mBackList: MutableList<((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?> by lazy { ArrayList<((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?>() }

    @Synchronized
    fun startActivityForResult(intent: Intent, callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        if (!mBackList.contains(callback)) {
            mBackList.add(callback)
            // The new callback's index becomes the request code. For example, with two earlier
            // entries, the third callback gets code 2.
            startActivityForResult(intent, mBackList.size - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mBackList.size > requestCode) {
            val function = mBackList[requestCode]
            function?.invoke(requestCode, resultCode, data)
            // The slot is set to null rather than removed, so the indices of later callbacks still
            // match their request codes.
            mBackList[requestCode] = null
        }
    }
}
