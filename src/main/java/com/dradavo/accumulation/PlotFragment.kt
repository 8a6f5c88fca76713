/*
 * Shows the plots of the subcompartment held by the host AccumulateActivity in a list and lets the
 * user add plots or open a tree-height screen. The view is built once in onViewCreated via
 * initView, which creates the adapter with per-plot tree totals. Every onResume_try reloads the
 * subcompartment and its plots from the database, replaces the adapter data and refreshes which
 * buttons show. For survey type "1" with no plots, it first saves a single whole-forest plot. New
 * plots come from a JianChiDialog, are inserted, then appended to the adapter. calPlotRecords
 * recalculates plot records off the UI path.
 */
package com.dradavo.accumulation

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppSettings
import app.util.TimeUtil
import app.util.ToastUtils
import cn.dradavo.mapzone.login.bean.LoginSet
import com.dradavo.accumulation.adapter.JianChiAdapter
import com.dradavo.accumulation.base.BaseFragment
import com.dradavo.accumulation.base.GPSLocationManager
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.manager.SysConfigManager
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.databinding.FragmentJianChiBinding
import com.dradavo.accumulation.dialog.JianChiDialog
import com.dradavo.accumulation.treeheight.AverageHeightActivity
import com.dradavo.accumulation.treeheight.HeightCurveActivity
import com.dradavo.accumulation.utils.setTreeHeightShowByPlotId
import com.dradavo.pay.util.clickWithTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.Objects
import java.util.UUID

class PlotFragment : BaseFragment() {
    /**
     * Inflated in onCreateView_try; every view access below assumes that has already run.
     */
    private lateinit var binding: FragmentJianChiBinding

    /**
     * Taken from the host activity in onViewCreated, then replaced by a fresh database copy on
     * each onResume_try; null when no subcompartment is loaded.
     */
    private var subCompartment: SubCompartment? = null
    /**
     * Created only in initView, so initView must run before onResume_try, calPlotRecords or the
     * dialog callback use it, or lateinit access throws.
     */
    private lateinit var jianChiAdapter: JianChiAdapter
    override fun onCreateView_try(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and no parent, so it is not attached to
        // container here.
        binding = FragmentJianChiBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun onResume_try() {
        // A null activity yields a null ID, and the lookup result becomes the subcompartment used
        // for the rest of this method and by later clicks.
        subCompartment = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID((activity as AccumulateActivity?)?.subCompartment?.getSUBCOMPARTMENT_ID())


        // With no subcompartment ID an empty list is used, so the empty view shows and no query is
        // made.
        val jianChiData = if (subCompartment?.getSUBCOMPARTMENT_ID().isNullOrEmpty()) {
            ArrayList<SubCompartmentPlot>()
        } else {
            DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
        }

        //设置检尺数量
        for (record in jianChiData) {
            val plotTrees: MutableList<SubCompartmentPlotTree> =
                DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(record.getPLOT_ID())
            for (plotTreesBean in plotTrees) {
                record.setPLOT_TREES(record.getPLOT_TREES() + plotTreesBean.allTress)
            }
        }

        //当小班为全林检尺且无标准地时数据
        if ("1" == subCompartment?.getSUVEY_TPYE() && jianChiData.size == 0) {
            // The defaults "0.0" are stored when neither GPS coordinate is available; if either
            // one is non-empty both are read, and conversion is left to convertStringToDouble.
            var GPS_X = "0.0"
            var GPS_Y = "0.0"
            if (!TextUtils.isEmpty(GPSLocationManager.getInstance().getGpsx()) || !TextUtils.isEmpty(
                    GPSLocationManager.getInstance().getGpsy()
                )
            ) {
                GPS_X = GPSLocationManager.getInstance().getGpsx()
                GPS_Y = GPSLocationManager.getInstance().getGpsy()
            }
            //全林检尺标准地
            val plotBean = SubCompartmentPlot()
            // MZGUID and PLOT_ID are independent random UUIDs, so each run of this branch makes a
            // distinct plot.
            plotBean.setMZGUID(UUID.randomUUID().toString())
            plotBean.setSUBCOMPARTMENT_ID(subCompartment?.getSUBCOMPARTMENT_ID())
            plotBean.setPLOT_ID(UUID.randomUUID().toString())
            plotBean.setPLOT_NAME("全林检尺")
            // Form "99" and the area copied from the subcompartment's total area mark this as the
            // plot covering the whole subcompartment.
            plotBean.setPLOT_FORM("99")
            plotBean.setPLOT_AREA(subCompartment?.getTOTAL_AREA())
            var dbhRange = ""
            val CalMode = Utils.getCalMode()
            // The DBH range is filled only in calculation mode "1"; in any other mode it is saved
            // as an empty string.
            if (CalMode == "1") {
                dbhRange= SysConfigManager.getInstance().getJingJieScopeBean().joinJingJieScope
            }
            plotBean.setDBH_RANGE(dbhRange)
            plotBean.setAREA_UNIT(subCompartment?.getAREA_UNIT())
            plotBean.setPLOT_AREA(subCompartment?.getTOTAL_AREA())
            plotBean.setAREA_UNIT(subCompartment?.getAREA_UNIT())
            plotBean.setGPS_X(FileUtil.convertStringToDouble(GPS_X))
            plotBean.setGPS_Y(FileUtil.convertStringToDouble(GPS_Y))
            plotBean.setCREATE_TIME(TimeUtil.now())
            plotBean.setIS_DELETED("0")
            plotBean.setIS_MODIFIED("1")
            // toInt throws NumberFormatException if the logged-in user ID is not numeric, which
            // would abort the whole resume step.
            plotBean.setUSER_ID(LoginSet.userInfo.userID.toInt())
            DBManager.getInstance().subCompartmentPlotDao.insert(plotBean)
            //存缓存
            val isTelescopic = AppSettings.getInstance().getBoolean3("IS_SUPPORT_BINARY_CAL")
            // Stores the tree-height display setting keyed by the new plot ID, using the
            // IS_SUPPORT_BINARY_CAL flag.
            setTreeHeightShowByPlotId(
                plotBean.getPLOT_ID(),
                isTelescopic
            )

            // Added to the in-memory list as well, so it shows without a second query; the next
            // resume finds it in the database and skips this branch.
            jianChiData.add(plotBean)
        }
        // The adapter receives the reloaded subcompartment before its data is replaced.
        jianChiAdapter.rbean = (subCompartment)
        jianChiAdapter.setData(jianChiData)

        if (jianChiData.isEmpty()) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.rcvData.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.rcvData.visibility = View.VISIBLE
        }

        // Only survey type "2" lets the user add plots by hand.
        if ("2" == subCompartment?.getSUVEY_TPYE()) {
            binding.llItemAddJianChi.visibility = View.VISIBLE
        } else {
            binding.llItemAddJianChi.visibility = View.GONE
        }
        // Height type "1" or "2" shows the tree-height entry; empty, null or "3" hides it. Other
        // values show it, but the click handler does nothing for them.
        if (subCompartment?.getHEIGHT_TPYE().isNullOrEmpty() || "3" == subCompartment?.getHEIGHT_TPYE()) {
            binding.llItemAddTreeHeight.visibility = View.GONE
        } else {
            binding.llItemAddTreeHeight.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cast to a nullable type: a null activity gives null, but a host of another type throws
        // ClassCastException.
        subCompartment = (activity as AccumulateActivity?)?.subCompartment
        initView()
    }

    private fun initView() {
        if ("2" == subCompartment?.getSUVEY_TPYE()) {
            binding.llItemAddJianChi.visibility = View.VISIBLE
        } else {
            binding.llItemAddJianChi.visibility = View.GONE
        }
        binding.llItemAddJianChi.clickWithTrigger {
            //添加标准地
            showAddPlotDialog()
        }
        binding.llItemAddTreeHeight.clickWithTrigger {
            //树高曲线
            if (subCompartment?.getHEIGHT_TPYE().equals("2")) {
                //如果没有标准地，不能添加树高
                val plotNameSize =
                    DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
                // Both height screens need at least one plot to exist; otherwise a toast is shown
                // and nothing opens.
                if (plotNameSize.isNullOrEmpty()) {
                    ToastUtils.showShortToast(
                        requireActivity(),
                        "请先创建标准地并添加检尺记录！"
                    )
                    return@clickWithTrigger
                }
                // The target screen gets the subcompartment ID under the extra key "id".
                val intent = Intent(requireActivity(), HeightCurveActivity::class.java)
                intent.putExtra(
                    "id",
                    subCompartment?.getSUBCOMPARTMENT_ID()
                )
                startActivity(intent)
            } else if (subCompartment?.getHEIGHT_TPYE().equals("1")) {
                val plotNameSize =
                    DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
                if (plotNameSize.isNullOrEmpty()) {
                    ToastUtils.showShortToast(
                        requireActivity(),
                        "请先创建标准地并添加检尺记录！"
                    )
                    return@clickWithTrigger
                }
                val intent = Intent(requireActivity(), AverageHeightActivity::class.java)
                intent.putExtra("id", subCompartment?.getSUBCOMPARTMENT_ID())
                startActivity(intent)
            }
        }
        val jianChiData: MutableList<SubCompartmentPlot> =
            if (subCompartment?.getSUBCOMPARTMENT_ID().isNullOrEmpty()) {
                ArrayList<SubCompartmentPlot>()
            } else {
                //所有标准地信息
                DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
            }
        //设置检尺数量
        for (record in jianChiData) {
            // For each plot, the allTress values of its tree records are added onto its current
            // PLOT_TREES value. Example: a plot starting at 0 with records of 3 and 5 trees ends
            // at 8.
            val plotTrees: MutableList<SubCompartmentPlotTree> =
                DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(record.getPLOT_ID())
            for (plotTreesBean in plotTrees) {
                //总计数据
                record.setPLOT_TREES(record.getPLOT_TREES() + plotTreesBean.allTress)
            }
        }
        jianChiAdapter = JianChiAdapter(requireActivity(), this, subCompartment, jianChiData)
        binding.rcvData.setLayoutManager(LinearLayoutManager(activity))
        binding.rcvData.setAdapter(jianChiAdapter)
        val itemDecoration = DividerItemDecoration(
            requireActivity(),
            DividerItemDecoration.VERTICAL
        )
        // requireNonNull throws at once if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(
            Objects.requireNonNull<Drawable>(
                ContextCompat.getDrawable(
                    requireActivity(), R.drawable.shape_rcv_divider
                )
            )
        )
        binding.rcvData.addItemDecoration(itemDecoration)
    }


    //标准地弹窗
    private fun showAddPlotDialog() {
        // Builds a draft plot with a suggested name and the current GPS position for the dialog to
        // edit.
        val plotBean = SubCompartmentPlot()
        val tags: MutableList<SubCompartmentPlot> =
            DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
        // The default name uses count plus one, e.g. two existing plots give "3号标准地".
        var name: String = if (tags.size > 0) {
            (tags.size + 1).toString() + "号标准地"
        } else {
            "1号标准地"
        }

        // If the last plot's name starts with an integer before "号标准地", that number plus one wins
        // instead. Example: plots "1号标准地" and "5号标准地" give "6号标准地", not "3号标准地". Names that don't
        // match keep the count-based default.
        if (tags.isNotEmpty()) {
            val lastPlotName: String = tags.get(tags.size - 1).getPLOT_NAME()
            if (lastPlotName.contains("号标准地")) {
                val temp: String =
                    lastPlotName.substring(0, lastPlotName.indexOf("号标准地"))
                if (FileUtil.isInt(temp)) {
                    name = (temp.toInt() + 1).toString() + "号标准地"
                }
            }
        }

        plotBean.setPLOT_NAME(name)
        if (!TextUtils.isEmpty(GPSLocationManager.getInstance().getGpsx()) || !TextUtils.isEmpty(
                GPSLocationManager.getInstance().getGpsy()
            )
        ) {
            val gpsx = GPSLocationManager.getInstance().getGpsx()
            val gpsy = GPSLocationManager.getInstance().getGpsy()
            //经度
            plotBean.setGPS_X(FileUtil.convertStringToDouble(gpsx))
            //纬度
            plotBean.setGPS_Y(FileUtil.convertStringToDouble(gpsy))
        }
        val jianChiDialog = JianChiDialog(plotBean, true)
        jianChiDialog.setOnClickListener(object : JianChiDialog.OnClickListener {
            override fun onConfirm(bean: SubCompartmentPlot) {

                // IDs, area unit, DBH range and audit fields are set here, after the user
                // confirms, so the draft passed to the dialog does not have them.
                bean.setSUBCOMPARTMENT_ID(subCompartment?.getSUBCOMPARTMENT_ID())
                bean.setMZGUID(UUID.randomUUID().toString())
                bean.setPLOT_ID(UUID.randomUUID().toString())
                // The area unit comes from the "mianJiUnitNew" config value, not from the
                // subcompartment as in the whole-forest plot.
                bean.setAREA_UNIT(AppApplication.getInstance().configParamSharedPre.getString("mianJiUnitNew"))

                var dbhRange = ""
                val CalMode = Utils.getCalMode()
                if (CalMode == "1") {
                    dbhRange= SysConfigManager.getInstance().getJingJieScopeBean().joinJingJieScope
                }
                bean.setDBH_RANGE(dbhRange)

                //如果名字为空
                val tags: MutableList<SubCompartmentPlot> =
                    DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(bean.getSUBCOMPARTMENT_ID())
                val name: String = if (tags.size > 0) {
                    (tags.size + 1).toString() + "号标准地"
                } else {
                    "1号标准地"
                }
                // A blank name after editing falls back to the count-based name only; the
                // last-plot number rule is not applied here.
                bean.setPLOT_NAME(if (bean.getPLOT_NAME().length == 0) name else bean.getPLOT_NAME())
                bean.setCREATE_TIME(TimeUtil.now())
                bean.setIS_DELETED("0")
                bean.setIS_MODIFIED("1")
                bean.setUSER_ID(LoginSet.userInfo.userID.toInt())
                val rowid: Long = DBManager.getInstance().getSubCompartmentPlotDao().insert(bean)
                //存缓存
                val isTelescopic = AppSettings.getInstance().getBoolean3("IS_SUPPORT_BINARY_CAL")
                // The height display setting is cached even when the insert fails.
                setTreeHeightShowByPlotId(bean.getPLOT_ID(), isTelescopic)
                // Insert returns -1 on failure; only then is the plot left out of the adapter and
                // no PK_UID set. On success the row ID becomes PK_UID.
                if (rowid != -1L) {
                    bean.setPK_UID(rowid.toInt())
                    jianChiAdapter.addItem(bean)
                    binding.llEmpty.visibility = View.GONE
                    binding.rcvData.visibility = View.VISIBLE
                }

                //标准地确定时，记录用户行为
                UploadLogUtil.MZBehaviorLog(activity, "测蓄积", "新增" + bean.getPLOT_NAME())
            }

            override fun onDelete(bean: SubCompartmentPlot) {
            }

            override fun onCancel() {}
        })
        // The !! throws if the context is null, and a host of another type throws
        // ClassCastException; "3" is the fragment tag.
        jianChiDialog.show((context as AccumulateActivity?)!!.getSupportFragmentManager(), "3")
    }

    fun calPlotRecords() {
        // This only switches to the empty view; a non-empty list does not change visibility here.
        if (jianChiAdapter.jianChiData.isEmpty()) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.rcvData.visibility = View.GONE
        }
        // The launch runs in a new standalone scope, so this call returns at once and the work is
        // not cancelled when the fragment is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            AreaUtils.calPlotRecordFinal(subCompartment)
        }
    }

    override fun onDestroy_try() {
        super.onDestroy_try()
    }

    companion object {
        /**
         * 获取实例
         */
        @JvmStatic
        fun newInstance(): PlotFragment {
            // The arguments bundle is empty; all data comes from the host activity and the
            // database.
            val args = Bundle()
            val fragment = PlotFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
