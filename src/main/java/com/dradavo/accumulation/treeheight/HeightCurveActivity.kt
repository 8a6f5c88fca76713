/*
 * Lets the user enter sample tree rows (species, dbh, height) for one subcompartment, checks them,
 * and opens HeightCurveResultActivity with the rows as JSON. onResume reads the subcompartment id
 * from the intent. It then builds the list adapter, the JavaScript bridge and the listeners in
 * that order, and initListener depends on the adapter that initView creates. A row is written to
 * the database on a species pick, and only when species, dbh and height are all filled.
 * calcTreeHeight fills tree heights for every plot from the entered rows and starts a per-plot
 * calculation. The web view callback updates the subcompartment totals once the plot recorded in
 * lastPlotId reports back.
 */
package com.dradavo.accumulation.treeheight

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.dialog.Dialogs
import app.util.ToastUtils
import com.google.gson.Gson
import cn.dradavo.mapzone.login.bean.LoginSet
import com.dradavo.accumulation.R.id as Ids
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.calc.tool.DbTools
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh
import com.dradavo.accumulation.base.interfaces.NewCallFinishListen
import com.dradavo.accumulation.base.jsinteration.CalErJsInterationNew
import com.dradavo.accumulation.base.manager.WrapContentLinearLayoutManager
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.databinding.ActivityHeightCurveBinding
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.R.id as ResourceIds
import java.util.ArrayList
import java.util.UUID
import kotlin.text.toIntOrNull
import android.os.AsyncTask
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class HeightCurveActivity : BaseActivity() {
    /**
     * Subcompartment id, read again from the "id" extra on every resume. It is copied into
     * subcompartmenT_ID of new rows and passed to every DAO query here.
     */
    var id: String? = ""
    /**
     * Most recent blank row, set both in initView and in ruleDataItemClickCheck.
     */
    private var plotTreeBean: SubCompartmentPlotTreeHigh? = null
    /**
     * Created in initView. Every other method dereferences it with !!, so none of them may run
     * before the first onResume.
     */
    private var simpleAccumulateAdapter: HeightCurverAdapter? = null
    private val binding by lazy { ActivityHeightCurveBinding.inflate(layoutInflater) }

    /**
     * Adapter position of the last tapped row, or -1 before any tap. speciesClicked indexes the
     * list with it, so a row must be tapped before a species is picked.
     */
    private var currentRulePosition = -1

    /**
     * Built in initWebView around callErFinishListen, registered under "calEr3", and handed to
     * calErYuanXuJiWebViewNew.
     */
    private var erJsInteration: CalErJsInterationNew? = null

    //圆相积计算完成后为了避免多次执行最终执行操作，要加个变量
    private var lastPlotId = ""

    /**
     * Only the layout and toolbar are set here; the list and web view are rebuilt in onResume, so
     * they reload each time the screen returns.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        initTitle()
    }

    /**
     * initView must come before initListener, because the listener setup dereferences the adapter
     * that initView creates.
     */
    override fun onResume() {
        super.onResume()
        id = intent.getStringExtra("id")
        initView()
        initWebView()
        initListener()
        initData()
    }

    private fun initTitle() {
        // The toolbar's own title is cleared so that the centered tvTitle is the only visible
        // title.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (binding.tvTitle.layoutParams as Toolbar.LayoutParams).gravity = Gravity.CENTER
        binding.tvTitle.text = "树高曲线"

    }

    private fun initView() {
        binding.rcvRuleData.layoutManager = WrapContentLinearLayoutManager(this)
        // With no saved rows, the list starts with one blank row: random mzguid, empty species,
        // iS_DELETED "0", iS_MODIFIED "1", and the user id from login, so the list is never empty.
        var treeHighList =
            DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubID(id)
        val list: MutableList<SubCompartmentPlotTreeHigh> = ArrayList()
        if (treeHighList.isNullOrEmpty()) {
            val plotTreeBean = SubCompartmentPlotTreeHigh()
            plotTreeBean.mzguid = UUID.randomUUID().toString()
            plotTreeBean.subcompartmenT_ID = id
            plotTreeBean.species = ""
            plotTreeBean.specieS_NAME = ""
            plotTreeBean.iS_DELETED = "0"
            plotTreeBean.iS_MODIFIED = "1"
            plotTreeBean.useR_ID = LoginSet.userInfo.userID.toInt()
            this@HeightCurveActivity.plotTreeBean = plotTreeBean
            list.add(plotTreeBean)
        }
        // The empty placeholder is hidden in both branches, since the list always holds at least
        // one row.
        binding.llEmpty.visibility = View.GONE
        if (treeHighList.isNullOrEmpty())
            treeHighList = list
        simpleAccumulateAdapter = HeightCurverAdapter(this, treeHighList)
        binding.rcvRuleData.adapter = simpleAccumulateAdapter
    }

    private fun initListener() {
        // onClick deselects the previously tapped row when a different row is tapped, redraws it,
        // and takes focus off its two EditTexts before recording the new position.
        simpleAccumulateAdapter!!.onClickListener = object : HeightCurverAdapter.OnClickListener {
            override fun onClick(holder: HeightCurverAdapter.ItemViewHolder) {
                if (currentRulePosition != -1 && holder.adapterPosition != currentRulePosition) {
                    var bean = SubCompartmentPlotTreeHigh()
                    // If the old position is now beyond the list size, a new detached bean is
                    // deselected instead, which avoids an index error.
                    if (simpleAccumulateAdapter!!.dataList.size > currentRulePosition) {
                        bean =
                            simpleAccumulateAdapter!!.dataList
                                .get(currentRulePosition)
                    }
                    bean.setSelect(false)
                    simpleAccumulateAdapter!!.notifyItemChanged(currentRulePosition)
                    val view = binding.rcvRuleData.layoutManager?.findViewByPosition(currentRulePosition)
                    if (view != null) {
                        val tvDiZhu = view.findViewById<EditText>(Ids.tv_cai_zhu)
                        tvDiZhu?.clearFocus()
                    }
                    if (view != null) {
                        val tvHeight = view.findViewById<EditText>(Ids.tv_tree_height)
                        tvHeight?.clearFocus()
                    }
                }
                currentRulePosition = holder.adapterPosition
            }

            // Writes the chosen species code and name into the row at currentRulePosition.
            override fun speciesClicked(bean: Species) {
                simpleAccumulateAdapter!!.dataList[currentRulePosition].species =
                    bean.species;
                simpleAccumulateAdapter!!.dataList[currentRulePosition].specieS_NAME =
                    bean.name

                // Saves only when height, species and dbh are all non-empty. updateOrInsert keys
                // on the existing row, so picking another species again does not add a duplicate.
                if (
                    !simpleAccumulateAdapter!!.dataList[currentRulePosition].height.isNullOrEmpty()
                    &&
                    !simpleAccumulateAdapter!!.dataList[currentRulePosition].species.isNullOrEmpty()
                    &&
                    !simpleAccumulateAdapter!!.dataList[currentRulePosition].dbh.isNullOrEmpty()
                ) {
                    val subCompartmentPlotTreeHighDao =
                        DBManager.getInstance().subCompartmentPlotTreeHighDao
                    subCompartmentPlotTreeHighDao.updateOrInsert(simpleAccumulateAdapter!!.dataList[currentRulePosition])
                }
            }
        }

        // Despite its name, this button validates and submits. It drops a fully blank last row,
        // requires at least one row, requires some species with two or more rows, and requires
        // every row to be complete, showing a toast and stopping at the first failure.
        binding.llItemAddTreeHeight.clickWithTrigger {
            //最后一条数据全部为空时删除
            val dataList=simpleAccumulateAdapter!!.dataList
            if (dataList.isNotEmpty()) {
                val lastData=dataList.get(dataList.size - 1)
                if(lastData.dbh.isNullOrEmpty()&&lastData.species.isNullOrEmpty()&&lastData.height.isNullOrEmpty()) {
                    dataList.removeAt(simpleAccumulateAdapter!!.dataList.size - 1)
                    simpleAccumulateAdapter!!.notifyItemRemoved(dataList.size)
                }
            }


            if (simpleAccumulateAdapter!!.dataList.isEmpty()) {
                ToastUtils.showShortToast(this, "请至少录入一条树高数据")
                return@clickWithTrigger
            }

            // Rows are grouped by species. Example: pine, pine, oak passes the next check because
            // pine has two rows, while pine, oak fails.
            val map = dataList.groupBy { it.species } //为数据添加key 即树种类型
            //检测同一树种是否有两条树数据
            val filterMap = map.filter { it.value.size > 1 }
            if (filterMap.isEmpty()) {
                ToastUtils.showShortToast(this, "同一树种请至少录入两条树高数据")
                return@clickWithTrigger
            }

            //检测数据的完整性
            dataList.forEachIndexed { index, treehigh->
                if(treehigh.dbh.isNullOrEmpty()||treehigh.species.isNullOrEmpty()||treehigh.height.isNullOrEmpty()){
                    // The toast shows index+1, so the first row is reported as row 1.
                    ToastUtils.showShortToast(this, "请确保第${index+1}条数据录入了树种，胸径和树高")
                    return@clickWithTrigger
                }
            }

            val intent = Intent(this, HeightCurveResultActivity::class.java)
            // The whole checked list is serialized with Gson under the "data" extra.
            intent.putExtra("data", Gson().toJson(dataList))
            startActivity(intent)
        }
    }

    /**
     * 规则点击时检测
     */
    fun ruleDataItemClickCheck(position: Int) {
        // Posted to the UI thread because it changes the adapter and views. Only when the tapped
        // row is the last one and its dbh is filled is a new blank row appended, so the list keeps
        // one empty row at its end for further entry.
        runOnUiThread {
            if (position == simpleAccumulateAdapter!!.dataList.size - 1) {
                var treeBean: SubCompartmentPlotTreeHigh =
                    simpleAccumulateAdapter!!.dataList[simpleAccumulateAdapter!!.dataList.size - 1]
                if (!treeBean.dbh.isNullOrEmpty()) {
                    binding.llEmpty.visibility = View.GONE
                    if (
                        simpleAccumulateAdapter!!.dataList.isNotEmpty() &&
                        simpleAccumulateAdapter!!.dataList[simpleAccumulateAdapter!!.dataList.size - 1]
                            .dbh?.isEmpty() == true
                    ) return@runOnUiThread
                    // The new row gets the same defaults as the first blank row in initView.
                    val plotTreeBean = SubCompartmentPlotTreeHigh()
                    plotTreeBean.mzguid = UUID.randomUUID().toString()
                    plotTreeBean.subcompartmenT_ID = id
                    plotTreeBean.species = ""
                    plotTreeBean.specieS_NAME = ""
                    plotTreeBean.iS_DELETED = "0"
                    plotTreeBean.iS_MODIFIED = "1"
                    plotTreeBean.useR_ID = LoginSet.userInfo.userID.toInt()
                    this@HeightCurveActivity.plotTreeBean = plotTreeBean
                    simpleAccumulateAdapter!!.addData(plotTreeBean)
                }
            }
        }
    }

    /**
     * Enables JavaScript, exposes the bridge as "calEr3", and loads the bundled
     * caljavascript.html; calculation results come back through callErFinishListen.
     */
    private fun initWebView() {
        erJsInteration = CalErJsInterationNew(callErFinishListen)
        binding.calWebView.settings.javaScriptEnabled = true
        binding.calWebView.webChromeClient = HeightCurveWebChromeClient()
        binding.calWebView.webViewClient = HeightCurveWebViewClient()
        binding.calWebView.webChromeClient = HeightCurveWebChromeClientTwo()
        binding.calWebView.addJavascriptInterface(erJsInteration!!, "calEr3")
        binding.calWebView.loadUrl("file:///android_asset/caljavascript.html")
    }

    private fun initData() {
    }

    private fun showConfirmDialog(size: Int) {
        // size is a zero-based index, so the message shows size+1.
        val msg = "检测到"+"第${size + 1}条树高数据(树种，胸径，树高)未录入完整，若退出则会导致该数据被删除，您确定要退出吗？"
        Dialogs.showChoiceMessage(
            context,
            "删除提示", msg, false,
            object : Dialogs.SafeClickListener() {
                override fun onClickListener_try(v: View, dlg: Dialog) {
                    dlg.dismiss()
                    // The cancel button only closes the dialog; any other button also finishes the
                    // activity.
                    if (v.id == ResourceIds.dialog_cancel) {
                        return
                    } else {
                        finish()
                        return
                    }
                }
            }
        )
    }

    public override fun onClickMenuItem(item: MenuItem): Boolean {

        // On the up button, a fully blank last row is dropped. The first incomplete row opens the
        // confirmation dialog and consumes the event with true; otherwise the base class handles
        // it.
        if (item.itemId == android.R.id.home) {
            val dataList =
                simpleAccumulateAdapter!!.dataList
            if (dataList.isNotEmpty()) {
                var lastBean =
                    dataList[dataList.size - 1]
                if (lastBean.dbh.isNullOrEmpty() && lastBean.species.isNullOrEmpty() && lastBean.height.isNullOrEmpty()) {
                    dataList.removeAt(simpleAccumulateAdapter!!.dataList.size - 1)
                    simpleAccumulateAdapter!!.notifyItemRemoved(dataList.size)
                }
            }
            dataList.forEachIndexed { index, data ->
                if (data.dbh.isNullOrEmpty() || data.species.isNullOrEmpty() || data.height.isNullOrEmpty()) {
                    showConfirmDialog(index)
                    return true
                }
            }
            return super.onClickMenuItem(item)
        } else {
            return super.onClickMenuItem(item)
        }

    }

    /**
     * 圆相积计算完成
     */
    private val callErFinishListen = NewCallFinishListen { name, value ->
        if (name == "calc") {
            //根据返回的id 找到返回的是哪个样地，此时要将最后一个样地作为判断点，计算完成后保存计算
            val pkid = value.toIntOrNull()
            // value is parsed as the tree's primary key; a non-numeric value gives null, so plot
            // is null and nothing is updated.
            val plot: SubCompartmentPlotTree? =
                pkid?.let { DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPkUID(it) }
            // Only the callback for the plot stored in lastPlotId (the last plot in
            // calcTreeHeight) recomputes the subcompartment totals, so they run once, not once per
            // plot.
            if (lastPlotId == plot?.ploT_ID) {
                //更新材积
                AreaUtils.calPlotRecordFinal(
                    DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(
                        id
                    )
                )
                // Cleared so that later callbacks for the same plot do not recompute the totals
                // again.
                lastPlotId = ""
            }
        }
        // The listener always returns false.
        false
    }


    /**
     * For each plot, every tree with a dbh gets its height from DbTools.calcSGNew, using only
     * entered rows of the same species. The result is formatted with two digits, kept as text in
     * height, and parsed back as a number in dbH_HEIGHT, so both hold the same rounded value.
     */
    fun calcTreeHeight() {

        val plotList = DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(id)
        plotList.forEachIndexed { index, subCompartmentPlot ->

            val treeList = DBManager.getInstance()
                .subCompartmentPlotTreeDao
                .getPlotTreesByPlotID(subCompartmentPlot.ploT_ID)
            treeList.forEach { subCompartmentPlotTree ->

                if (!subCompartmentPlotTree.dbh.isNullOrEmpty()) {
                    //过滤出树种相同的列表
                    val filterList =
                        simpleAccumulateAdapter!!.dataList
                            .filter { it.species == subCompartmentPlotTree.species }

                    subCompartmentPlotTree.height = FileUtil.doubleToString(
                        DbTools.calcSGNew(
                            filterList,
                            FileUtil.convertStringToDouble(subCompartmentPlotTree.dbh)
                        ), 2, false
                    )
                    subCompartmentPlotTree.dbH_HEIGHT = FileUtil.convertStringToDouble(
                        FileUtil.doubleToString(
                            DbTools.calcSGNew(
                                filterList,
                                FileUtil.convertStringToDouble(subCompartmentPlotTree.dbh)
                            ), 2, false
                        )
                    )
                }
            }
            // The plot's trees are saved in one batch before calc, so the calculation sees the new
            // heights.
            DBManager.getInstance().subCompartmentPlotTreeDao.updateAll(treeList)
            calc(subCompartmentPlot.ploT_ID)
            // The last plot's id is recorded here, after its calc has been posted.
            if (index == plotList.size - 1) {
                lastPlotId = subCompartmentPlot.ploT_ID
            }
        }

    }


    /**
     * Runs on the UI thread because the web view is touched there. A zone code of "21" or "35"
     * starts HeightCurveCalcTask; any other code runs through the web view with the tag "calc",
     * the name that callErFinishListen checks.
     */
    @SuppressLint("StaticFieldLeak")
    fun calc(plotId: String) {
        runOnUiThread {
            val zqCode = AreaUtils.getZQCode()
            if (zqCode == "21" || zqCode == "35") {
                HeightCurveCalcTask(plotId, this).execute()
            } else {
                AreaUtils.calErYuanXuJiWebViewNew(
                    plotId,
                    binding.calWebView, erJsInteration!!, "calc"
                )
            }
        }
    }

    /**
     * Logs what the calculation page writes to its console.
     */
    private class HeightCurveWebChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.i("calWebView", consoleMessage.message())
            return true
        }
    }

    /**
     * Keeps the calculation page and its links in this WebView.
     */
    private class HeightCurveWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
    }

    /**
     * Logs the page's console and answers its alert() without a dialog (the WebView is hidden).
     */
    private class HeightCurveWebChromeClientTwo : WebChromeClient() {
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
     * 35) off the UI thread; the last plot of a run then updates the sub-compartment's volumes, as
     * callErFinishListen does for the calculation page.
     */
    @Suppress("DEPRECATION")
    private inner class HeightCurveCalcTask(private val plotId: String, private val context: Context) :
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
}
