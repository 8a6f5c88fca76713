/*
 * Builds the tally summary screen for one plot whose ID arrives as the "PLOT_ID" intent extra.
 * onCreate sets up the toolbar, then initView attaches the two expandable-list adapters; this must
 * happen before initData, which pushes data into them. initData loads the plot and its trees, then
 * groups the trees by species and merges rows that share species and DBH. When DBH_TYPE is "0", it
 * also folds diameters into classes. Each species becomes one group of the detail list, and a
 * single head group holds a plot total row plus one row per species, computed by calData.
 */
package com.dradavo.accumulation.rule

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.Toolbar
import com.dradavo.accumulation.adapter.HuiZongExpandableHeadAdapter
import com.dradavo.accumulation.adapter.HuiZongExpandableNewAdapter
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.manager.SpeciesManager
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.bean.JianChiHuiZongBeanHead
import com.dradavo.accumulation.bean.JianChiHuiZongBeanNew
import com.dradavo.accumulation.bean.TempHeadBean
import com.dradavo.accumulation.databinding.ActivityRuleResultBinding
import com.dradavo.accumulation.utils.deleteIdFromSp
import com.dradavo.accumulation.utils.getDesc

class RuleResultActivity : BaseActivity() {
    private val binding by lazy {
        ActivityRuleResultBinding.inflate(layoutInflater)
    }
    private lateinit var expandableAdapter: HuiZongExpandableNewAdapter
    private lateinit var expandableHeadAdapter: HuiZongExpandableHeadAdapter
    /**
     * One entry per species, filled in initData and read again there to build the head rows.
     */
    private val huiZongBeanList = ArrayList<JianChiHuiZongBeanNew>()
    /**
     * Only ever receives the single head bean built in initData.
     */
    private val huiZongHeadBeanList = ArrayList<JianChiHuiZongBeanHead>()
    /**
     * Sums a species group into five slots: cut, save, tree count, volume and average DBH. For
     * example, rows with cut 2/save 1 and cut 0/save 3 give slots 0 and 1 of 2.0 and 4.0. Slot 4
     * comes from realplotTreeList, not from list, and stays 0.0 when list is empty.
     */
    private fun calData(
        list: List<SubCompartmentPlotTree>,
        realplotTreeList: List<SubCompartmentPlotTree>
    ): Array<Double> {
        val arrayOf = arrayOf<Double>(0.0, 0.0, 0.0, 0.0, 0.0)
        list.forEach {
            arrayOf[0] = arrayOf[0] + it.CUT_TREES
            arrayOf[1] = arrayOf[1] + it.SAVE_TREES
            arrayOf[2] = arrayOf[2] + it.trees
            // VOL_BINARY is used unless it is null, empty, "0.0", "0" or "-", in which case
            // VOL_UNARY is used instead.
            val vol =
                if (it.VOL_BINARY.isNullOrEmpty() || it.VOL_BINARY == "0.0" || it.VOL_BINARY == "0" || it.VOL_BINARY == "-") {
                    it.VOL_UNARY
                } else {
                    it.VOL_BINARY
                }
            // A chosen volume that is empty, "/" or "-" adds nothing.
            if (vol.isNullOrEmpty() || vol == "/" || vol == "-") arrayOf[3] = arrayOf[3] + 0
            else arrayOf[3] = arrayOf[3] + FileUtil.convertStringToDouble(vol)
            arrayOf[4] = CalResultUtils.calPingJunXiongJingNew(realplotTreeList)
        }

        return arrayOf
    }

    /**
     * Linear search for the first row whose species matches ignoring case and whose DBH is the
     * same text, so "12" and "12.0" count as different. Returns null when nothing matches.
     */
    private fun getSamePlotTree(
        list: ArrayList<SubCompartmentPlotTree>,
        tree: SubCompartmentPlotTree
    ): SubCompartmentPlotTree? {

        list.forEach {
            val species = it.SPECIES
            val dbh = it.DBH

            if (species.equals(tree.SPECIES, true) && dbh == tree.DBH) {
                return it
            }
        }
        return null
    }

    /**
     * Sums VOL_BINARY and falls back to VOL_UNARY only when VOL_BINARY is null or empty. Unlike
     * calData, a VOL_BINARY of "0" is kept. A null or empty list gives 0.0.
     */
    private fun getTotalErYuanXuJiNew(list: List<SubCompartmentPlotTree>?): Double {
        return if (list.isNullOrEmpty()) {
            0.0
        } else {
            var xuJi = 0.0
            list.forEach {
                val vol = if (it.VOL_BINARY.isNullOrEmpty()) it.VOL_UNARY else it.VOL_BINARY
                xuJi += FileUtil.convertStringToDouble(vol)
            }
            xuJi
        }
    }
    private fun initData() {
        val planId = intent.getStringExtra("PLOT_ID")
        val plotInfo=DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(planId)
        val list=DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(planId)
        AreaUtils.calPlotResult(list, plotInfo)
        val subCompartmentInfo=DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(plotInfo?.SUBCOMPARTMENT_ID)
        subCompartmentInfo.SUBCOMPARTMENT_ID?.let { deleteIdFromSp(it) }
        binding.tvHead.text=plotInfo.PLOT_NAME
        binding.tvXingzhuang.text = getDesc(plotInfo.PLOT_FORM)
        binding.tvMianji.text = plotInfo.PLOT_AREA + plotInfo.AREA_UNIT

        // The head group's first row is the plot total taken from plotInfo, with total as cut plus
        // save.
        val jianChiHuiZongBeanHead = JianChiHuiZongBeanHead()
        jianChiHuiZongBeanHead.shuZhong = "汇总"
        val plotTreeList = jianChiHuiZongBeanHead.plotTreeList

        val tempHeadBean = TempHeadBean().apply {
            name = "计"
            cut = plotInfo.CUT_TREES.toDouble()
            save = plotInfo.SAVE_TREES.toDouble()
            total = (plotInfo.CUT_TREES + plotInfo.SAVE_TREES).toDouble()
            // An empty result from getXuJiValue is shown as 0.0 rather than parsed.
            xuji = if (TextUtils.isEmpty(CalResultUtils.getXuJiValue(plotInfo.PLOT_VOL))){
                0.0
            }else{
                CalResultUtils.getXuJiValue(plotInfo.PLOT_VOL).toDouble()
            }

            xiongjing = plotInfo.AVG_DBH.toDouble()

        }
        plotTreeList.add(tempHeadBean)
        // With no trees, neither adapter receives data, so both lists stay empty.
        if (list.isNotEmpty()) {
            // Distinct species codes in first-seen order, so the group order follows the tree
            // list.
            val speciesList = ArrayList<String>()
            list.forEach {
                val species = it.SPECIES
                if (!speciesList.contains(species)) {
                    speciesList.add(species)
                }
            }

            speciesList.forEach {
                val samePlotTrees = CalResultUtils.getSameSpeciesPlotTreeListNew(list, it)
                val yiyuanxuji = CalResultUtils.getTotalYiYuanXuJiNew(samePlotTrees)

                val erYuanXuJi = getTotalErYuanXuJiNew(samePlotTrees)
                // zhushu is taken before merging and later passed as text.
                val zhushu = CalResultUtils.calTotalZhuShuNew(samePlotTrees)
                val newPlotTreeList = ArrayList<SubCompartmentPlotTree>()
                // The first row for each species/DBH pair is kept, with trees reset to allTress;
                // later rows add their allTress, cut, save and volumes into it. For example, two
                // DBH "8" rows with allTress 3 and 2 end as one row with trees 5.
                samePlotTrees.forEach { tree ->
                    val existTree = getSamePlotTree(newPlotTreeList, tree)
                    if (existTree == null) {
                        tree.trees = tree.allTress
                        newPlotTreeList.add(tree)
                    } else {
                        val trees = tree.allTress + existTree.trees
                        val cutTree = tree.CUT_TREES + existTree.CUT_TREES
                        val saveTree = tree.SAVE_TREES + existTree.SAVE_TREES
                        val volUnary = FileUtil.convertStringToDouble(tree.VOL_UNARY) +
                                FileUtil.convertStringToDouble(existTree.VOL_UNARY)

                        // The merged VOL_BINARY holds the sum of each row's preferred volume, so
                        // it may include unary values.
                        val vol =
                            FileUtil.convertStringToDouble(if (tree.VOL_BINARY.isNullOrEmpty()) tree.VOL_UNARY else tree.VOL_BINARY) +
                                    FileUtil.convertStringToDouble(if (existTree.VOL_BINARY.isNullOrEmpty()) existTree.VOL_UNARY else existTree.VOL_BINARY)
                        existTree.trees = trees
                        existTree.CUT_TREES = cutTree
                        existTree.SAVE_TREES = saveTree
                        existTree.VOL_UNARY = volUnary.toString()
                        existTree.VOL_BINARY = vol.toString()
                    }
                }

                val xuji1Str = zhushu.toString()
                val xuji1 = CalResultUtils.getXuJiValue(yiyuanxuji)
                val xuji2 = CalResultUtils.getXuJiValue(erYuanXuJi)
                val shuzhong = SpeciesManager.getInstance().getSpeciesNameByCode(it)
                // Rows with an empty or "0" DBH are dropped before anything else is counted or
                // copied.
                newPlotTreeList.removeIf {
                    it.DBH.isNullOrEmpty() || it.DBH == "0"
                }
                // The deep copy is taken before the class rounding below. In the class branch it
                // becomes realplotTreeList, which calData uses for the average DBH.
                val tempList=Utils.deepCopy(newPlotTreeList)
                // Class grouping depends only on the first row's DBH_TYPE. In the other branch,
                // the same list is passed as both lists.
                if (newPlotTreeList.isNotEmpty() && newPlotTreeList[0].DBH_TYPE == "0"){
                    newPlotTreeList.forEach {
                        // The later toInt calls rely on this text parsing as an integer.
                        it.DBH = Utils.getJingJie(FileUtil.convertStringToDouble(it.DBH)).toString()
                    }
                    // 获取所有小于5的胸径数据
                    val underFiveTrees=ArrayList<SubCompartmentPlotTree>()
                    newPlotTreeList.forEach {tree->
                        if (tree.DBH?.toInt()?:0<5){
                            underFiveTrees.add(tree)
                        }
                    }

                    // All rows under 5 fold into the first of them with DBH "-1". For example,
                    // classes 2 and 4 with cut 1 and 2 become one row with cut 3. Because -1 is
                    // also under 5, the removeIf below drops that row as well, and it is then put
                    // back at index 0.
                    if (underFiveTrees.isNotEmpty()) {
                        underFiveTrees[0].DBH = "-1"
                        underFiveTrees[0].CUT_TREES = underFiveTrees.sumOf { it.CUT_TREES }
                        underFiveTrees[0].SAVE_TREES = underFiveTrees.sumOf { it.SAVE_TREES }
                        underFiveTrees[0].VOL_BINARY = getTotalErYuanXuJiNew(underFiveTrees).toString()
                        underFiveTrees[0].VOL_UNARY = underFiveTrees.sumOf { FileUtil.convertStringToDouble(it.VOL_UNARY) }.toString()
                        underFiveTrees[0].trees = underFiveTrees[0].CUT_TREES + underFiveTrees[0].SAVE_TREES
                    }
                    newPlotTreeList.removeIf {tree->
                        tree.DBH?.toInt()?:0< 5
                    }

                    if (underFiveTrees.isNotEmpty()){
                        newPlotTreeList.add(0,underFiveTrees[0])
                    }

                    //按胸径从小到大排序
                    if (newPlotTreeList.size>1){
                        // Sorting is numeric, so "10" comes after "6" and "-1" comes first.
                        newPlotTreeList.sortBy { it.DBH.toInt() }
                    }
                    val resultPlots = ArrayList<SubCompartmentPlotTree>()
                    //按胸径分组的map
                    val map=newPlotTreeList.groupBy { it.DBH }
                    map.forEach {  (key, newList) ->
                        newList[0].CUT_TREES = newList.sumOf { it.CUT_TREES }
                        newList[0].SAVE_TREES = newList.sumOf { it.SAVE_TREES }
                        newList[0].VOL_BINARY = getTotalErYuanXuJiNew(newList).toString()
                        newList[0].VOL_UNARY = newList.sumOf { FileUtil.convertStringToDouble(it.VOL_UNARY) }.toString()
                        newList[0].trees = newList[0].CUT_TREES + newList[0].SAVE_TREES
                        // 删除除了第一个元素之外的所有元素（如果存在）
                        for (index in newList.size - 1 downTo 1) {
                            (newList as MutableList<SubCompartmentPlotTree>).removeAt(index)
                        }
                        resultPlots.add(newList[0])
                    }

                    // The detail bean carries the species name, the count text, both volumes, the
                    // grouped rows and the raw copy.
                    val jchzbn = JianChiHuiZongBeanNew(
                        shuzhong,
                        xuji1Str,
                        xuji1,
                        xuji2,
                        resultPlots,
                        tempList
                    )

                    huiZongBeanList.add(jchzbn)

                }else{
                    val jchzbn = JianChiHuiZongBeanNew(
                        shuzhong,
                        xuji1Str,
                        xuji1,
                        xuji2,
                        newPlotTreeList,
                        newPlotTreeList
                    )

                    huiZongBeanList.add(jchzbn)
                }

            }

            // Every group starts collapsed after the data is set.
            expandableAdapter.setData(huiZongBeanList)
            for (i in huiZongBeanList.indices) {
                binding.listView.collapseGroup(i)
            }
            expandableAdapter.notifyDataSetChanged()

            // One head row per species, built with calData from the grouped rows and the raw list,
            // appended after the plot total row.
            huiZongBeanList.forEach {
                val tbplotTreeList = jianChiHuiZongBeanHead.plotTreeList
                val tempHeadBean = TempHeadBean()
                tempHeadBean.name = it.shuZhong
                val arrayOfTemp = calData(it.plotTreeList, it.realplotTreeList)
                tempHeadBean.cut = arrayOfTemp[0]
                tempHeadBean.save = arrayOfTemp[1]
                tempHeadBean.total = arrayOfTemp[2]
                tempHeadBean.xuji = arrayOfTemp[3]
                tempHeadBean.xiongjing = arrayOfTemp[4]
                tbplotTreeList.add(tempHeadBean)
            }
            huiZongHeadBeanList.add(jianChiHuiZongBeanHead)
            // The head list only ever holds this one bean, so expanding group 0 opens it.
            expandableHeadAdapter.setData(huiZongHeadBeanList)
            expandableHeadAdapter.notifyDataSetChanged()
            binding.headView.expandGroup(0)

        }
    }

    private fun initView() {
        // These lateinit adapters are used in initData, so initView must run first.
        expandableAdapter = HuiZongExpandableNewAdapter(this)
        expandableHeadAdapter = HuiZongExpandableHeadAdapter(this)

        binding.listView.setAdapter(expandableAdapter)
        binding.headView.setAdapter(expandableHeadAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The cast requires tvTitle to sit directly inside the Toolbar; centring it replaces the
        // emptied default title.
        val layoutParams = binding.tvTitle.layoutParams as Toolbar.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        binding.tvTitle.text = "检尺汇总"
        initView()

        // Runs after initView, so the adapters exist; the page-entry log is sent only after the
        // data is built.
        initData()
        /*埋点start*/
        UploadLogUtil.MZBehaviorLog(this, "测蓄积", "进入标准地检尺汇总页面")
        /*埋点end*/
    }
}
