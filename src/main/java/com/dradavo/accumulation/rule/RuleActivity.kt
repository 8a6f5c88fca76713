/*
 * Shows the trees recorded for one sample plot, grouped by species, and lets the user add rows,
 * switch species and start volume calculations. The plot id comes from the intent. onResume
 * rebuilds the species chips from the plot's stored trees and the common species list, then
 * reloads the tree rows for the selected chip. Calculations run either in an async task or through
 * JavaScript in a hidden WebView, whose finish listeners reload the rows and rewrite the volume
 * cells of the last clicked row holder. Selection state lives in currentTreeNamePosition,
 * currentRulePosition, currentClickTree and holder, and the adapters' click listeners keep it
 * current.
 */
package com.dradavo.accumulation.rule

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppSettings
import cn.dradavo.mapzone.login.bean.LoginSet
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.interfaces.CallFinishListen
import com.dradavo.accumulation.base.interfaces.NewCallFinishListen
import com.dradavo.accumulation.base.jsinteration.CalErJsInterationNew
import com.dradavo.accumulation.base.jsinteration.CalYiJsInterationNew
import com.dradavo.accumulation.base.manager.CommonSpeciesManager
import com.dradavo.accumulation.base.manager.UpdataManager
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.databinding.ActivityRuleBinding
import com.dradavo.accumulation.utils.calcTreeHeightByAverage
import com.dradavo.accumulation.utils.calcTreeHeightByCurve
import com.dradavo.accumulation.utils.deleteIdFromSp
import com.dradavo.accumulation.utils.getSubCompartmentHeightType
import com.dradavo.accumulation.view.RecyclerItemDecoration
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.dradavo.error.SafeRunnable
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.os.AsyncTask
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Holds the view binding, the two adapters and the WebView bridge objects; every lateinit member
 * is set in onCreate, before onResume first reads them.
 */
class RuleActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which setContentView in onCreate triggers.
     */
    private val binding by lazy { ActivityRuleBinding.inflate(layoutInflater) }
    private lateinit var ruleAdapter: RuleDataAdapter
    private lateinit var treeNameAdapter: TreeNameAdapter
    /**
     * -1 means no species chip is selected; otherwise it indexes treeNameAdapter.data and is set
     * by initTreeNameData or a chip click.
     */
    private var currentTreeNamePosition = -1
    /**
     * Adapter position of the last clicked tree row, -1 until a row is clicked; clearData resets
     * it.
     */
    private var currentRulePosition = -1
    /**
     * Starts as an empty Species so that initTreeNameData falls back to the first chip on the
     * first resume.
     */
    private var currentClickTree = Species()
    private lateinit var erJsInteration: CalErJsInterationNew
    private lateinit var yiJsInteration: CalYiJsInterationNew
    /**
     * Plot id from the intent extra "id"; when it is null, initData and initTreeNameData skip the
     * reload and keep the previous ruleData.
     */
    private var id: String? = ""
    /**
     * All trees of the plot across every species, as last read from the database; the row list
     * shows only the subset for the current species.
     */
    private var ruleData: MutableList<SubCompartmentPlotTree> = mutableListOf()

    /**
     * Runs when the unary JavaScript calculation reports back. For the matching result code it
     * posts a reload and a redraw of the selected row's volume cells to the UI thread, then starts
     * the binary calculation for the selected row. The row handed to calc is read on the calling
     * thread, so the posted reload may not have run yet. The listener returns false in every case.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val callYiFinishListen = CallFinishListen { resultCode ->
        if (resultCode == "INSERTORUPDATEJIANCHIDATA_TRUE") {
            runOnUiThread {
                initData(true)
                if (currentRulePosition != -1) {
                    val data =
                        if (ruleAdapter.dataList.size > currentRulePosition) {
                            ruleAdapter.dataList[currentRulePosition]
                        } else {
                            SubCompartmentPlotTree()
                        }
                    changeData(data)
                }
            }
            Log.i("TAG", "calc()")

            // When no row is selected or the list has shrunk below the selected position, a blank
            // tree is passed instead of a stored row.
            val data =
                if (currentRulePosition >= 0 && ruleAdapter.dataList.size > currentRulePosition) {
                    ruleAdapter.dataList[currentRulePosition]
                } else {
                    SubCompartmentPlotTree()
                }
            calc(data)
        }
        false
    }
    /**
     * Runs when the binary JavaScript calculation finishes. Only the "calc" tag, which calc passes
     * to the script, triggers the reload and the redraw of the selected row's volume cells; the
     * count argument is not read.
     */
    private val callErFinishListen =
            NewCallFinishListen { tag, jiejieCount ->
                val funName = tag
                if (funName == "calc") {
                    Log.i("TEST123", "标准地二元蓄积计算结束")
                    runOnUiThread {
                        initData(true)
                        if (currentRulePosition != -1) {
                            val data =
                                if (ruleAdapter.dataList.size > currentRulePosition) {
                                    ruleAdapter.dataList[currentRulePosition]
                                } else {
                                    SubCompartmentPlotTree()
                                }
                            changeData(data)
                        }
                    }
                }
                false
            }


    /**
     * Writes the single-tree and total volume of one tree record into the cells of the row held in
     * holder; while no row has been clicked, holder is null and every write is skipped. A binary
     * value is preferred, and an empty, "0" or "0.0" binary value falls back to the unary one.
     * Example: voL_BINARY_SINGLE "0.0" with voL_UNARY_SINGLE "0.35" shows 0.35 as formatted by
     * getXuJiValue.
     */
    private fun changeData(data: SubCompartmentPlotTree) {

        val volBinarySingle = data.voL_BINARY_SINGLE
        val xujiBinarySingle =
            if (volBinarySingle.isNullOrEmpty() || volBinarySingle == "0" || volBinarySingle == "0.0")
                ""
            else
                volBinarySingle
        // An empty or zero unary value becomes "-", which is then handed to
        // FileUtil.convertStringToDouble.
        val xujiUnarySingle =
            if (data.voL_UNARY_SINGLE.isNullOrEmpty() || data.voL_UNARY_SINGLE == "0" || data.voL_UNARY_SINGLE == "0.0")
                "-"
            else
                data.voL_UNARY_SINGLE

        // When the tv_cai_zhu and tv_liu_zhu cells of the row are both empty, the single-tree
        // volume shows "-" instead of a computed value.
        if (holder?.itemView?.findViewById<TextView>(R.id.tv_cai_zhu)?.text.toString().isNullOrEmpty() &&
            holder?.itemView?.findViewById<TextView>(R.id.tv_liu_zhu)?.text.toString().isNullOrEmpty()
        ) {
            holder?.itemView?.findViewById<TextView>(R.id.tv_dan_xuji)?.text =
                "-"
        } else {
            // xujiBinarySingle is "" whenever the binary value was empty or zero, so the unary
            // value is converted in that case.
            holder?.itemView?.findViewById<TextView>(R.id.tv_dan_xuji)?.text =
                CalResultUtils.getXuJiValue(
                    if (xujiBinarySingle.isNullOrEmpty() || xujiBinarySingle == "0" || xujiBinarySingle == "-")
                        FileUtil.convertStringToDouble(xujiUnarySingle)
                    else FileUtil.convertStringToDouble(xujiBinarySingle)
                )
            // Empty text from getXuJiValue is replaced with "-", so the cell never stays blank.
            holder?.itemView?.findViewById<TextView>(R.id.tv_dan_xuji)?.text =
                holder?.itemView?.findViewById<TextView>(R.id.tv_dan_xuji)?.text.let {
                    if (it.isNullOrEmpty()) "-"
                    else holder?.itemView?.findViewById<TextView>(R.id.tv_dan_xuji)?.text
                }
        }

        // The same binary-over-unary choice as above, applied to the whole-record fields
        // voL_BINARY and voL_UNARY.
        val voBinary = data.voL_BINARY
        val xujiBinary =
            if (voBinary.isNullOrEmpty() || voBinary == "0" || voBinary == "0.0")
                ""
            else
                voBinary
        val xujiUnary =
            if (data.voL_UNARY.isNullOrEmpty() || data.voL_UNARY == "0" || data.voL_UNARY == "0.0")
                "-"
            else
                data.voL_UNARY

        // Unlike the single-tree cell, the total cell is written whatever the count cells contain.
        holder?.itemView?.findViewById<TextView>(R.id.tv_ji_xuji)?.text =
            CalResultUtils.getXuJiValue(
                if (xujiBinary.isNullOrEmpty() || xujiBinary == "0" || xujiBinary == "-")
                    FileUtil.convertStringToDouble(xujiUnary)
                else FileUtil.convertStringToDouble(xujiBinary)
            )
        holder?.itemView?.findViewById<TextView>(R.id.tv_ji_xuji)?.text =
            holder?.itemView?.findViewById<TextView>(R.id.tv_ji_xuji)?.text.let {
                if (it.isNullOrEmpty()) "-"
                else holder?.itemView?.findViewById<TextView>(R.id.tv_ji_xuji)?.text
            }
    }

    /**
     * Reloads the plot's trees and shows those of the selected species. With isRefresh true the
     * adapter list is replaced through setDataList, as after a calculation. Otherwise setData is
     * used, the list scrolls to its last row and the species totals are recounted. It also sets
     * the diameter column title, the empty hint and the optional header columns.
     */
    private fun initData(isRefresh: Boolean) {
        id?.let {
            ruleData =
                DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(it)
        }
        var data: MutableList<SubCompartmentPlotTree> = mutableListOf()
        // Without chips, or with a position past the last chip, the shown list stays empty.
        if (treeNameAdapter.data.size > 0) {
            if (treeNameAdapter.data.size > currentTreeNamePosition) {
                data =
                    ruleData.filter {
                        it.species == treeNameAdapter.data[currentTreeNamePosition].species
                    } as MutableList<SubCompartmentPlotTree>
            }
        }
        if (isRefresh) {
            this@RuleActivity.ruleAdapter.dataList = data
        } else {
            this@RuleActivity.ruleAdapter.setData(data)
            binding.rcvRuleData.scrollToPosition(ruleAdapter.itemCount - 1)
            if (this@RuleActivity.ruleAdapter.dataList.size > 0)
                recountTotalTree()
        }
        // The empty hint follows ruleData, which holds all species of the plot, not only the
        // filtered list.
        binding.llEmpty.visibility = if (ruleData.size == 0) View.VISIBLE else View.GONE
        // The first shown row's dbH_TYPE picks the title: "0" gives 胸径 and any other value gives
        // 径阶. Without rows, the global calculation mode decides instead.
        if (data.isNotEmpty()) {
            binding.clHeadView.tvXiongJingTitle.text =
                    if (data[0].dbH_TYPE == "0") "胸径" else "径阶"
        } else {
            binding.clHeadView.tvXiongJingTitle.text =
                    if (Utils.getCalMode() == "0") "胸径" else "径阶"
        }

        // The plot record decides whether the llTreeHeight and llLiuZhu header columns are
        // visible.
        val subCompartment =
            DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(
                id
            )
        binding.clHeadView.llTreeHeight.visibility =
            if (Utils.getTreeHeightColumnIsShow(subCompartment)) View.VISIBLE else View.GONE
        binding.clHeadView.llLiuZhu.visibility =
            if (Utils.getSaveTreeColumnIsShow(subCompartment)) View.VISIBLE else View.GONE
    }

    /**
     * Wires the buttons and both adapters. It must run after initView, because it reads the
     * lateinit adapters.
     */
    private fun initListener() {
        // The settings screen receives the plot id and the code and name of the selected species.
        binding.ivSetting.clickWithTrigger {
            startActivity(Intent(this, RuleSettingActivity::class.java).apply {
                putExtra("id", id)
                putExtra("species", currentClickTree.species)
                putExtra("name", currentClickTree.name)
            })
        }
        binding.btnCalcData.clickWithTrigger {
            // A calculation starts only when the plot has a stored tree; UpdataManager is started
            // before the result screen opens for this plot.
            if (ruleData.isNotEmpty()) {
                UpdataManager.getInstance().start(true, true)
                startActivity(Intent(this, RuleResultActivity::class.java).apply {
                    putExtra("PLOT_ID", id)
                })
            }

        }
        binding.btnAddData.clickWithTrigger {
            binding.llEmpty.visibility = View.GONE
            // A new row is refused while the last row still has an empty dbh, so at most one blank
            // row sits at the bottom; a null dbh does not block.
            if (this@RuleActivity.ruleAdapter.adapterData.isNotEmpty()) {
                if (this@RuleActivity.ruleAdapter.adapterData[this@RuleActivity.ruleAdapter.adapterData.size - 1].dbh
                        ?.isEmpty() == true
                ) {
                    return@clickWithTrigger
                }
            }
            // New rows are stored as 胸径 records (dbH_TYPE "0") for the selected species, marked
            // modified and not deleted.
            val data = SubCompartmentPlotTree()
            data.mzguid = UUID.randomUUID().toString()
            data.ploT_ID = id
            data.species = currentClickTree.species
            data.specieS_NAME = currentClickTree.name
            data.iS_DELETED = "0"
            data.iS_MODIFIED = "1"
            data.dbH_TYPE = "0"
            val userID = LoginSet.userInfo.userID
            // toInt throws NumberFormatException if the stored user id is not numeric.
            data.useR_ID = userID.toInt()

            DBManager.getInstance().subCompartmentPlotTreeDao.insert(data)
            // The row is read back by its mzguid, so the adapter holds the stored record rather
            // than the local object.
            ruleAdapter.addData(DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByMZID(data.mzguid))
        }
        treeNameAdapter.setOnClickListener(object : TreeNameAdapter.OnClickListener {
            // Switching species first creates default rows for it when it has none, then loads its
            // rows, sets the column title and the empty hint, and recounts the totals.
            override fun onClick(position: Int, bean: Species) {
                treeNameAdapter.notifyDataSetChanged()
                // A chip with an empty species code only shows the empty hint and leaves the
                // selection unchanged.
                if (bean.species.isNotEmpty()) {
                    currentClickTree = bean
                    currentTreeNamePosition = position
                    // Must run before the query below, so that freshly generated default rows are
                    // included.
                    insertDataByTreeChanged(bean)
                    val speciesTrees =
                        DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotIDAndSpecie(
                            id,
                            currentClickTree.species
                        )
                    binding.clHeadView.tvXiongJingTitle.text =
                        if (speciesTrees.isNotEmpty()) {
                            if (speciesTrees[0].dbH_TYPE == "0") "胸径" else "径阶"
                        } else {
                            if (Utils.getCalMode() == "0") "胸径" else "径阶"
                        }
                    ruleAdapter.setData(speciesTrees)
                    binding.rcvRuleData.scrollToPosition(ruleAdapter.itemCount - 1)
                    if (ruleAdapter.dataList.size == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                    } else {
                        binding.llEmpty.visibility = View.GONE
                    }
                } else binding.llEmpty.visibility = View.VISIBLE

                recountTotalTree()
            }
        })

        ruleAdapter.setOnClickListener(object : RuleDataAdapter.OnClickListener {
            override fun onClick(holder: RuleDataAdapter.ItemViewHolder) {
                // Deselects and redraws the previously selected row before storing the new
                // position and holder; changeData later writes into that holder.
                if (currentRulePosition != -1 && holder.adapterPosition != currentRulePosition) {
                    val data =
                        if (ruleAdapter.dataList.size > currentRulePosition) {
                            ruleAdapter.dataList[currentRulePosition]
                        } else {
                            SubCompartmentPlotTree()
                        }
                    data?.isSelect = false
                    Log.i("TAG111", "onClick: 1")
                    ruleAdapter.notifyItemChanged(currentRulePosition)
                }
                currentRulePosition = holder.adapterPosition
                this@RuleActivity.holder = holder
            }
        })

    }


    /**
     * Builds the species chips from the common species that occur among the plot's trees, each
     * species once, in the order they first appear among the trees. A previously selected species
     * keeps its selection; when none is selected, the first chip is chosen.
     */
    private fun initTreeNameData() {
        id?.let {
            ruleData =
                DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(it)
        }
        val commonSpeciesList = CommonSpeciesManager.getInstance().commonUsedSpeciesList
        val uniqueSpeciesList = mutableListOf<Species>()
        ruleData.forEach { s ->
            commonSpeciesList.forEach {
                // contains relies on Species equality and keeps a species from being added twice
                // when many trees share it.
                if (s.species == it.species && !uniqueSpeciesList.contains(it)) {
                    uniqueSpeciesList.add(it)
                }
            }
        }
        // Restores the selection by species code. isClicked is cleared on the first chip before it
        // is set on the match, which is the same object when the match is at index 0.
        for (index in uniqueSpeciesList.indices) {
            if (uniqueSpeciesList[index].species == currentClickTree.species) {
                uniqueSpeciesList[0].isClicked = false
                currentClickTree = uniqueSpeciesList[index]
                currentTreeNamePosition = index
                uniqueSpeciesList[index].isClicked = true
                break
            }
        }

        // Applies while currentClickTree has no species code, as on the first resume, or while its
        // species no longer has a chip.
        if ((TextUtils.isEmpty(currentClickTree.species) ||
                uniqueSpeciesList.none { it.species == currentClickTree.species }) &&
            uniqueSpeciesList.size > 0
        ) {
            currentClickTree = uniqueSpeciesList[0]
            currentTreeNamePosition = 0
            uniqueSpeciesList[0].isClicked = true
        }

        treeNameAdapter.data = uniqueSpeciesList
        treeNameAdapter.notifyDataSetChanged()
        recountTotalTree()
    }

    /**
     * Lays out the species chips three per row with 5 dp spacing and the tree rows as a vertical
     * list. Both adapters start empty and are filled in onResume.
     */
    private fun initView() {
        binding.rcvTreeName.layoutManager = GridLayoutManager(this, 3)
        binding.rcvTreeName.addItemDecoration(
            RecyclerItemDecoration(
                dp2px(this@RuleActivity, 5f),
                dp2px(this@RuleActivity, 5f),
                3
            )
        )
        binding.rcvRuleData.layoutManager = LinearLayoutManager(this)
        treeNameAdapter = TreeNameAdapter(this@RuleActivity, mutableListOf())
        binding.rcvTreeName.adapter = treeNameAdapter
        binding.rcvTreeName.isVerticalScrollBarEnabled = true

        ruleAdapter = RuleDataAdapter(this@RuleActivity, mutableListOf())
        binding.rcvRuleData.adapter = ruleAdapter
        // With item animations off, notifyItemChanged redraws a row in place without animating it.
        binding.rcvRuleData.itemAnimator = null
    }

    /**
     * Loads the calculation page into the hidden WebView and exposes the two bridge objects to it
     * as calEr3 and calYi3; their listeners are the callbacks defined above.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        erJsInteration = CalErJsInterationNew(callErFinishListen)
        yiJsInteration = CalYiJsInterationNew(callYiFinishListen)
        binding.calWebView.settings.javaScriptEnabled = true
        binding.calWebView.webChromeClient = InitWebChromeClientOne()
        binding.calWebView.webViewClient = InitWebViewClient()
        binding.calWebView.webChromeClient = InitWebChromeClientTwo()
        binding.calWebView.addJavascriptInterface(erJsInteration, "calEr3")
        binding.calWebView.addJavascriptInterface(yiJsInteration, "calYi3")
        binding.calWebView.loadUrl("file:///android_asset/caljavascript.html")
    }

    /**
     * initView creates the adapters that initListener and the later loads use, and the id must be
     * read before onResume runs the loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val params = binding.tvTitle.layoutParams
        (params as Toolbar.LayoutParams).gravity = Gravity.CENTER

        // Registered here and unregistered in onDestroy, so "scroll" events arrive for the whole
        // lifetime of the screen.
        EventBus.getDefault().register(this)
        id = intent.getStringExtra("id")
        binding.tvTitle.text = intent.getStringExtra("name")
        initView()
        initListener()
        initWebView()

        val decorView = window.decorView
        val rootLayout = decorView.rootView
        // Hide the calculate button while the soft keyboard covers more than 20% of the window
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val screenHeight = rootLayout.height
            val rect = Rect()
            rootLayout.getWindowVisibleDisplayFrame(rect)
            val keypadHeight = screenHeight - (rect.bottom - rect.top)

            // Example: with a 2000 px root and a visible frame 1400 px tall, keypadHeight is 600,
            // which exceeds 400, so the button hides.
            if (keypadHeight > screenHeight * 0.2) {
                binding.btnCalcData.visibility = View.GONE
            } else {
                binding.btnCalcData.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on every return, including from the settings and result screens, so chips, rows and
     * totals reflect changes made there. Chips are built first because initData filters by the
     * selected chip.
     */
    override fun onResume() {
        super.onResume()
        initTreeNameData()
        initData(isRefresh = false)
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14 px.
     */
    private fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }


    /**
     * Resets both selections and empties the row list; ruleData and the chips keep their contents.
     */
    fun clearData() {
        currentTreeNamePosition = -1
        currentRulePosition = -1
        ruleAdapter.clear()
        binding.llEmpty.visibility = View.VISIBLE
    }

    /**
     * Seeds a species with default rows when the plot has none for it, following the global
     * calculation mode. Mode "1" inserts a header row plus one row per diameter class of the
     * plot's range, then recalculates heights; mode "0" inserts a single blank row. Existing rows
     * are never changed.
     */
    fun insertDataByTreeChanged(bean: Species) {
        //查询数据库中指定树种、指定标准地的树木
        val speciesTrees =
            DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotIDAndSpecie(
                id,
                bean.species
            )
        if (speciesTrees.isEmpty() && Utils.getCalMode() == "1") {
            //检索调查方法为“径阶”、对应小班+标准地+树种，且树木无数据，根据SubCompartmentPlot.DBH_RANGE设置，关联生成标准地记录和各径阶记录
            val plot =
                DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(id)
            // The class list comes from the plot's dbH_RANGE through Utils.getJJRangeBySelf, and
            // each entry becomes one row's dbh.
            val dbhRange = Utils.getJJRangeBySelf(plot.dbH_RANGE)
            //关联生成标准地记录
            val data = SubCompartmentPlotTree()
            val guid = UUID.randomUUID().toString()
            data.mzguid = guid
            data.ploT_ID = id
            // dbh "-1" marks the header row, unlike the class rows, whose dbh is the class value.
            data.dbh = "-1"
            data.species = bean.species
            data.specieS_NAME = bean.name
            data.dbH_TYPE = "1"
            data.iS_DELETED = "0"
            data.iS_MODIFIED = "1"
            data.useR_ID =
                AppSettings.getInstance().loginUserId.toInt()
            // The rows are collected in the list returned by the query, which is empty here, and
            // inserted in one insertList call.
            speciesTrees.add(data)
            dbhRange.forEach {
                //关联生成径阶记录
                val data = SubCompartmentPlotTree()
                val guid = UUID.randomUUID().toString()
                data.mzguid = guid
                data.ploT_ID = id
                data.dbh = it.toString()
                data.species = bean.species
                data.dbH_TYPE = "1"
                data.specieS_NAME = bean.name
                data.iS_DELETED = "0"
                data.iS_MODIFIED = "1"
                data.useR_ID =
                    AppSettings.getInstance().loginUserId.toInt()
                speciesTrees.add(data)
            }
            DBManager.getInstance().subCompartmentPlotTreeDao.insertList(speciesTrees)
            // Heights are recalculated by average for height type "1" and by curve for "2"; any
            // other type leaves them as inserted.
            if (id?.let { getSubCompartmentHeightType(it) } == "1") {
                calcTreeHeightByAverage(id!!)
            } else if (id?.let { getSubCompartmentHeightType(it) } == "2") {
                calcTreeHeightByCurve(id!!)
            }

        } else if (speciesTrees.size == 0 && Utils.getCalMode() == "0") {
            // In 胸径 mode one row with an empty dbh is inserted, which the add button then treats
            // as the pending blank row.
            val dao = DBManager.getInstance().subCompartmentPlotTreeDao
            //检索调查方法为“胸径”、对应小班+标准地+树种，且无标准地记录，在默认位置插入标准地记录
            val data = SubCompartmentPlotTree()
            val guid = UUID.randomUUID().toString()
            data.mzguid = guid
            data.ploT_ID = id
            data.dbh = ""
            data.species = bean.species
            data.specieS_NAME = bean.name
            data.dbH_TYPE = "0"
            data.iS_DELETED = "0"
            data.iS_MODIFIED = "1"
            data.useR_ID =
                AppSettings.getInstance().loginUserId.toInt()
            //插入标准地记录
            dao.insert(data)
        }
    }


    /**
     * Back recalculates the plot's sub-compartment through AreaUtils.calPlotRecordFinal and passes
     * its id to deleteIdFromSp before the base class handles the click. The menu action opens the
     * settings screen, like the settings icon.
     */
    override fun onClickMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val plot =
                    DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(id)
                val subCompartment =
                    DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(plot?.subcompartmenT_ID)
                // A missing plot or sub-compartment skips the recalculation, but back still
                // proceeds.
                if (subCompartment != null) {
                    AreaUtils.calPlotRecordFinal(subCompartment)
                    subCompartment.subcompartmenT_ID?.let { deleteIdFromSp(it) }
                }
                return super.onClickMenuItem(item)
            }

            R.id.action_menu -> {
                startActivity(Intent(this, RuleSettingActivity::class.java).apply {
                    putExtra("id", id)
                    putExtra("species", currentClickTree.species)
                    putExtra("name", currentClickTree.name)
                })
                return true
            }

            else -> return super.onClickMenuItem(item)
        }
    }


    /**
     * Starts the binary volume calculation on the UI thread. When AreaUtils.getZQCode returns "21"
     * or "35", CalcAsyncTask runs with this activity and bean is not passed on. Otherwise the row
     * goes to the WebView with tag "calc", which callErFinishListen matches when the script
     * finishes.
     */
    @SuppressLint("StaticFieldLeak")
    fun calc(bean: SubCompartmentPlotTree) {
        runOnUiThread {
            val zqCode = AreaUtils.getZQCode()
            if (zqCode == "21" || zqCode == "35") {
                CalcAsyncTask(this).execute()

            } else {
                val calWebView = binding.calWebView
                AreaUtils.calSingleErYuanByJs(bean, calWebView, erJsInteration, "calc")
            }
        }

    }


    /**
     * Starts the unary calculation. For the same two codes CalcYiAsyncTask gets the row. Otherwise
     * the WebView call carries the result code that callYiFinishListen waits for before chaining
     * into calc.
     */
    fun calcYi(bean: SubCompartmentPlotTree) {
        runOnUiThread {
            val zqCode = AreaUtils.getZQCode()
            if (zqCode == "21" || zqCode == "35") {
                CalcYiAsyncTask(bean, this).execute()
            } else {
                Log.i("TAG", "calcYi: ")
                val calWebView = binding.calWebView
                AreaUtils.calYiYuanXuJiWebViewNew(
                    bean, calWebView, yiJsInteration, "INSERTORUPDATEJIANCHIDATA_TRUE"
                )
            }
        }
    }

    /**
     * Returns the plot id; a new id from setId takes effect on the next load.
     */
    fun getId(): String? {
        return id
    }

    /**
     * Row view last clicked in the tree list; changeData writes the volume cells into it, and it
     * stays null until a row is clicked.
     */
    private var holder: RuleDataAdapter.ItemViewHolder? = null

    fun setId(id: String?) {
        this.id = id
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_rule, menu)
        return true
    }


    /**
     * Handles string events on the main thread inside SafeRunnable. "scroll" moves the list down
     * by 36 dp after 100 ms, but only when the selected row is the last row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: String) {
        object : SafeRunnable(this) {
            override fun run_try(context: Context) {
                when (event) {

                    "scroll" -> {
                        // Example: with 5 rows and currentRulePosition 4, 5 equals 4 + 1, so the
                        // scroll is posted.
                        if (this@RuleActivity.ruleAdapter.dataList.size == currentRulePosition + 1) {
                            val handler = Handler()
                            handler.postDelayed({
                                runOnUiThread {
                                    binding.rcvRuleData.scrollBy(
                                        0,
                                        dp2px(this@RuleActivity, 36f)
                                    )
                                }
                            }, 100)
                        }
                    }

                    "delete" -> {


                    }
                }
            }
        }

    }

    /**
     * For every chip, sums cuT_TREES and, when the plot shows its retained-tree column, savE_TREES
     * over the species' stored trees. The sum goes into the chip's count and into its visible
     * tv_count text.
     */
    fun recountTotalTree() {
        runOnUiThread {
            treeNameAdapter.data.forEachIndexed { index, speciesEntity ->
                val totalTreeCount: Int
                val trees =
                    DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotIDAndSpecie(
                        id,
                        speciesEntity.species
                    )
                totalTreeCount = run {
                    var i = 0
                    trees?.forEach {
                        if (!TextUtils.isEmpty(it.cuT_TREES.toString())) {
                            i += it.cuT_TREES
                        }
                        // The plot is read again for every tree to decide whether savE_TREES
                        // counts. Example: two trees with cuT_TREES 3 and 2 and savE_TREES 1 and 0
                        // give 5 with the column hidden and 6 with it shown.
                        if (Utils.getSaveTreeColumnIsShow(
                                DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(
                                    id
                                )
                            ) && !TextUtils.isEmpty(it.savE_TREES.toString())
                        ) {
                            i += it.savE_TREES
                        }
                    }
                    i
                }
                speciesEntity.count = totalTreeCount
                // Chips are found by child index, and for an index with no attached child the safe
                // calls skip the text update.
                val frameLayout = binding.rcvTreeName.getChildAt(index)
                val countView = frameLayout?.findViewById<TextView>(R.id.tv_count)
                countView?.text = "${totalTreeCount}株"
            }
        }
    }

    /**
     * Checks a row position and scrolls. For diameter-class lists (first row dbH_TYPE "1") it only
     * scrolls. For 胸径 lists, when the position is the last row and that row has a dbh, the add
     * button is clicked to append a new blank row before scrolling.
     */
    fun ruleDataItemClickCheck(position: Int) {
        runOnUiThread {
            if (!this@RuleActivity.ruleAdapter.dataList.isNullOrEmpty()) {
                if (ruleAdapter.dataList[0].dbH_TYPE == "1") {
                    scrollToBottom()
                    return@runOnUiThread
                }
            }
            if (!ruleAdapter.dataList.isEmpty()) {
                if (ruleAdapter.dataList[0].dbH_TYPE == "0") {
                    if (position == ruleAdapter.adapterData.size - 1) {
                        if (this@RuleActivity.ruleAdapter.adapterData[this@RuleActivity.ruleAdapter.adapterData.size - 1].dbh.isNullOrEmpty()) {

                        } else binding.btnAddData.performClick()
                    }
                }
            }
            scrollToBottom()
        }
    }

    /**
     * Scrolls to the last row after 50 ms, only when the row count lies within four of the
     * selected position. Example: position 10 scrolls for 6 to 14 rows, and position -1 scrolls
     * only for 0 to 3 rows.
     */
    private fun scrollToBottom() {
        if ((currentRulePosition - 4) <= ruleAdapter.dataList.size && ruleAdapter.dataList.size <= (currentRulePosition + 4)) {
            Handler().postDelayed({
                runOnUiThread {
                    binding.rcvRuleData.scrollToPosition(ruleAdapter.itemCount - 1)
                }
            }, 50L)
        }
    }


    /**
     * Logs what the calculation page writes to its console.
     */
    private class InitWebChromeClientOne : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.i("calWebView", consoleMessage.message())
            return true
        }
    }

    /**
     * Keeps the calculation page and its links in this WebView.
     */
    private class InitWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
    }

    /**
     * Logs the page's console and answers its alert() without a dialog (the WebView is hidden).
     */
    private class InitWebChromeClientTwo : WebChromeClient() {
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
     * The binary volumes of this plot computed from the local tables of the region (codes 21 and
     * 35) off the UI thread; then the same refresh as when the calculation page answers "calc".
     */
    @Suppress("DEPRECATION")
    private class CalcAsyncTask(private val activity: RuleActivity) : AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void?): Int {
            return activity.id?.let { AreaUtils.calErYuanXuJiNew(it) } ?: 0
        }

        override fun onPostExecute(result: Int) {
            activity.callErFinishListen.onfinish("calc", "")
        }
    }

    /**
     * The unary volume of one tree from the local tables of the region, saved; then the same
     * follow-up as when the calculation page answers for it.
     */
    @Suppress("DEPRECATION")
    private class CalcYiAsyncTask(private val bean: SubCompartmentPlotTree, private val activity: RuleActivity) :
        AsyncTask<Void, Void, Unit>() {
        override fun doInBackground(vararg params: Void?) {
            DBManager.getInstance().subCompartmentPlotTreeDao.update(AreaUtils.calYiYuanXuJiNew(bean))
        }

        override fun onPostExecute(result: Unit) {
            activity.callYiFinishListen.onfinish("INSERTORUPDATEJIANCHIDATA_TRUE")
        }
    }
}
