/*
 * Builds a tree-height curve screen from species records passed as a JSON string in the "data"
 * intent extra, grouped by species name. For each species, measured diameter/height pairs become
 * scatter points, and DbTools.calcSGNew is sampled at diameters 0 to 80 in steps of 5 to draw a
 * curve. The largest sampled value sets the Y-axis top of both charts, and both X axes span 0 to
 * 80, so the two charts share one scale. The list shows species names; a click computes a height
 * for a typed diameter with the same calcSGNew call. onCreate must run initAdapter before
 * initLineChart, because the latter gives the adapter its data and click listener.
 */
package com.dradavo.accumulation.treeheight

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.calc.tool.DbTools
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.databinding.ActivityHeightCurveResultBinding
import com.github.mikephil.charting.charts.ScatterChart
import com.google.gson.reflect.TypeToken
import java.util.Random
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet

class HeightCurveResultActivity : BaseActivity(){

    private val binding by lazy { ActivityHeightCurveResultBinding.inflate(layoutInflater)  }
    /**
     * Assigned in initAdapter and used in initLineChart, so it is only valid after initAdapter has
     * run.
     */
    private lateinit var heightCurverResultAdapter: HeightCurverResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initTitle()
        initAdapter()
        initLineChart()
    }

    private fun initAdapter() {
        binding.rcvTestData.layoutManager = LinearLayoutManager(this)
        // Starts with an empty list; species names are supplied later through setData once the
        // grouping is done.
        heightCurverResultAdapter = HeightCurverResultAdapter(this, ArrayList())
        binding.rcvTestData.adapter = heightCurverResultAdapter

    }

    private fun initLineChart() {
        binding.lineChart.setDrawBorders(false) //不绘制边框
        // The extra must hold a JSON array of SubCompartmentPlotTreeHigh records; every chart and
        // list row is built from it.
        val dataString: String? = intent.getStringExtra("data")
        Log.i("TAG", "initLineChart: dataString = $dataString")
        val gson = com.google.gson.Gson()
        // The anonymous TypeToken subclass keeps the generic List element type, which plain
        // List::class would lose at runtime.
        val dataJsonArray: List<SubCompartmentPlotTreeHigh> =
            gson.fromJson<List<SubCompartmentPlotTreeHigh>>(dataString,
                object : TypeToken<List<SubCompartmentPlotTreeHigh>>() {}.getType())
        var maxXiong: SubCompartmentPlotTreeHigh? = dataJsonArray.maxByOrNull { it.dbh?.toDoubleOrNull() ?: Double.NEGATIVE_INFINITY }
        var maxHigh: SubCompartmentPlotTreeHigh? = dataJsonArray.maxByOrNull { it.height?.toDoubleOrNull() ?: Double.NEGATIVE_INFINITY }
        Log.i("TAG", "initLineChart: dataJsonArray = ${dataJsonArray.size}")
        Log.i("TAG", "initLineChart: maxXiong = $maxXiong")
        Log.i("TAG", "initLineChart: maxHigh = $maxHigh")
        var sets: MutableList<ILineDataSet> = ArrayList()
        var sets2: MutableList<IScatterDataSet> = ArrayList()

        val list = dataJsonArray
        // groupBy keeps species in first-seen order, and that order drives the category list, the
        // dataset order and the adapter positions.
        val map = list.groupBy { it.getSPECIES_NAME() }

        val category = mutableListOf<String>()
        // Despite its name, this collects the computed curve heights of every species; its maximum
        // sets the Y-axis top of both charts.
        val dbh = mutableListOf<Double>()

        for ((key, value) in map) {
            Log.i("TAG", "initLineChart: map key = $key")
            Log.i("TAG", "initLineChart: map value = $value")
            var entries = ArrayList<Entry>()
            var entries2 = ArrayList<Entry>()
            for (i in value) {
                    // Rows missing either value are skipped, so toFloat never sees an empty
                    // string; they still count toward the curve calculation.
                    if (!i.dbh.isNullOrEmpty() && !i.height.isNullOrEmpty()) {
                        val dbhTemp = i.dbh.toFloat()
                        val heightTemp = i.height.toFloat()
                        entries2.add(Entry(dbhTemp, heightTemp))
                    }
            }
            // Samples diameters 0, 5, …, 80, which gives 17 points. Any result that is NaN or
            // infinite is dropped, so the curve holds only finite points.
            for (i in 0..80 step 5) {
                // map.get(key) is the same group as value, so the curve is fitted to all records
                // of this species.
                var result = DbTools.calcSGNew(map.get(key), i.toDouble())
                if (result.isInfinite() || result.isNaN()) {
                    continue
                }
                dbh.add(result)
                var temp = Entry(i.toFloat(), result.toFloat())
                entries.add(temp)
            }
            category.add(key)
            val lineDataSet = LineDataSet(entries, key)
            val color = Color.argb(
                255,
                Random().nextInt(256),
                Random().nextInt(256),
                Random().nextInt(256)
            )
            lineDataSet.setColor(color)
            lineDataSet.setLineWidth(1.6f)
            lineDataSet.setDrawCircles(false)
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
            sets.add(lineDataSet)

            val scatterDataSet = ScatterDataSet(entries2, category[category.size-1]) //各个ScatterDataSet对应散点组
            scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
            scatterDataSet.setColor(lineDataSet.getColor())
            scatterDataSet.setScatterShapeSize(8f)
            sets2.add(scatterDataSet)
        }

        heightCurverResultAdapter.setData(category)
        // An empty diameter clears the row's result with an "" payload. Otherwise the height is
        // computed and shown with two decimals; for example, a result of 12.345 is shown as
        // "12.35".
        heightCurverResultAdapter.onClickListener = object : HeightCurverResultAdapter.OnClickListener {
            override fun onClick(species: String, xiongJing: String, position: Int) {
                if (xiongJing.isEmpty()) {
                    // Posting to the UI thread ensures the adapter is notified on the main thread,
                    // whatever thread calls the listener.
                    runOnUiThread {
                        heightCurverResultAdapter.notifyItemChanged(position, "")
                    }
                    return
                }
                val result = DbTools.calcSGNew(map.get(species), FileUtil.convertStringToDouble(xiongJing))
                runOnUiThread {
                    heightCurverResultAdapter.notifyItemChanged(position, FileUtil.doubleToString(result, 2, false))
                }
            }
        }

        val data = LineData(sets)
        //设置全部数据值的显示格式
        data.setValueFormatter(MyValueFormatter())

        //LineChart控件无数据时显示的文本信息
        binding.lineChart.setNoDataText("暂无数据")
        //不显示数据值
        data.setDrawValues(false)

        //设置X轴的一些显示格式
        val x: XAxis = binding.lineChart.getXAxis()
        x.setPosition(XAxis.XAxisPosition.BOTTOM) //设置X轴绘制位置
        x.setAxisMinimum(0f) //设置X轴能显示的最小值
        x.setAxisMaximum(80f) //设置X轴能显示的最大值 80
        x.setDrawAxisLine(false) //禁用X轴轴线（绘制的X轴上的那条线）

        //设置左边Y轴的一些显示格式
        val yLeft: YAxis = binding.lineChart.getAxisLeft()

        //设置右边Y轴的一些显示格式
        val yRight: YAxis = binding.lineChart.getAxisRight()
        yRight.setEnabled(false)
        //禁用左侧y轴（默认有数值那条线）
        yLeft.setDrawAxisLine(false)

        yLeft.setGranularity(1f)
        yLeft.setAxisMinimum(0f)
        // One unit of headroom is added above the tallest computed height; for example, a maximum
        // of 23.4 gives a top of 24.4. A non-finite maximum falls back to 100.
        yLeft.setAxisMaximum((dbh.maxOrNull() ?: Double.NaN).let { if (it.isFinite()) (it + 1).toFloat() else 100f })
        Log.i("TAG", "initLineChart: ${dbh.minOrNull()} : ${dbh.maxOrNull()}")

        //设置图例
        val legend: com.github.mikephil.charting.components.Legend = binding.lineChart.getLegend()
        legend.setEnabled(true)
        legend.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER) //设置显示位置
        //设置折线图右下角的描述内容,我这里禁用描述
        val description: com.github.mikephil.charting.components.Description = com.github.mikephil.charting.components.Description()
        description.setEnabled(false)
        binding.lineChart.setDescription(description)
        binding.lineChart.setData(data)
        binding.lineChart.setScaleEnabled(false) //禁止放大缩小
        binding.lineChart.invalidate()

        val scatterData = ScatterData(sets2)
        scatterData.setDrawValues(false)
        binding.scatterChart.setData(scatterData)
        val xAxisS = binding.scatterChart.getXAxis()
        val leftAxis_LL_Scatter = binding.scatterChart.getAxisLeft() // 获取y轴左侧数据
        leftAxis_LL_Scatter.setAxisLineColor(Color.TRANSPARENT)
        xAxisS.setAxisLineColor(Color.TRANSPARENT)
        xAxisS.setDrawAxisLine(false) // 设置X轴轴线（绘制的X轴上的那条线）
        leftAxis_LL_Scatter.setDrawAxisLine(false) // 设置左侧y轴轴线（绘制的X轴上的那条线）

        //设置左边Y轴的一些显示格式
        leftAxis_LL_Scatter.setGranularity(1f)
        xAxisS.setAxisMinimum(0f)
        xAxisS.setAxisMaximum(80f) //设置X轴能显示的最大值 80
        leftAxis_LL_Scatter.setAxisMinimum(0f) //设置Y轴能显示的最小值，固定值
        // Uses the same bounds as the curve chart, with both X axes spanning 0 to 80, so points
        // and curves share one scale.
        leftAxis_LL_Scatter.setAxisMaximum((dbh.maxOrNull() ?: Double.NaN).let { if (it.isFinite()) (it + 1).toFloat() else 100f })

        //设置右边Y轴的一些显示格式
        val rightAxis_LL_Scatter = binding.scatterChart.getAxisRight() // 获取y轴右侧数据
        rightAxis_LL_Scatter.setEnabled(false)
        val xAxis_LL_Scatter = binding.scatterChart.getXAxis()
        // 放在X轴下面显示
        xAxis_LL_Scatter.setPosition(XAxis.XAxisPosition.BOTTOM) //设置X轴绘制位置为底部
        xAxis_LL_Scatter.setTextColor(Color.TRANSPARENT)
        leftAxis_LL_Scatter.setTextColor(Color.TRANSPARENT)

        // Alpha zero gives the scatter chart a fully transparent background.
        binding.scatterChart.setBackgroundColor(Color.parseColor("#00000000"))

        // The marker is inflated from item_line_marker and is attached only to the scatter chart,
        // not the curve chart.
        val mv = MyMarkerView(this, R.layout.item_line_marker)
        binding.scatterChart.setMarker(mv)

        val escriptionS = com.github.mikephil.charting.components.Description()
        escriptionS.setEnabled(false)
        binding.scatterChart.setDescription(escriptionS)

        val legendS = binding.scatterChart.getLegend()
        legendS.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER) //设置显示位置
        legendS.setTextColor(Color.TRANSPARENT)
        binding.scatterChart.setScaleEnabled(false) //禁止放大缩小
        binding.scatterChart.invalidate()
    }

    private fun initTitle() {
        // The toolbar's own title is blanked so that only the centred tvTitle text appears.
        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true) // 设置返回键可用
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (binding.tvTitle.layoutParams as Toolbar.LayoutParams).gravity = Gravity.CENTER
        binding.tvTitle.text = "树高曲线"
    }
}
