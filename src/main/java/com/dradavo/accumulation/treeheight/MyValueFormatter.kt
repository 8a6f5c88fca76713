/*
 * Formats chart labels. Axis and bar labels use one decimal place with grouping in the default
 * locale, so 1234.56 becomes "1,234.6". Point labels join the raw x and y with a comma, and a null
 * entry gives "null,null".
 */
package com.dradavo.accumulation.treeheight

import java.text.DecimalFormat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

class MyValueFormatter : ValueFormatter() {

    private val format: DecimalFormat = DecimalFormat("###,##0.0")

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return format.format(value);
    }

    override fun getBarLabel(barEntry: BarEntry?): String {
        return format.format(barEntry?.y)
    }

    override fun getPointLabel(entry: Entry?): String {
        return "${entry?.x},${entry?.y}"
    }


}
