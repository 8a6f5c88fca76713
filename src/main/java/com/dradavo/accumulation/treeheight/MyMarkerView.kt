/*
 * A chart marker for a highlighted point: it shows the entry's x as 胸径 and its y as 树高 in
 * tvContent. It places itself centred horizontally above the point, using an offset computed once
 * from the view's size and then reused.
 */
package com.dradavo.accumulation.treeheight

import android.content.Context
import android.widget.TextView
import com.dradavo.accumulation.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class MyMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    // 显示标记值的文本视图
    private val tvContent: TextView = findViewById(R.id.tvContent)
    private var mOffset: MPPointF? = null
    // 至关重要的方法，用来绑定data
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // 每次高亮被选中的数据时设置标记显示的内容，在选中点改变时调用。。
        tvContent.text = """
            胸径:${e.x}
            树高:${e.y}
            """.trimIndent()
        // The text is set before calling super, because the base MarkerView measures and lays out
        // the view, so its size fits the new text.
        super.refreshContent(e, highlight)
    }
    // 计算出标记的偏移量，使其中心位于图形上方
    override fun getOffset(): MPPointF {
        // Computed on the first call only. For example, width 200 and height 80 give (-100, -80):
        // half the width to the left and the full height upward.
        if (mOffset == null) {
            mOffset = MPPointF(
                -(this.width / 2).toFloat(),
                (-this.height).toFloat()
            )
        }
        return mOffset!!
    }
}
