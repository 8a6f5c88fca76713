/*
 * Lets the user set how one plot's trees are measured (real-time diameter mode or diameter-class
 * mode), the diameter-class range, and whether two table columns are shown. The plot id, species
 * code and species name come from the intent. onCreate reads them, fills the widgets from the
 * stored plot record and the global config, and only then attaches the listeners. Switching the
 * mode goes through the delete prompt in deleteData, and needChange stops the listener from acting
 * again when a cancel flips the radio group back. Changing the range saves the new range, then
 * showConfirmDialog soft-deletes trees outside it and rebuilds the per-class rows.
 */
package com.dradavo.accumulation.rule

import android.app.Activity
import android.app.Dialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.dialog.Dialogs
import app.util.AppSettings
import app.util.TimeUtil
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.activity.SettingJingJieFragment
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.manager.SysConfigManager
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.databinding.ActivityRuleSettingBinding
import com.dradavo.accumulation.utils.FunctionUtil
import com.dradavo.accumulation.utils.calcTreeHeightByAverage
import com.dradavo.accumulation.utils.calcTreeHeightByCurve
import com.dradavo.accumulation.utils.getSubCompartmentHeightType
import com.dradavo.pay.util.clickWithTrigger
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.UUID

class RuleSettingActivity : BaseActivity() {

    val binding by lazy {
        ActivityRuleSettingBinding.inflate(layoutInflater)
    }

    /**
     * One-shot guard. The cancel branch of deleteData sets it to false before checking the other
     * radio button programmatically. The listener call that check triggers then only resets it to
     * true, without writing the mode or prompting again.
     */
    var needChange = true

    /**
     * Plot id used for every plot and tree query here. initData replaces the empty default with
     * the "id" extra, which may be null if the extra is absent.
     */
    var id: String? = ""

    var treeSpecies: String? = ""

    var treeName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val mTitleParams = binding.tvTitle.getLayoutParams() as Toolbar.LayoutParams
        mTitleParams.gravity = Gravity.CENTER

        binding.tvTitle.text = "检尺设置"


        // Order matters: initView calls rgShape.check and sets the checkboxes before initListener
        // attaches their listeners, so filling the screen never opens the delete prompt or
        // rewrites the plot settings.
        initData()
        initView()
        initListener()
    }


    private fun initData() {
        id = intent.getStringExtra("id")
        treeSpecies = intent.getStringExtra("species")
        treeName = intent.getStringExtra("name")
    }

    private fun initListener() {
        binding.rgShape.setOnCheckedChangeListener { group, checkedId ->
            FunctionUtil.debounce(100L) {
                runOnUiThread {
                    when (binding.rgShape.checkedRadioButtonId) {
                        R.id.rb_real_time -> {
                            if (needChange) {
                                // Mode "0" pairs with rb_real_time and "1" with rb_jing_jie, the
                                // same mapping initView and deleteData use. The mode is written
                                // before the user answers the prompt, and the cancel branch of
                                // deleteData writes the previous mode back.
                                Utils.setCalMode("0")
                                binding.rlLayoutCalModel.visibility = View.GONE
                                //切换检尺模式时，删除现有的样地及样木测量数据
                                deleteData()
                                UploadLogUtil.MZBehaviorLog(
                                    this,
                                    "测蓄积",
                                    "标准地检尺修改为实测胸径模式"
                                )
                            } else {
                                // Reached only after a cancel reverted the selection; resetting
                                // here lets the next real user switch prompt again.
                                needChange = true
                            }
                        }

                        R.id.rb_jing_jie -> {
                            if (needChange) {
                                Utils.setCalMode("1")
                                binding.rlLayoutCalModel.visibility = View.VISIBLE
                                //切换检尺模式时，删除现有的样地及样木测量数据
                                deleteData()
                                UploadLogUtil.MZBehaviorLog(
                                    this,
                                    "测蓄积",
                                    "标准地检尺修改为径阶录入模式"
                                )
                            } else {
                                needChange = true
                            }
                        }
                    }
                }
            }
        }

        binding.rlLayoutCalModel.clickWithTrigger {
            // The range picker applies only to diameter-class mode; in real-time mode the row is
            // hidden and a click does nothing.
            if (binding.rgShape.checkedRadioButtonId == R.id.rb_real_time) return@clickWithTrigger
            val settingJingJieFragment = SettingJingJieFragment()
            settingJingJieFragment.show(supportFragmentManager, "settingJingJieFragment")
            settingJingJieFragment.setJingJieScopeListener { minJingJie, maxJingJie ->
                binding.tvJingjie.text = "${minJingJie}—${maxJingJie}"
                val sysManager = SysConfigManager.getInstance()
                val jingJieScope = sysManager.getJingJieScopeBean()
                jingJieScope.minJingJie = minJingJie
                jingJieScope.maxJingJie = maxJingJie
                // The global DBH_RANGE config is written off the UI thread, while the plot record
                // below is updated on the calling thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute {
                    sysManager.updateConfig("DBH_RANGE", jingJieScope.getJoinJingJieScope())
                }
                val plotBean = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTreesByPlotID(id)
                // The old range is parsed before it is overwritten, because showConfirmDialog
                // compares the new bounds against it to decide whether to rebuild the class rows.
                val dbhRange = Utils.parseJingJieScope(plotBean.getDBH_RANGE())
                // The new range is stored in the form "{min,max}", and jjRange is then derived
                // from this stored string. The range stays saved even if the user later cancels
                // the delete prompt; cancelling only skips the tree changes.
                plotBean.setDBH_RANGE("{${minJingJie},${maxJingJie}}")
                plotBean.setIS_MODIFIED("1")
                plotBean.setUPDATE_TIME(TimeUtil.now())
                DBManager.getInstance().getSubCompartmentPlotDao().update(plotBean)
                // Only trees of this plot and this activity's species are checked against the new
                // range.
                val ruleDataNew = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotIDAndSpecie(id, treeSpecies)
                val jjRange = Utils.getJJRangeBySelf(plotBean.getDBH_RANGE())
                // A tree with an empty dbh is mapped to -999 and compared like any other value.
                // For example, a dbh of "30" lands in outOfRange when 30 is not in jjRange.
                var outOfRange =
                    ruleDataNew.filterTo(mutableListOf<SubCompartmentPlotTree>()) {
                        (if (it.dbh.isNullOrEmpty()) -999 else it.dbh.toInt()) !in jjRange
                    }
                UploadLogUtil.MZBehaviorLog(
                    context as Activity,
                    "测蓄积",
                    "标准地检尺修改径阶范围{$minJingJie-$maxJingJie}"
                )
                // The confirm dialog, and with it any deletion or row rebuild, happens only when
                // at least one tree falls outside the new range or the range reaches past the old one.
                if (outOfRange.isNotEmpty() || (!dbhRange.isNullOrEmpty() &&
                            (minJingJie.toInt() < dbhRange[0].toInt() || maxJingJie.toInt() > dbhRange[1].toInt()))
                ) {
                    showConfirmDialog(
                        outOfRange,
                        dbhRange,
                        minJingJie,
                        maxJingJie,
                        jjRange,
                        ruleDataNew
                    )
                }
            }
        }

        binding.cbShowSaveTree.setOnCheckedChangeListener { buttonView, isChecked ->
            val plotBean =
                DBManager.getInstance().getSubCompartmentPlotDao().getPlotTreesByPlotID(id)
            try {
                // The plot's setting field holds a JSON array of objects, each carrying keys such
                // as show_lz or show_sg. A null or empty array is replaced by a new array holding
                // one object.
                var settingJArray: JsonArray? =
                    Gson().fromJson(plotBean.getSetting(), JsonArray::class.java)
                if (settingJArray == null || settingJArray.isEmpty) {
                    settingJArray = JsonArray()
                    val settingJObj = JsonObject()
                    settingJObj.addProperty("show_lz", if (isChecked) "1" else "0")
                    settingJArray.add(settingJObj)
                } else {
                    var containsLz = false
                    // Every object that already has show_lz is overwritten in place. A non-object
                    // element makes asJsonObject throw, which the catch turns into a skipped save.
                    for (obj in settingJArray) {
                        if (obj.asJsonObject.has("show_lz")) {
                            containsLz = true
                            obj.asJsonObject.addProperty("show_lz", if (isChecked) "1" else "0")
                        }
                    }
                    // If no object has the key, a new one is appended. For example, checking the
                    // box on [{"show_sg":"1"}] stores [{"show_sg":"1"},{"show_lz":"1"}].
                    if (!containsLz) {
                        val settingJObj = JsonObject()
                        settingJObj.addProperty("show_lz", if (isChecked) "1" else "0")
                        settingJArray.add(settingJObj)
                    }
                }
                plotBean.setSetting(Gson().toJson(settingJArray))
                plotBean.setIS_MODIFIED("1")
                plotBean.setUPDATE_TIME(TimeUtil.now())
                DBManager.getInstance().getSubCompartmentPlotDao().update(plotBean)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Same read-modify-write on the plot's setting array as the listener above, but for the
        // show_sg key. Here an exception is swallowed without printing, and the plot record is
        // left unchanged.
        binding.cbShowTreeHeight.setOnCheckedChangeListener { buttonView, isChecked ->
            val plotBean =
                DBManager.getInstance().getSubCompartmentPlotDao().getPlotTreesByPlotID(id)
            try {
                var sgJArray: JsonArray? =
                    Gson().fromJson(plotBean.getSetting(), JsonArray::class.java)
                if (sgJArray == null || sgJArray.isEmpty) {
                    sgJArray = JsonArray()
                    val settingJObj = JsonObject()
                    settingJObj.addProperty("show_sg", if (isChecked) "1" else "0")
                    sgJArray.add(settingJObj)
                } else {
                    var containsSg = false
                    for (obj in sgJArray) {
                        if (obj.asJsonObject.has("show_sg")) {
                            containsSg = true
                            obj.asJsonObject.addProperty("show_sg", if (isChecked) "1" else "0")
                        }
                    }
                    if (!containsSg) {
                        val settingJObj = JsonObject()
                        settingJObj.addProperty("show_sg", if (isChecked) "1" else "0")
                        sgJArray.add(settingJObj)
                    }
                }
                plotBean.setSetting(Gson().toJson(sgJArray))
                plotBean.setIS_MODIFIED("1")
                plotBean.setUPDATE_TIME(TimeUtil.now())
                DBManager.getInstance().getSubCompartmentPlotDao().update(plotBean)
            } catch (e: java.lang.Exception) {

            }

        }
    }

    private fun initView() {
        val jingJieScope = SysConfigManager.getInstance().getJingJieScopeBean()
        val plotBean = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTreesByPlotID(id)
        // plotBean is used with a safe call here, so a missing plot falls back to the global
        // range. Its stored range is shown when present, as "min—max".
        val dbhRange = Utils.parseJingJieScope(plotBean?.getDBH_RANGE())
        binding.tvJingjie.text = if (dbhRange.isNullOrEmpty()) {
            "${jingJieScope.minJingJie}—${jingJieScope.maxJingJie}"
        } else {
            "${dbhRange[0]}—${dbhRange[1]}"
        }
        binding.rgShape.check(if (Utils.getCalMode() == "0") R.id.rb_real_time else R.id.rb_jing_jie)
        binding.rlLayoutCalModel.visibility =
            if (Utils.getCalMode() == "0") View.GONE else View.VISIBLE
        binding.cbShowSaveTree.isChecked = Utils.getSaveTreeColumnIsShow(plotBean)
        binding.cbShowTreeHeight.isChecked = Utils.getTreeHeightColumnIsShow(plotBean)


    }

    /**
     * Shows the prompt that warns switching the mode deletes this plot's entered measurements.
     * Cancel restores the previous mode; any other button clears the plot.
     */
    fun deleteData() {
        Dialogs.showChoiceMessage(context,
            "删除提示",
            "切换检尺模式将会导致该标准地已录入的检尺数据被删除，您确认要切换检尺模式吗？",
            false,
            object : Dialogs.SafeClickListener() {
                override fun onClickListener_try(view: View, dialog: Dialog) {
                    when (view.id) {
                        com.calvira.R.id.dialog_cancel -> {
                            // The cancel branch inverts the current selection, because the
                            // listener has already moved the radio group to the new mode. It then
                            // writes the old mode, visibility and button back.
                            dialog.dismiss()
                            needChange = false
                            if (binding.rgShape.checkedRadioButtonId == R.id.rb_real_time) {
                                Utils.setCalMode("1")
                                binding.rlLayoutCalModel.visibility = View.VISIBLE
                                binding.rgShape.check(R.id.rb_jing_jie)
                            } else if (binding.rgShape.checkedRadioButtonId == R.id.rb_jing_jie) {
                                Utils.setCalMode("0")
                                binding.rlLayoutCalModel.visibility = View.GONE
                                binding.rgShape.check(R.id.rb_real_time)
                            }
                        }

                        else -> {
                            val plotBean = DBManager.getInstance()
                                .getSubCompartmentPlotDao().getPlotTreesByPlotID(id)
                            // The plot row is read on the calling thread. The tree updates run on
                            // the IO dispatcher, and the dialog is dismissed on Main once the work
                            // returns true.
                            CoroutineScope(Dispatchers.Main).launch {
                                val result = async(Dispatchers.IO) {
                                    val trees = DBManager.getInstance()
                                        .getSubCompartmentPlotTreeDao()
                                        .getPlotTreesByPlotID(plotBean.getPLOT_ID())
                                    // Trees are not removed from the table. They are flagged
                                    // IS_DELETED "1" and modified, and written back in one
                                    // updateAll call.
                                    trees.forEach {
                                        it.setIS_DELETED("1")
                                        it.setIS_MODIFIED("1")
                                        it.setUPDATE_TIME(TimeUtil.now())
                                    }
                                    plotBean.setSPCIES_COMPOSE("")
                                    plotBean.setAVG_DBH(0.0)
                                    plotBean.setPLOT_TREES(0)
                                    plotBean.setPLOT_VOL(0.0)
                                    plotBean.setSAVE_TREES(0)
                                    plotBean.setCUT_TREES(0)
                                    val jingJieScope =
                                        SysConfigManager.getInstance().getJingJieScopeBean()
                                    // getCalMode already returns the newly chosen mode here, since
                                    // the listener wrote it before the prompt. Diameter-class mode
                                    // gets the global range string; real-time mode gets an empty
                                    // range.
                                    plotBean.setDBH_RANGE(
                                        if (Utils.getCalMode() == "1") {
                                            jingJieScope.getJoinJingJieScope()
                                        } else {
                                            ""
                                        }
                                    )
                                    plotBean.setIS_MODIFIED("1")
                                    plotBean.setUPDATE_TIME(TimeUtil.now())
                                    DBManager.getInstance()
                                        .getSubCompartmentPlotTreeDao()
                                        .updateAll(trees)
                                    DBManager.getInstance().getSubCompartmentPlotDao()
                                        .update(plotBean)
                                    true
                                }
                                if (result.await()) {
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Runs after the new range is saved. outOfRange and ruleDataNew hold the same tree objects
     * loaded for this plot and species, dbhRange is the parsed old range, and jjRange is the class
     * list of the new range.
     */
    private fun showConfirmDialog(
        outOfRange: List<SubCompartmentPlotTree>,
        dbhRange: Array<String>?,
        minJingJie: String,
        maxJingJie: String,
        jjRange: MutableList<Int>,
        ruleDataNew: MutableList<SubCompartmentPlotTree>
    ) {
        Dialogs.showChoiceMessage(this,
            "删除提示",
            "修改径阶范围会导致不在修改后径阶范围内的数据被删除，您确认要修改吗？",
            false,
            object : Dialogs.SafeClickListener() {
                override fun onClickListener_try(view: View, dialog: Dialog) {
                    // The dialog is dismissed before either branch, so cancel leaves the trees
                    // untouched and only closes it.
                    dialog.dismiss()
                    when (view.id) {
                        com.calvira.R.id.dialog_cancel -> {
                            // 取消
                            return
                        }

                        else -> {
                            //存在Dbh=-1的数据，则保留
                            (outOfRange as MutableList<SubCompartmentPlotTree>).removeIf { it.getDBH() == "-1" }
                            // Trees with DBH "-1" have already been dropped from the list, so only
                            // the remaining out-of-range trees are soft-deleted.
                            outOfRange.forEach {
                                it.setIS_DELETED("1")
                                it.setIS_MODIFIED("1")
                                it.setUPDATE_TIME(TimeUtil.now())
                            }
                            DBManager.getInstance().getSubCompartmentPlotTreeDao()
                                .updateAll(outOfRange)

                            // Without a stored old range, only the soft delete above happens and
                            // no class rows are rebuilt.
                            if (!dbhRange.isNullOrEmpty()) {
                                // Rebuilding happens only when the new range reaches past the old
                                // one on either side. Old {6,20} and new {8,24}: 24 > 20, so the
                                // rows are rebuilt. New {8,18}: neither test holds, so nothing is
                                // rebuilt.
                                if (minJingJie.toInt() < dbhRange[0].toInt() ||
                                    maxJingJie.toInt() > dbhRange[1].toInt()
                                ) {
                                    // Builds one fresh, undeleted row per value in jjRange, with a
                                    // random MZGUID, this plot and species, DBH_TYPE "1", and the
                                    // logged-in user id.
                                    val jjRangeNew =
                                        jjRange.fold(mutableListOf<SubCompartmentPlotTree>()) { acc, i ->
                                            acc.add(SubCompartmentPlotTree().apply {
                                                setMZGUID(UUID.randomUUID().toString())
                                                setPLOT_ID(id)
                                                setDBH(i.toString())
                                                setSPECIES(treeSpecies)
                                                setSPECIES_NAME(treeName)
                                                setIS_DELETED("0")
                                                setDBH_TYPE("1")
                                                setIS_MODIFIED("1")
                                                setUSER_ID(AppSettings.getInstance().getLoginUserId().toInt())
                                            })
                                            acc
                                        }
                                    // An existing tree whose DBH string equals a class value
                                    // replaces that class's template with its clone, with PK_UID
                                    // set to 0 before insertion. Out-of-range trees match no class
                                    // and are not carried over.
                                    ruleDataNew.forEach { newPlotTree ->
                                        jjRangeNew.forEachIndexed { index, jjTree ->
                                            if (newPlotTree.getDBH() == jjTree.getDBH()) {
                                                jjRangeNew[index] = newPlotTree.clone()
                                                jjRangeNew[index].setPK_UID(0)
                                            }
                                        }
                                    }
                                    //存在Dbh=-1的数据，则保留
                                    ruleDataNew.removeIf { it.getDBH() == "-1" }
                                    // The merged class rows are inserted before the originals are
                                    // deleted. The trees removed from ruleDataNew just above are
                                    // the DBH "-1" ones, which stay in the table.
                                    DBManager.getInstance()
                                        .getSubCompartmentPlotTreeDao()
                                        .insertList(jjRangeNew)

                                    // Tree heights for the plot are recalculated by the plot's
                                    // height type: "1" uses the average method and "2" the curve
                                    // method. Any other type skips the recalculation.
                                    if (id?.let { getSubCompartmentHeightType(it) } == "1") {
                                        calcTreeHeightByAverage(id!!)
                                    } else if (id?.let { getSubCompartmentHeightType(it) } == "2") {
                                        calcTreeHeightByCurve(id!!)
                                    }

                                    // The original rows are deleted. The out-of-range ones go too,
                                    // since they are the same objects already flagged deleted
                                    // above.
                                    DBManager.getInstance()
                                        .getSubCompartmentPlotTreeDao()
                                        .deleteAll(ruleDataNew)

                                }
                            }

                        }
                    }
                }
            })
    }


}
