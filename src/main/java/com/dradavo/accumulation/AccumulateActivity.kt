/*
 * Runs the stand-volume measuring screen for one plot. onCreate adds the incoming id to a JSON
 * list kept in settings. It then loads the sub-compartment from the database, or inserts a new one
 * plus a boundary-geometry row built from the intent's wkt and area. Last, it stores the plot's
 * m_id and matching zqCode in shared config. setupViews puts three fragments into a ViewPager2
 * linked to the tab layout. Every exit path (title back icon, home menu item, system back) asks
 * PlotRecordFragment.isInputComplete(); when that is false, showExitDialog offers to soft-delete the
 * plot with its sample plots and trees.
 */
package com.dradavo.accumulation

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dialog.Dialogs
import app.util.AppSettings
import app.util.TimeUtil
import com.dradavo.accumulation.base.utils.DateUtils
import app.util.ToastUtils
import cn.dradavo.mapzone.login.bean.LoginSet
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.activity.AccumulateSettingActivity
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.config.Constants
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.dao.VolmodleDao
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentGragh
import com.dradavo.accumulation.history.AccumulationHistoryActivity
import com.dradavo.accumulation.base.manager.ConfigManager
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.utils.deleteIdFromSp
import com.dradavo.accumulation.view.MFTabLayout
import com.dradavo.pay.util.clickWithTrigger
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.UUID

/**
 * Exposes getGpsX, getGpsY, getId and the subCompartment property as public accessors to the plot
 * state this activity loads.
 */
class AccumulateActivity : BaseActivity() {

    private lateinit var tabLayout: MFTabLayout
    lateinit var viewPager: ViewPager2
    /**
     * Null until onCreate runs; re-read from the database on every onResume while plotId is
     * non-empty.
     */
    private var currentSubCompartment: SubCompartment? = null

    /**
     * Both coordinates stay 0.0 when the intent carries no gpsx or gpsy extra.
     */
    private var gpsX = 0.0
    private var gpsY = 0.0
    private var plotId: String? = null // 存储接收到的 plotId
    /**
     * Order matters: several methods cast fragments[0] to PlotRecordFragment, so the record page
     * must stay at index 0.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Labels for the plot, tally and result pages; the tab mediator reads this array by pager
     * position, so it must be as long as fragments.
     */
    private val tabTitles = arrayOf("地块", "检尺", "结果")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accumulate_new)

        // Copies the logged-in user's id and name into AppSettings before any record below is
        // stamped with them.
        AppSettings.getInstance().setLoginUserId(LoginSet.userInfo.userID)
        AppSettings.getInstance().setLoginUserName(LoginSet.userInfo.userName)

        val intent = intent
        // 获取传递过来的参数
        plotId = intent.getStringExtra("id")

        // 记录id（地块ID）
        var ids =
            JSON.parseArray(AppSettings.getInstance().getString3(Constants.LAST_CHANGE_SUBCOMPARTMENT))
        // When no list has been saved yet the parse gives null, so the id is added to a fresh
        // empty array.
        if (ids == null) {
            ids = JSONArray()
        }
        // The id is appended without a duplicate check, so opening the same plot twice stores it
        // twice.
        ids.add(plotId)
        Log.i("TAG", "save change id: ")
        AppSettings.getInstance().setString(Constants.LAST_CHANGE_SUBCOMPARTMENT, JSON.toJSONString(ids))
        val wkt = intent.getStringExtra("wkt")
        val areaM = intent.getStringExtra("area")
        val name = intent.getStringExtra("name")
        gpsX = intent.getDoubleExtra("gpsx", 0.0)
        gpsY = intent.getDoubleExtra("gpsy", 0.0)

        currentSubCompartment =
            DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(plotId)
        // No stored row for this id: build a new sub-compartment from the intent extras and config
        // values, insert it, then read it back so the field holds the persisted row.
        if (currentSubCompartment == null) {
            currentSubCompartment = SubCompartment()
            val plotRecord = AppApplication.getInstance().configParamSharedPre
            val zqCode = plotRecord.getString("zqCode")
            val mId = plotRecord.getString("m_id")
            //生成GUID
            currentSubCompartment?.setMZGUID(UUID.randomUUID().toString())
            currentSubCompartment?.setSUBCOMPARTMENT_ID(plotId)
            plotId = currentSubCompartment?.getSUBCOMPARTMENT_ID()
            currentSubCompartment?.setGPS_X(gpsX)
            currentSubCompartment?.setGPS_Y(gpsY)
            currentSubCompartment?.setZQCODE(zqCode)
            currentSubCompartment?.setM_ID(mId)
            currentSubCompartment?.setINVESTIGATOR(LoginSet.userInfo.userName)
            currentSubCompartment?.setSUVEY_TPYE("2")
            currentSubCompartment?.setCREATE_TIME(TimeUtil.getCurrentTime())
            currentSubCompartment?.setINVESTIGATION_DATA(DateUtils.getDateTimeNow(DateUtils.CURRENT_DATE))
            currentSubCompartment?.setAREA_UNIT(areaUnit)
            currentSubCompartment?.setNAME(name)
            // TOTAL_AREA is converted from the raw area string using the configured unit, while
            // the geometry row below stores the raw string parsed as a double.
            currentSubCompartment?.setTOTAL_AREA(Utils.parseGeoArea(areaUnit, areaM))
            currentSubCompartment?.setIS_DELETED("0")
            currentSubCompartment?.setIS_MODIFIED("1")
            if (currentSubCompartment != null) {
             currentSubCompartment?.setUSER_ID(if (LoginSet.userInfo.userID.isNullOrEmpty()) 0 else LoginSet.userInfo.userID.toInt())
            }
            // Reloading by SUBCOMPARTMENT_ID after insert replaces the local object with the row
            // as the database returns it.
            DBManager.getInstance().subCompartmentDao.insert(currentSubCompartment)
            currentSubCompartment = DBManager.getInstance().subCompartmentDao
                .getSubCompartmentByID(currentSubCompartment?.getSUBCOMPARTMENT_ID())
            val time = TimeUtil.getCurrentTime()
            //存储该地块的边界到数据库
            val subCompartmentGragh = SubCompartmentGragh()
            //生成GUID
            subCompartmentGragh.setMZGUID(UUID.randomUUID().toString())
            // The boundary row is linked to the sub-compartment only through this shared
            // SUBCOMPARTMENT_ID.
            subCompartmentGragh.setSUBCOMPARTMENT_ID(plotId)
            subCompartmentGragh.setCREATE_TIME(time)
            subCompartmentGragh.setIS_DELETED("0")
            subCompartmentGragh.setUPDATE_TIME(time)
            subCompartmentGragh.setIS_MODIFIED("1")
            subCompartmentGragh.setGEOM(wkt)
            subCompartmentGragh.setGEOM_AREA(FileUtil.convertStringToDouble(areaM))
            // A null or empty user id becomes 0; a non-numeric one makes toInt throw here.
            subCompartmentGragh.setUSER_ID(if (LoginSet.userInfo.userID.isNullOrEmpty()) 0 else LoginSet.userInfo.userID.toInt())
            DBManager.getInstance().subCompartmentGraghDao.insert(subCompartmentGragh)
        }
        //选择计算模型
        var mId = currentSubCompartment?.getM_ID()
        //设置计算模型
        AppApplication.getInstance().configParamSharedPre
            .setString("m_id", currentSubCompartment?.getM_ID())
        // m_id is always written to config, even when null; zqCode is overwritten only when a
        // volume model with that m_id exists, otherwise the earlier zqCode stays.
        val volModelDao = VolmodleDao()
        val volModle = volModelDao.getVolModelByMID(mId)
        if (volModle != null) {
            AppApplication.getInstance().configParamSharedPre
                .setString("zqCode", volModle.getZQCODE())
        }
        AppSettings.getInstance().setString("ACTION", "MODIFY")

        // Config is loaded before the title and pages are built.
        ConfigManager.getInstance().loadConfig(this)

        initTitle()
        setupViews()
    }

    /**
     * Re-reading here makes subCompartment return the current database row after another screen
     * has edited it.
     */
    override fun onResume() {
        super.onResume()
        if (!plotId.isNullOrEmpty()) {
            currentSubCompartment =
                DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(plotId)
        }
    }


    private fun setupViews() {
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)


        // 添加Tabs
        tabTitles.forEach { title ->
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }

        // Each page is the one the pager restored under its tag ("f" and the position) or else a
        // new instance; createFragment below hands back these same objects by position.
        fragments.apply {
            add(supportFragmentManager.findFragmentByTag("f0") ?: PlotRecordFragment.newInstance())
            add(supportFragmentManager.findFragmentByTag("f1") ?: PlotFragment.newInstance())
            add(supportFragmentManager.findFragmentByTag("f2") ?: ResultFragment.newInstance())
        }

        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount():Int = fragments.size
        }

        // attach rebuilds the tab list from the adapter, taking each label from tabTitles.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        tabLayout.setFragment(fragments[0] as PlotRecordFragment)

        // Selected tabs get a bold label and unselected ones a normal label; reselecting changes
        // nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTypeface(tab, true) // 选中字体加粗
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTypeface(tab, false) // 非选中字体正常
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The page shown before this selection: the pager's current item is already the new one.
            private var shownPage = 0

            override fun onPageSelected(position: Int) {
                val fromPage = shownPage
                shownPage = position
                // Only a move from page 0 to page 1 is checked. If the record page reports
                // incomplete input, a toast appears, the pager goes back to page 0 and swiping is
                // switched off.
                if (fromPage == 0 && position == 1) {
                    val frag: PlotRecordFragment =
                        fragments.get(0) as PlotRecordFragment
                    if (!frag.isInputComplete()) {
                        ToastUtils.showLongToast(
                            context,
                            "地块名称，计算模型或面积不能为空，请检查！"
                        )
                        viewPager.setCurrentItem(0, true)
                        viewPager.setUserInputEnabled(false)
                        return
                    }
                }
                // The base callback runs only when the move was allowed.
                super.onPageSelected(position)
            }
        })
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            // 重新计算地块结果并移除记录的id
            val plotRecord =
                DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(plotId)
            // The record is found by plotId, then its SUBCOMPARTMENT_ID locates the
            // sub-compartment; if either lookup is empty, both the recalculation and the id
            // removal are skipped.
            val subCompartment = DBManager.getInstance().subCompartmentDao
                .getSubCompartmentByID(plotRecord?.getSUBCOMPARTMENT_ID())
            if (subCompartment != null) {
                // Final results are recomputed before leaving, whether the exit then finishes or
                // opens the delete dialog.
                AreaUtils.calPlotRecordFinal(subCompartment)
                subCompartment.getSUBCOMPARTMENT_ID()?.let { deleteIdFromSp(it) }
            }
            val frag: PlotRecordFragment
            frag = fragments.get(0) as PlotRecordFragment
            // Incomplete input leads to the delete prompt; complete input just closes the screen.
            if (!frag.isInputComplete()) {
                showExitDialog()
            } else {
                finish()
            }
        }

        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "测蓄积"
        //设置左对齐
        title.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        //历史
        findViewById<TextView>(R.id.tv_history).clickWithTrigger {
            startActivity(Intent(this@AccumulateActivity, AccumulationHistoryActivity::class.java))
        }

        //更多
        findViewById<ImageView>(R.id.iv_more).clickWithTrigger {
            // Values are read from shared config at click time, so they reflect what onCreate or
            // the settings screen last stored.
            val plotRecord = AppApplication.getInstance().configParamSharedPre
            val mId = plotRecord.getString("m_id")
            val zqCode = plotRecord.getString("zqCode")

            //跳转到AccumulateSettingActivity,同时把plotId，zqCode,mId传递过去
            val intent = Intent(this@AccumulateActivity, AccumulateSettingActivity::class.java)
            intent.putExtra("plotRecordPlotId", plotId)
            intent.putExtra("zqCode", zqCode)
            intent.putExtra(
                "m_id",
                mId
            )
            // Passes the plot id under both plotRecordPlotId and id, with fromNewCal set to true.
            intent.putExtra("fromNewCal", true)
            intent.putExtra("id", plotId)
            startActivity(intent)

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_accumulate, menu)
        return true
    }

    /**
     * 更新Tab的字体样式
     * @param tab 被操作的Tab
     * @param isSelected 是否选中状态
     */
    fun updateTabTypeface(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Walks only the tab view's direct children and restyles just the TextViews; a null tab or
        // view leaves everything unchanged.
        tab?.view?.let { tabView ->
            tabView.children
                .forEach { child ->
                    if (child is TextView) {
                        // 设置字体样式
                        if (isSelected) {
                            child.typeface = Typeface.DEFAULT_BOLD
                        } else {
                            child.typeface = Typeface.DEFAULT
                        }
                    }
                }
        }
    }

    /**
     * Return 0.0 when the intent carried no coordinates.
     */
    fun getGpsX(): Double = gpsX
    fun getGpsY(): Double = gpsY

    fun getId(): String? = plotId


    override fun onClickMenuItem(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // Same lookup and recalculation as the title back icon, but no id is removed from
            // settings here.
            android.R.id.home -> { // 返回箭头点击事件处理
                val plotRecord =
                    DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(plotId)
                val subCompartment = DBManager.getInstance().subCompartmentDao
                    .getSubCompartmentByID(plotRecord?.getSUBCOMPARTMENT_ID())
                if (subCompartment != null) {
                    AreaUtils.calPlotRecordFinal(subCompartment)
                }
                val frag: PlotRecordFragment
                frag = fragments.get(0) as PlotRecordFragment
                if (frag.isInputComplete() == false) {
                    showExitDialog()
                    // Returning true consumes the click so the screen stays open while the dialog
                    // is shown.
                    true
                } else {
                    super.onClickMenuItem(item)
                }
            }

            // Same extras as the more icon, read from shared config at click time.
            R.id.action_menu -> {
                val plotRecord = AppApplication.getInstance().configParamSharedPre
                val mId = plotRecord.getString("m_id")
                val zqCode = plotRecord.getString("zqCode")

                //跳转到AccumulateSettingActivity,同时把plotId，zqCode,mId传递过去
                val intent = Intent(this, AccumulateSettingActivity::class.java)
                intent.putExtra("plotRecordPlotId", plotId)
                intent.putExtra("zqCode", zqCode)
                intent.putExtra(
                    "m_id",
                    mId
                )
                intent.putExtra("fromNewCal", true)
                intent.putExtra("id", plotId)
                startActivity(intent)

                true
            }

            else -> super.onClickMenuItem(item)
        }
    }

    /**
     * 退出提示弹窗
     */
    private fun showExitDialog() {
        // The dialog is shown with the last flag set to false; its callback first dismisses it and
        // then checks which button was pressed.
        Dialogs.showChoiceMessage(
            context, "删除提示",
            "检测到地块名称或计算模型未输入，" + "若退出则会导致该地块被删除，您确定要退出吗？",
            false,
            object : Dialogs.SafeClickListener() {
            override fun onClickListener_try(view: View, dialog: Dialog) {
            dialog.dismiss()
            // Cancel keeps the plot and leaves the screen open.
            if (view.id == com.calvira.R.id.dialog_cancel) {
                return
            }
            // The sub-compartment is read before the coroutine starts; if it is null, the plot
            // query below receives a null id.
            val subCompartment: SubCompartment? = DBManager.getInstance().subCompartmentDao
                .getSubCompartmentByID(plotId)
            // All deletion writes and finish() run inside this coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                // 将该地块下的样地和样木标记为删除
                val plots = DBManager.getInstance().subCompartmentPlotDao
                    .getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
                // For each sample plot, its trees are flagged deleted and saved at once. The plots
                // themselves are only changed in memory here and are saved together after the
                // loop.
                plots.forEach { plot ->
                    val plotTrees = DBManager.getInstance().subCompartmentPlotTreeDao
                        .getPlotTreesByPlotID(plot.getPLOT_ID())
                    plotTrees.forEach { tree ->
                        tree.setIS_DELETED("1")
                        tree.setIS_MODIFIED("1")
                        tree.setUPDATE_TIME(TimeUtil.getCurrentTime())
                    }
                    //更新plot
                    plot.setIS_DELETED("1")
                    plot.setIS_MODIFIED("1")
                    plot.setUPDATE_TIME(TimeUtil.getCurrentTime())
                    DBManager.getInstance().subCompartmentPlotTreeDao.updateAll(plotTrees)
                }
                DBManager.getInstance().subCompartmentPlotDao.updateAll(plots)
                // The sub-compartment row is soft-deleted last, and only when it was found.
                if (subCompartment != null) {
                    val subCompartmentDao = DBManager.getInstance().subCompartmentDao
                    subCompartment.setIS_DELETED("1")
                    subCompartment.setIS_MODIFIED("1")
                    subCompartment.setUPDATE_TIME(TimeUtil.getCurrentTime())
                    subCompartmentDao.update(subCompartment)
                }
                // The screen closes only after every update above has been issued.
                finish()
            }
            }
            })
    }

    /**
     * Returns the field as loaded in onCreate or refreshed in onResume; it may be null.
     */
    val subCompartment: SubCompartment?
        /**
         * 返回当前地块
         * @return 当前地块
         */
        get() = currentSubCompartment
    /**
     * Read anew on every access; falls back to square metres when mianJiUnit is unset.
     */
    val areaUnit: String
        /**
         * 获取面积单位
         * @return 返回面积单位
         */
        get() {
            val rSharePre = AppApplication.getInstance().configParamSharedPre
            return rSharePre.getString(
                "mianJiUnit",
                "平方米"
            )
        }

    /**
     * The lint warning is suppressed because super.onBackPressed runs only when input is complete.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val frag: PlotRecordFragment
        frag = fragments.get(0) as PlotRecordFragment
        // 地块信息未输入完整时提示退出将删除该地块
        if (frag.isInputComplete() == false) {
            showExitDialog()
        } else {   // 输入完整则直接退出
            super.onBackPressed()
        }
    }


}
