/*
 * Extends the Material tab strip so that, once setFragment attaches a PlotRecordFragment, tab
 * switching is refused with a short toast whenever that fragment reports incomplete input.
 */
package com.dradavo.accumulation.view

import android.content.Context
import android.util.AttributeSet
import app.util.ToastUtils
import com.dradavo.accumulation.PlotRecordFragment
import com.google.android.material.tabs.TabLayout

class MFTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private var pFragment: PlotRecordFragment? = null

    override fun selectTab(tab: Tab?) {
        // With no fragment attached, the safe call yields null rather than false, so selection
        // goes ahead; only an explicit false blocks it.
        if (pFragment?.isInputComplete() == false) {
            ToastUtils.showShortToast(pFragment!!.context, "地块名称，计算模型或面积不能为空，请检查！")
            return
        }
        super.selectTab(tab)
    }


    fun setFragment(fragment: PlotRecordFragment) {
        this.pFragment = fragment
    }
}
