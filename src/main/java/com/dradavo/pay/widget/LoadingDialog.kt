/*
 * Shows a loading dialog fragment whose optional text and progress drawable are passed as
 * arguments by newInstance and applied in initData. The dialog ignores outside touches and leaves
 * the content behind it undimmed.
 */
package com.dradavo.pay.widget

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.dradavo.pay.R
import com.dradavo.pay.base.AbsDialogFragment

class LoadingDialog : AbsDialogFragment() {

    companion object {
        private const val TEXT = "text"
        private const val IMG_RES_ID = "imgResId"

        /**
         * initData treats both defaults, an empty string and 0, as not set, and then keeps the
         * layout's own text view and spinner.
         */
        fun newInstance(text: String = "", imgResId: Int = 0): LoadingDialog {
            val mBundle = Bundle().apply {
                putString(TEXT, text)
                putInt(IMG_RES_ID, imgResId)
            }
            val mDialog = LoadingDialog()
            mDialog.arguments = mBundle
            return mDialog
        }
    }

    private val tvLoading by lazy { findViewByID(R.id.tv_loading) as TextView }
    private val pbLoading by lazy { findViewByID(R.id.pb_loading) as ProgressBar }

    override fun initLayoutId(): Int = R.layout.dialog_loading

    override fun customDialog(dialog: Dialog): Dialog {
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun initView() {
    }

    override fun initData() {
        arguments?.apply {
            val text = getString(TEXT)
            // Empty text leaves tvLoading at the visibility set in the layout.
            if (!TextUtils.isEmpty(text)) {
                tvLoading.visibility = View.VISIBLE
                tvLoading.text = text
            }
            // 0 also stands for an absent value, because getInt returns 0 for a missing key.
            val imgResId = getInt(IMG_RES_ID)
            if (imgResId != 0) {
                pbLoading.setIndeterminateDrawableTiled(resources.getDrawable(imgResId))
            }
        }
    }

    override fun setListener() {
    }
}
