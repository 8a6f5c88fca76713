/*
 * Builds a single-button dialog fragment whose title, message, message gravity and button text
 * travel through the fragment arguments. A newInstance overload packs them into a Bundle, the lazy
 * properties read them back on first use, and initView applies them to the views. setListener
 * wires the button to the stored confirm callback and then dismisses the dialog.
 */
package com.dradavo.pay.widget

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dradavo.pay.R
import com.dradavo.pay.base.AbsDialogFragment
import com.dradavo.pay.util.clickWithTrigger

class CommonSingleButtonDialog : AbsDialogFragment() {

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"
        private const val GRAVITY = "gravity"
        private const val CONFIRM = "confirm"

        /**
         * This overload always stores Gravity.CENTER_HORIZONTAL; callers needing another alignment
         * use the overload that takes gravity.
         */
        fun newInstance(title: String? = null, content: String? = null, confirm: String? = null): CommonSingleButtonDialog {
            val commonDialogFragment = CommonSingleButtonDialog()
            val bundle = arrayOf(
                TITLE to title,
                CONTENT to content,
                GRAVITY to Gravity.CENTER_HORIZONTAL,
                CONFIRM to confirm
            )
            val args = bundleOf(*bundle)
            commonDialogFragment.arguments = args
            return commonDialogFragment
        }

        fun newInstance(title: String? = null, content: String? = null, gravity: Int = Gravity.CENTER_HORIZONTAL, confirm: String? = null): CommonSingleButtonDialog {
            val commonDialogFragment = CommonSingleButtonDialog()
            val bundle = arrayOf(
                TITLE to title,
                CONTENT to content,
                GRAVITY to gravity,
                CONFIRM to confirm
            )
            val args = bundleOf(*bundle)
            commonDialogFragment.arguments = args
            return commonDialogFragment
        }
    }

    private val tvTitle by lazy { findViewByID(R.id.tv_title) as TextView }
    private val tvText by lazy { findViewByID(R.id.tv_text) as TextView }
    private val btnOpen by lazy { findViewByID(R.id.btn_open) as TextView }

    private val title by lazy { arguments?.getString(TITLE) }
    private val content by lazy { arguments?.getString(CONTENT) }
    private val confirm by lazy { arguments?.getString(CONFIRM) }
    /**
     * Bundle.getInt yields 0 for a missing key, so the CENTER_HORIZONTAL fallback is used only
     * when arguments itself is null.
     */
    private val gravity by lazy { arguments?.getInt(GRAVITY) ?: Gravity.CENTER_HORIZONTAL }

    private var onConfirmListener: (() -> Unit)? = null

    /**
     * customDialog copies this into isCancelable, so setCancel takes effect only when it is called
     * before that copy.
     */
    private var isCancel = true

    override fun initLayoutId(): Int = R.layout.dialog_common_single_button

    override fun customDialog(dialog: Dialog): Dialog {
        isCancelable = isCancel
        return dialog
    }

    override fun initView() {
        // A null or empty title hides the title view rather than leaving a blank line; the message
        // below follows the same rule.
        if (title.isNullOrEmpty().not()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
        if (content.isNullOrEmpty()) {
            tvText.visibility = View.GONE
        } else {
            tvText.visibility = View.VISIBLE
            tvText.text = content
        }
        tvText.gravity = gravity
        // With no confirm text, the button keeps whatever label the layout gives it.
        if (confirm.isNullOrEmpty().not()) {
            btnOpen.text = confirm
        }
    }

    fun setCancel(b: Boolean) {
        this.isCancel = b
    }

    override fun initData() {
    }

    override fun setListener() {
        // The callback runs before dismiss, and a missing callback still dismisses the dialog.
        btnOpen.clickWithTrigger {
            onConfirmListener?.invoke()
            dismiss()
        }
    }

    /**
     * 设置按钮监听器
     */
    fun setOnDialogListener(callBack: (() -> Unit)? = null) {
        // The click handler reads this field on every click, so the callback can be set or
        // replaced after the listener is wired.
        onConfirmListener = callBack
    }
}
