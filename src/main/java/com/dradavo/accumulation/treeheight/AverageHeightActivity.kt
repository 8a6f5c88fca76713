/*
 * Shows the tree-height sample rows for each plot of one sub-compartment, identified by the "id"
 * extra. It averages the heights per species into a results list, writes those averages back onto
 * the plot's tree records, and then starts a follow-up calculation. That calculation runs either
 * as a CalcTask or through a JavaScript page in a hidden WebView. Opening the screen loads the
 * plots, selects the first one, loads its height rows and fills the results. Plot clicks, row
 * clicks and species picks then mutate the shared fields currentPlot, currentRulePosition and
 * lastPlotId. The WebView answers through callErFinishListen, which finishes the sub-compartment
 * record only when the answer belongs to the plot stored in lastPlotId.
 */
package com.dradavo.accumulation.treeheight

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.Dialogs
import cn.dradavo.mapzone.login.bean.LoginSet
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh
import com.dradavo.accumulation.base.interfaces.NewCallFinishListen
import com.dradavo.accumulation.base.jsinteration.CalErJsInterationNew
import com.dradavo.accumulation.base.manager.WrapContentLinearLayoutManager
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.bean.AverageHeightResultBean
import com.dradavo.accumulation.databinding.ActivityAverageHeightBinding
import com.dradavo.accumulation.view.RecyclerItemDecoration
import java.util.UUID
import android.os.AsyncTask
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

class AverageHeightActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same view tree.
     */
    private val binding by lazy { ActivityAverageHeightBinding.inflate(layoutInflater) }
    /**
     * Stays null until initData finds at least one plot; while null, the plot ID passed to DAO
     * queries and to new rows is null too.
     */
    private var currentPlot: SubCompartmentPlot? = null
    private lateinit var plotNameAdapter: PlotNameAdapter
    private lateinit var heightCurverAdapter: HeightCurverAdapter
    private lateinit var heightResuleAdapter: AverageHeightResuleAdapter
    private lateinit  var erJsInteration: CalErJsInterationNew
    /**
     * Index of the selected height row, or -1 before any row is clicked; speciesClicked indexes
     * the list with it directly, so it needs a row click first.
     */
    private var currentRulePosition = -1

    /**
     * Sub-compartment ID read from the intent; it is used to look up the sub-compartment and is
     * also stamped on every new height row.
     */
    var id: String? = ""

    /**
     * The order matters: initView creates the lateinit adapters that initData and initListener
     * use, and initWebView sets erJsInteration, which calc needs later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        id = intent.getStringExtra("id")

        initTitle()

        initView()

        initData()

        initListener()

        initWebView()
    }

    private fun initListener() {
        // Switching plots redraws the name grid, then replaces the height rows and recomputes the
        // per-species results for the new plot.
        plotNameAdapter.onClickListener = object : PlotNameAdapter.OnClickListener {
            override fun onClick(position: Int, currentData: SubCompartmentPlot) {
                plotNameAdapter.notifyDataSetChanged()
                currentPlot = currentData
                initTreeData(currentData)
                initResultData()
            }

        }

        binding.rcvRuleData.addOnScrollListener(RuleDataScrollListener())
        // On a row click, the previously selected row is unselected and redrawn, and its two edit
        // fields lose focus before the new position is stored.
        heightCurverAdapter.onClickListener = object : HeightCurverAdapter.OnClickListener {
            override fun onClick(holder: HeightCurverAdapter.ItemViewHolder) {// 条目点击事件
                if (currentRulePosition != -1) {
                    if (holder.adapterPosition != currentRulePosition) { // 点击条目非当前条目
                        (if (heightCurverAdapter.dataList.size > currentRulePosition) {
                            heightCurverAdapter.dataList[currentRulePosition]
                        } else {
                            SubCompartmentPlotTreeHigh()
                        }).setSelect(false)
                        heightCurverAdapter.notifyItemChanged(currentRulePosition, 0)
                        val view = binding.rcvRuleData.layoutManager?.findViewByPosition(currentRulePosition)
                        view?.let {
                            val etExperience = it.findViewById<EditText>(R.id.tv_cai_zhu)
                            etExperience?.clearFocus()
                        }
                        view?.let {
                            val etDgj = it.findViewById<EditText>(R.id.tv_tree_height)
                            etDgj?.clearFocus()
                        }
                    }
                }
                // The position is stored even on the first click, when there was no previous
                // selection to clear.
                currentRulePosition = holder.adapterPosition
            }

            // The picked species code and name always go into the in-memory row, but the row is
            // written to the database only when height, species and DBH are all non-empty.
            override fun speciesClicked(currentData: Species) {
                heightCurverAdapter.dataList[currentRulePosition].setSPECIES(currentData.getSPECIES())
                heightCurverAdapter.dataList[currentRulePosition].setSPECIES_NAME(currentData.getNAME())

                if (heightCurverAdapter.dataList[currentRulePosition].getHEIGHT()
                        .isNullOrEmpty().not()
                ) {
                    if (heightCurverAdapter.dataList[currentRulePosition].getSPECIES()
                            .isNullOrEmpty().not()
                    ) {
                        if (heightCurverAdapter.dataList[currentRulePosition].getDBH()
                                .isNullOrEmpty().not()
                        ) {
                            DBManager.getInstance().subCompartmentPlotTreeHighDao
                                .updateOrInsert(heightCurverAdapter.dataList[currentRulePosition])
                        }
                    }
                }
            }

        }
    }

    /**
     * Back arrow: a fully blank last row is dropped silently, then the first row still missing
     * DBH, species or height opens the confirm dialog and consumes the event.
     */
    override fun onClickMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val dataList = heightCurverAdapter.dataList
                // 空数据的情况
                if (dataList.isNotEmpty()
                    && dataList[dataList.size - 1].getDBH().isNullOrEmpty()
                    && dataList[dataList.size - 1].getSPECIES().isNullOrEmpty()
                    && dataList[dataList.size - 1].getHEIGHT().isNullOrEmpty()
                ) {
                    dataList.removeAt(heightCurverAdapter.dataList.size - 1)
                    heightCurverAdapter.notifyItemRemoved(dataList.size)
                }
                // The return inside forEachIndexed leaves onClickMenuItem itself, so only the
                // first incomplete row is reported; with rows [complete, no height] the dialog
                // names row 2.
                dataList.forEachIndexed { index, item ->
                    if (item.getDBH().isNullOrEmpty()
                        || item.getSPECIES().isNullOrEmpty()
                        || item.getHEIGHT().isNullOrEmpty()
                    ) {
                        showConfirmDialog(index)
                        return true
                    }
                }
                return super.onClickMenuItem(item)
            }

            else -> {
                // 执行默认操作
                return super.onClickMenuItem(item)
            }
        }
    }

    /**
     * Groups the rows by species code and averages their heights; a row with an empty height adds
     * 0 but still counts, so heights "10" and "" average to 5.0.
     */
    private fun initResultData() {
        val formatResultList = mutableMapOf<String, String>()// key species, value result

        val dataList = heightCurverAdapter.dataList
        val maps = dataList.groupBy { it.getSPECIES() }
        maps.forEach { (key, rightCheckList) ->
            var sum = 0.0
            rightCheckList.forEach {
                sum += it.getHEIGHT().run {
                    if (isNullOrEmpty()) {
                        0.0
                    } else {
                        FileUtil.convertStringToDouble(it.getHEIGHT())
                    }
                }
            }
            // 求平均 key为树种
            val average = FileUtil.doubleToString(sum / rightCheckList.size, 2, false)
            formatResultList[key] = average
        }
        formatResultData(formatResultList)// 格式化为界面需要的数据模型格式
    }

    /**
     * Builds one result line per species: its name, the calPingJunXiongJingNew value computed from
     * the plot trees of that species in the current plot, and the average height from
     * formatResultList, or an empty string when there is none.
     */
    private fun formatResultData(formatResultList: Map<String, String>) {
        val dataList = heightCurverAdapter.dataList
        val list = mutableListOf<AverageHeightResultBean>()// 最终界面列表数据

        // 将树高数据按照树种分类
        val maps = dataList.groupBy { it.getSPECIES() }
        //去除空值
        if (maps.containsKey("")) {
            (maps as MutableMap<String, List<SubCompartmentPlotTreeHigh>>).remove("")
        }
        // groupBy never creates an empty group, so plotTrees[0] always exists and supplies the
        // species name shown.
        maps.forEach { (key, plotTrees) ->
            val subCompartmentPlotTreeDao = DBManager.getInstance().subCompartmentPlotTreeDao
            val currentData = subCompartmentPlotTreeDao.getPlotTreesByPlotIDAndSpecie(
                currentPlot?.getPLOT_ID(), key
            )
            Log.i("TAG", "formatResultData:currentData =  $currentData")
            val pingJunXiongJing = CalResultUtils.calPingJunXiongJingNew(currentData)
            Log.i("TAG", "calcTreeHeight: $key   $pingJunXiongJing")
            var number = formatResultList[key] // 平均树高
            if (number.isNullOrEmpty()) {
                number = ""
            }
            list.add(
                AverageHeightResultBean(
                    plotTrees[0].getSPECIES_NAME(),
                    FileUtil.doubleToString(pingJunXiongJing, 2, false),
                    number
                )
            )
        }

        heightResuleAdapter.setData(list)
    }

    /**
     * Marks the first plot as clicked before handing the list to the adapter. With no plots,
     * currentPlot stays null, and initResultData runs on the still-empty row list, which gives an
     * empty result list.
     */
    private fun initData() {
        val dbManager = DBManager.getInstance()
        val subCompartment = dbManager.subCompartmentDao.getSubCompartmentByID(id)
        // 查询样地数据
        val subCompartmentPlotDao = dbManager.subCompartmentPlotDao
        val plots = subCompartmentPlotDao.getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())

        if (plots.isNotEmpty()) {
            plots[0].setClicked(true)
        }
        plotNameAdapter.data = plots
        plotNameAdapter.notifyDataSetChanged()

        if (plots.isNotEmpty()) {
            currentPlot = plots[0]
            initTreeData(plots[0])
        }
        // 查询平均树高数据
        initResultData()
    }

    /**
     * Loads the height rows for this sub-compartment and plot. When there are none, one blank row
     * is seeded with a new UUID, the IDs, the deleted/modified flags and the logged-in user, so
     * the list is never empty.
     */
    private fun initTreeData(currentData: SubCompartmentPlot) {
        val dbManager = DBManager.getInstance()
        val treeCurverDao = dbManager.subCompartmentPlotTreeHighDao
        var resultList = treeCurverDao.getTreeHighsBySubAndPlotID(id, currentData.getPLOT_ID())
        if (resultList.isNullOrEmpty()) {// 若为空 创建第一行空数据
            val list = mutableListOf<SubCompartmentPlotTreeHigh>()
            val plotTreeHigh = SubCompartmentPlotTreeHigh()
            plotTreeHigh.setMZGUID(UUID.randomUUID().toString())
            plotTreeHigh.setSUBCOMPARTMENT_ID(id)
            plotTreeHigh.setPLOT_ID(currentData.getPLOT_ID())
            plotTreeHigh.setSPECIES("")
            plotTreeHigh.setSPECIES_NAME("")
            plotTreeHigh.setIS_DELETED("0")
            plotTreeHigh.setIS_MODIFIED("1")
            val user = LoginSet.userInfo
            val userID = user.userID
            plotTreeHigh.setUSER_ID(userID.toInt())
            list.add(plotTreeHigh)
            resultList = list
        }
        // The empty placeholder is hidden because the row list always holds at least one entry at
        // this point.
        binding.llEmpty.visibility = View.GONE
        heightCurverAdapter.setData(resultList)
    }

    private fun initTitle() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        (binding.tvTitle.layoutParams as Toolbar.LayoutParams).gravity = Gravity.CENTER
        binding.tvTitle.text = "平均树高"
    }


    /**
     * Three lists are set up: a 3-column plot-name grid with 5dp gaps, the editable height rows,
     * and the per-species results.
     */
    private fun initView() {
        // 设置属性列表布局管理对象
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.rcvTreeName.layoutManager = gridLayoutManager
        val spacing = dp2px(this, 5f)
        val columnSpacing = dp2px(this, 5F)
        val spanCount = 3
        binding.rcvTreeName.addItemDecoration(
            RecyclerItemDecoration(
                spacing,
                columnSpacing,
                spanCount
            )
        )
        plotNameAdapter = PlotNameAdapter(this, mutableListOf())
        binding.rcvTreeName.adapter = plotNameAdapter
        //滚动条设置显示
        binding.rcvTreeName.isVerticalScrollBarEnabled = true

        binding.rcvRuleData.layoutManager = WrapContentLinearLayoutManager(this)
        heightCurverAdapter = HeightCurverAdapter(this, mutableListOf())
        binding.rcvRuleData.adapter = heightCurverAdapter

        binding.rcvTestData.layoutManager = WrapContentLinearLayoutManager(this)
        heightResuleAdapter = AverageHeightResuleAdapter(this, mutableListOf())
        binding.rcvTestData.adapter = heightResuleAdapter
    }


    /**
     * The bridge is registered under the name "calEr3" before the asset page loads, so the page's
     * scripts can call back into erJsInteration.
     */
    private fun initWebView() {
        erJsInteration = CalErJsInterationNew(callErFinishListen)
        val webSettings: WebSettings = binding.calWebView.settings
        webSettings.javaScriptEnabled = true
        binding.calWebView.webChromeClient = CalWebChromeClient()
        binding.calWebView.webViewClient = CalWebViewClient()
        binding.calWebView.webChromeClient = CalWebChromeClient2()
        binding.calWebView.addJavascriptInterface(erJsInteration, "calEr3")
        binding.calWebView.loadUrl("file:///android_asset/caljavascript.html")
    }

    /**
     * Only "calc" answers are handled. The value is parsed as the primary key of a plot tree, and
     * a value that does not parse yields no tree. Because lastPlotId is non-null, a null plot ID
     * never matches. A match finalizes the sub-compartment once, and then lastPlotId is cleared so
     * later answers for that plot do nothing. The listener always returns false.
     */
    private val callErFinishListen =
        NewCallFinishListen { methodName, value ->
            if (methodName == "calc") {
                val number = value.toIntOrNull() // 如果字符串无法解析为整数，结果将为null
                val subCompartmentPlotTree = number?.let {
                    DBManager.getInstance().subCompartmentPlotTreeDao
                        .getPlotTreesByPkUID(it)
                }
                Log.i(
                    "323",
                    ": subCompartmentPlotTree = ${subCompartmentPlotTree?.getPLOT_ID()}"
                )
                if (lastPlotId == subCompartmentPlotTree?.getPLOT_ID()) {
                    Log.i("TAG", "id : $id")
                    AreaUtils.calPlotRecordFinal(
                        DBManager.getInstance().subCompartmentDao
                            .getSubCompartmentByID(id)
                    )
                    lastPlotId = ""
                }
            }
            false
        }


    /**
     * Holds the plot whose calculation was last started; when currentPlot is null it becomes the
     * string "null" via toString.
     */
    var lastPlotId = ""
    /**
     * Recomputes the per-species averages, then gives each plot tree that has a DBH the average
     * height of the rows of its species that have both DBH and height. For example, heights 12 and
     * 14 for a species give every tree of that species "13.00" in HEIGHT and 13.0 in DBH_HEIGHT.
     * The trees are saved, the calculation is started and the results list is refreshed.
     */
    fun calcTreeHeight() {
        //计算平均树高
        val formatResultList = mutableMapOf<String, String>()// key species, value result

        val dataList = heightCurverAdapter.dataList
        val maps = dataList.groupBy { it.getSPECIES() }
        maps.forEach { (key, rightCheckList) ->
            var sum = 0.0
            rightCheckList.forEach {
                sum += it.getHEIGHT().run {
                    if (isNullOrEmpty()) {
                        0.0
                    } else {
                        FileUtil.convertStringToDouble(it.getHEIGHT())
                    }
                }
            }
            // 求平均 key为树种
            val average = FileUtil.doubleToString(sum / rightCheckList.size, 2, false)
            formatResultList[key] = average
        }

        val plotTreeDao = DBManager.getInstance().subCompartmentPlotTreeDao
        val plotTrees = plotTreeDao.getPlotTreesByPlotID(currentPlot?.getPLOT_ID())
        if (plotTrees.isNullOrEmpty().not()) {
            plotTrees.forEach {
                if (it.getDBH().isNullOrEmpty().not()) {
                    //为plot_tree 赋值树高
                    val list = heightCurverAdapter.dataList.filter { data ->
                        data.getSPECIES() == it.getSPECIES() &&
                                data.getDBH().isNotEmpty() && data.getHEIGHT().isNotEmpty()
                    }
                    var sum = 0.0
                    list.forEach { data ->
                        sum += data.getHEIGHT().run {
                            if (isNullOrEmpty()) {
                                0.0
                            } else {
                                FileUtil.convertStringToDouble(data.getHEIGHT())
                            }
                        }
                    }
                    // A zero sum covers the case where no row qualifies, so the division by
                    // list.size never runs on an empty list.
                    if (sum != 0.0) {
                        it.setHEIGHT(FileUtil.doubleToString(sum / list.size, 2, false))
                        it.setDBH_HEIGHT(FileUtil.convertStringToDouble(FileUtil.doubleToString(sum / list.size, 2, false)))
                    }
                }
            }
            DBManager.getInstance().subCompartmentPlotTreeDao
                .updateAll(plotTrees)
        }
        // calc is started before lastPlotId is set, and the WebView answer is matched against
        // lastPlotId in callErFinishListen.
        currentPlot?.getPLOT_ID()?.let { calc(it) }
        lastPlotId = currentPlot?.getPLOT_ID().toString()
        //刷新列表显示最新数据
        formatResultData(formatResultList)
    }

    /**
     * The row number is shown 1-based. Cancel only closes the dialog, while confirm also finishes
     * the activity, leaving the incomplete row behind.
     */
    private fun showConfirmDialog(i: Int) {
        val sb: StringBuilder = StringBuilder().apply {
            append(
                "检测到第" + (i + 1) + "条树高数据(树种，胸径，树高)未录入完整，若退出则会导致该数据"
            )
            append("被删除，您确定要退出吗？")
        }
        val title: String = "删除提示"
        val msg: String = sb.toString()
        Dialogs.showChoiceMessage(
            context, title, msg,
            false, object : Dialogs.SafeClickListener() {
                @Throws(Exception::class)
                override fun onClickListener_try(v: View, alert: Dialog) {
                    alert.dismiss()
                    if (v.id == com.calvira.R.id.dialog_cancel) {
                        return
                    }
                    // 点击确定退出
                    finish()
                }
            })
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes
     * 14.
     */
    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Runs on the UI thread. For the two listed region codes a CalcTask does the work. Any other
     * code goes through the WebView under the method name "calc", and the result comes back via
     * callErFinishListen.
     */
    @SuppressLint("StaticFieldLeak")
    fun calc(plotId: String) {
        runOnUiThread {
            val zqCode = AreaUtils.getZQCode()
            if ("21" == zqCode || "35" == zqCode) {
                val calcTask: CalcTask = CalcTask(plotId, this)
                calcTask.execute()
            } else {
                val webView = binding.calWebView
                AreaUtils.calErYuanXuJiWebViewNew(plotId, webView, erJsInteration, "calc")
            }
        }
    }

    /**
     * Only a click on the last row that already has a DBH appends a new blank row, stamped the
     * same way as the seed row in initTreeData. Clicks on other rows, or on a last row without a
     * DBH, do nothing.
     */
    fun ruleDataItemClickCheck(adapterPosition: Int) {
        runOnUiThread {
            if (adapterPosition == heightCurverAdapter.dataList.size - 1) {
                val dbh = heightCurverAdapter.dataList[heightCurverAdapter.dataList.size - 1].getDBH()
                if (dbh.isNullOrEmpty().not()) {
                    binding.llEmpty.visibility = View.GONE
                    if (heightCurverAdapter.dataList.isNotEmpty()) {
                        // 最后一条的胸径为空时不再新增
                        val key = heightCurverAdapter.dataList[heightCurverAdapter.dataList.size - 1].getDBH()
                        if (key != null && key.isEmpty()) {
                            return@runOnUiThread
                        }
                    }
                    val plotTreeHigh = SubCompartmentPlotTreeHigh()
                    plotTreeHigh.setMZGUID(UUID.randomUUID().toString())
                    plotTreeHigh.setSUBCOMPARTMENT_ID(id)
                    plotTreeHigh.setPLOT_ID(currentPlot?.getPLOT_ID())
                    plotTreeHigh.setSPECIES("")
                    plotTreeHigh.setSPECIES_NAME("")
                    plotTreeHigh.setIS_DELETED("0")
                    plotTreeHigh.setIS_MODIFIED("1")
                    val user = LoginSet.userInfo
                    val userID = user.userID
                    plotTreeHigh.setUSER_ID(userID.toInt())

                    heightCurverAdapter.addData(plotTreeHigh)
                    // The post runs after layout, so tvTestDesc.top already includes the new row.
                    // A top of 1200px scrolls to 400, and a top of 600 scrolls to 600.
                    binding.nsvScroll.post {
                        Log.i("TAG", "ruleDataItemClickCheck: " + dp2px(this, 276f))
                        if (binding.tvTestDesc.top > 800) {
                            binding.nsvScroll.scrollTo(
                                0,
                                binding.tvTestDesc.top - 800
                            )
                        } else {
                            binding.nsvScroll.scrollTo(0, binding.tvTestDesc.top)
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs what the calculation page writes to its console.
     */
    private class CalWebChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.i("calWebView", consoleMessage.message())
            return true
        }
    }

    /**
     * Keeps the calculation page and its links in this WebView.
     */
    private class CalWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
    }

    /**
     * Logs the page's console and answers its alert() without a dialog (the WebView is hidden).
     */
    private class CalWebChromeClient2 : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.i("calWebView", consoleMessage.message())
            return true
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            Log.i("calWebView", message)
            result.confirm()
            return true
        }
    }

    /**
     * The binary volumes of the plot computed from the local tables of the region (codes 21 and
     * 35) off the UI thread; the last plot of a run then finishes the sub-compartment record, as
     * callErFinishListen does for the calculation page.
     */
    @Suppress("DEPRECATION")
    private inner class CalcTask(private val plotId: String, private val context: Context) :
        AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void?): Int {
            return AreaUtils.calErYuanXuJiNew(plotId)
        }

        override fun onPostExecute(result: Int) {
            if (lastPlotId == plotId) {
                AreaUtils.calPlotRecordFinal(DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(id))
                lastPlotId = ""
            }
        }
    }

    /**
     * Puts the keyboard away when the rows are dragged.
     */
    private class RuleDataScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val imm = recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(recyclerView.windowToken, 0)
            }
        }
    }
}
