/*
 * Shows the computed stock-volume results for the host activity's current sub-compartment and lets
 * the user share them as an image or export them as a spreadsheet. On each resume, initData
 * reloads the sub-compartment from the database, gathers its plot trees on a background AsyncTask
 * and computes the result map. It then passes that map to bindResultViews, which rebuilds the
 * result rows. The click listeners read the same shared fields (plotTreeList, plotTreeHighs,
 * calResultMap, subCompartment), so sharing and exporting depend on that load having finished.
 * Edits to the remark field are written straight back to the sub-compartment row.
 */
package com.dradavo.accumulation

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dradavo.accumulation.base.db.dao.VolmodleDao
import com.dradavo.accumulation.base.BaseFragment
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.calc.biz.CalcManager
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh
import com.dradavo.accumulation.base.db.presenter.PlotRecordPresenter
import com.dradavo.accumulation.base.export.NewProjectExportUtil
import com.dradavo.accumulation.base.manager.JieGuoManager
import com.dradavo.accumulation.base.utils.DateUtils
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.base.view.DescPopWindow
import com.dradavo.accumulation.databinding.FragmentResultBinding
import com.dradavo.accumulation.utils.ShareUtil
import com.dradavo.accumulation.utils.deleteIdFromSp
import com.calvira.dradavo.listen.ResultCallback
import com.calvira.dradavo.listen.SafeViewClickListener
import app.dialog.Dialogs
import edit.ValueEditor
import app.backup2.UserRights
import net.quanerio.UsageReporter
import task.ProgressTask
import task.TaskCallback
import app.util.AppSettings
import app.util.ListUtils
import app.util.Logger
import app.util.ToastUtils
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

class ResultFragment : BaseFragment() {
    private lateinit var binding: FragmentResultBinding
    private var valueEdit: ValueEditor? = null
    private var scrollView: ScrollView? = null
    private var resultContainer: LinearLayout? = null
    private var calContainer: LinearLayout? = null
    private var actionButtonLayout: LinearLayout? = null
    private var shareLayout: LinearLayout? = null
    private var shareTitleTextView: TextView? = null
    private var areaModelTextView: TextView? = null
    private var locationInfoEditText: EditText? = null
    private lateinit var locationRegainTextView: TextView
    private lateinit var locationModifyTextView: TextView
    /**
     * These are filled by the background task in initData and read by the click listeners; they
     * stay null or empty until that task has run.
     */
    private var plotTreeHighs: List<SubCompartmentPlotTreeHigh>? = null
    private var calResultMap: Map<String, String>? = null
    private var plotRecordPresenter: PlotRecordPresenter? = null
    private var subCompartment: SubCompartment? = null
    private var calResultKey = "calResult"
    /**
     * The background task replaces this list once a load has finished.
     */
    private var plotTreeList: MutableList<SubCompartmentPlotTree> = ArrayList<SubCompartmentPlotTree>()

    /**
     * The share, export, regain, modify, next and finish buttons all use this listener, but only
     * the share and export IDs trigger any action.
     */
    private var shareExportClickListener: SafeViewClickListener = object : SafeViewClickListener() {
        override fun onClick_try(view: View) {
            val viewId = view.id
            if (viewId == R.id.cal_result_share_tv || viewId == R.id.cal_result_export_tv) {
                val actionLabel = if (view.id == R.id.cal_result_share_tv) "分享" else "导出"
                // Both checks must fail before the user is stopped, so tree heights alone are
                // enough to allow sharing or exporting.
                if (ListUtils.isEmpty(plotTreeList) && ListUtils.isEmpty(plotTreeHighs)) {
                    Dialogs.showAppMessage(requireActivity(), "请先录入检尺记录再$actionLabel!")
                    return
                }
                // The action itself runs from resultOperate, and doingOperate returns no data for
                // it.
                ProgressTask(context, "${actionLabel}中...", object : TaskCallback {
                    override fun resultOperate(context: Context, data: Any?): Boolean {
                        handleShareOrExport(actionLabel)
                        return false
                    }

                    override fun doingOperate(): Any? = null

                    override fun resultCancel(context: Context) {
                    }
                }).execute()
            }
        }
    }
    /**
     * Each description view must carry its result key as a String tag; any other tag type makes
     * this cast throw.
     */
    private val descClickListener: SafeViewClickListener = object : SafeViewClickListener() {
        override fun onClick_try(view: View) {
            val descKey = view.tag as String
            val content = JieGuoManager().getDescContentByKeyNew(calResultMap, plotTreeList, descKey)
            DescPopWindow(getActivity()).showPopWindow(view, content)
        }
    }

    /**
     * Puts the layout in normal result mode: the action buttons are shown, and the share title and
     * share panel are hidden. handleShareOrExport switches to the opposite state for image
     * sharing.
     */
    private fun showResultActions() {
        shareTitleTextView!!.visibility = View.GONE
        locationRegainTextView.visibility = View.VISIBLE
        locationModifyTextView.visibility = View.VISIBLE
        actionButtonLayout!!.visibility = View.VISIBLE
        shareLayout!!.visibility = View.GONE
    }

    /**
     * Fills the header from subCompartment and then clears and rebuilds the result rows, so
     * repeated calls never stack duplicate rows. A survey type of "1" shows as a full-forest
     * tally; any other value, including null, shows as a standard-plot tally.
     */
    private fun bindResultViews(plotCount: Int) {
        binding.tvPlotName.text = subCompartment?.getNAME()
        binding.tvPlotLocation.text = subCompartment?.getADDRESS()
        binding.tvCalMode.text = if (subCompartment?.getSUVEY_TPYE() == "1") "全林检尺" else "标准地检尺"
        binding.tvPlotCount.text = plotCount.toString()
        // If no volume model matches the sub-compartment's M_ID, the model name is left blank.
        val modelName = VolmodleDao().getVolModelByMID(subCompartment?.getM_ID())?.getNAME() ?: ""
        binding.tvCalType.text = modelName

        resultContainer!!.removeAllViews()
        JieGuoManager().let { manager ->
            val titleItems = manager.getItemCalTitleNew(subCompartment)
            val fieldItems = manager.getItemCalFieldNew(subCompartment)
            manager.createCalResultLayoutViewNew(
                requireActivity(),
                resultContainer,
                titleItems,
                fieldItems,
                calResultMap,
                descClickListener
            )
        }
    }

    //分享导出
    private fun handleShareOrExport(actionLabel: String) {

        // The comparison ignores case and checks the share label; every other label takes the
        // export path.
        if (actionLabel.equals("分享", true)) {
            shareTitleTextView!!.visibility = View.VISIBLE
            locationRegainTextView.visibility = View.GONE
            locationModifyTextView.visibility = View.GONE
            actionButtonLayout!!.visibility = View.GONE
            shareLayout!!.visibility = View.VISIBLE
            // The share image names the calculation model only when CalcManager currently holds
            // one.
            CalcManager.getInstance().currentVolModel?.let {
                areaModelTextView!!.text = "计算模型：${it.getNAME()}"
            }
            // Posting the capture queues it behind the visibility changes above, so the image is
            // taken with the share layout applied.
            areaModelTextView!!.post { shareResultImage() }
        } else {
            // The default of 5 applies when no count is stored. A first export reads 5 and the
            // callback stores 4; after five exports the value is 0 and only the renewal dialog
            // appears.
            val exportTimes = AppSettings.getInstance().getInt2("EXPORT_TIME", 5)
            if (exportTimes <= 0) {
                val upgradeContent = "您${actionLabel}数据的次数已用尽，请续费！"
                UserRights.showUpgradeDialog(requireActivity(), "会员续费", upgradeContent)
            } else if (UserRights.isPaidUser() && UserRights.isExpired()) {
                val expiredContent = "您的VIP会员已过期，请续费后再${actionLabel}数据？"
                UserRights.showUpgradeDialog(requireActivity(), "会员续费", expiredContent)
            } else {
                // API level 26 is Android 8.0, the version named in the toast.
                if (Build.VERSION.SDK_INT < 26) {
                    ToastUtils.showShortToast(requireActivity(), "当前设备系统版本低于Android8.0，无法使用该功能")
                } else {
                    val exportDir =
                        AppApplication.getInstance().phoneDir + "Export" + File.separator
                    FileUtil.notExistMkdirs(exportDir)
                    // The file name includes the sub-compartment name and the current date, so
                    // exporting the same sub-compartment again on the same day targets the same
                    // path. The existing file is deleted first so the new export replaces it.
                    val fileName = "林地通测蓄积-${subCompartment?.getNAME()}-${DateUtils.getDateTimeNowYYMMDD()}.xls"
                    if (File(exportDir + fileName).exists()) {
                        FileUtil.deleteFile(exportDir + fileName)
                    }
                    NewProjectExportUtil.systemShareExcelByAssets(
                        requireActivity(), "export_shanxi_single.xls", "export_shanxi_more.xls",
                        exportDir, fileName, subCompartment!!,
                        object :
                            ResultCallback<String>() {
                            override fun onResult_try(isSuccess: Boolean, data: String) {
                                Logger.log("导出结果: " + data + " ErrorMessage: " + errorMessage)
                                UploadLogUtil.MZBehaviorLog(
                                    getActivity(),
                                    "测蓄积",
                                    ("成功导出excel")
                                )
                                UsageReporter.getInstance().reportUsage(72, 1)
                                // The count is read again when the callback runs, and it drops by
                                // one each time the callback fires.
                                val remainingTimes = AppSettings.getInstance().getInt2("EXPORT_TIME", 5)
                                AppSettings.getInstance().setInt(
                                    "EXPORT_TIME",
                                    remainingTimes - 1
                                )
                            }
                        })

                }

            }
        }
    }

    /**
     * Creates the share image directory if needed and then hands the whole result scroll view to
     * ShareUtil for image sharing.
     */
    private fun shareResultImage() {
        val shareDir = AppApplication.getInstance().phoneDir + "Share" + File.separator + "ShareImg" + File.separator
        val file = File(shareDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        ShareUtil.systemShareViewGroupImg(requireActivity(), binding.svJieGuo)
        UploadLogUtil.MZBehaviorLog(getActivity(), "测蓄积", ("分享图片"))
    }

    /**
     * The anonymous AsyncTask below keeps a reference to this fragment, which is the lint warning
     * being suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private fun initData() {
        // Restores normal result mode in case the previous visit ended in share mode.
        showResultActions()
        // The host must be an AccumulateActivity, or this cast throws.
        val mSubCompartment = (requireActivity() as AccumulateActivity).subCompartment
        subCompartment =
            DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(mSubCompartment?.getSUBCOMPARTMENT_ID())
        // Without a stored ID, the header is shown with zero plots, the location is cleared and
        // the background load is skipped.
        if (TextUtils.isEmpty(subCompartment?.getSUBCOMPARTMENT_ID())) {
            bindResultViews(0)
            locationInfoEditText!!.setText("")
            return
        }
        // The remark watcher from onViewCreated is already attached, but it saves only when the
        // text differs from the stored remark.
        binding.tvCalResultRemark.setText(subCompartment?.getREMARKS())
        object : AsyncTask<Void, Void, Int>() {
            private val loadedTrees = ArrayList<SubCompartmentPlotTree>()
            private val loadedTreeHighs = ArrayList<SubCompartmentPlotTreeHigh>()

            override fun doInBackground(vararg params: Void): Int {
                val db = DBManager.getInstance()
                val subCompartmentPlots: List<SubCompartmentPlot> =
                    db.subCompartmentPlotDao.getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
                // Collects the trees of every plot of the sub-compartment into a local list that
                // replaces the shared list used by the description pop-ups and the share and
                // export guard once loading has finished.
                for (i in subCompartmentPlots.indices) {
                    loadedTrees.addAll(db.subCompartmentPlotTreeDao.getPlotTreesByPlotID(subCompartmentPlots[i].getPLOT_ID()))
                }
                // Tree heights are stored under the sub-compartment's ID, for all of its plots.
                if (subCompartmentPlots.isNotEmpty()) {
                    db.subCompartmentPlotTreeHighDao
                        .getTreeHighsBySubID(subCompartment?.getSUBCOMPARTMENT_ID())?.let { loadedTreeHighs.addAll(it) }
                }
                if (subCompartment != null) {
                    // Results are computed only when at least one plot exists; otherwise an empty
                    // map leaves the result rows without values.
                    calResultMap = if (subCompartmentPlots.size > 0) {
                        AreaUtils.calPlotRecordFinal(subCompartment)
                    } else {
                        LinkedHashMap()
                    }
                }
                if (plotTreeList != null && plotTreeHighs != null) {
                }
                // The plot count becomes the number shown in the header.
                return subCompartmentPlots.size
            }

            // onPostExecute runs on the main thread, so the views can be updated here.
            override fun onPostExecute(plotCount: Int) {
                super.onPostExecute(plotCount)
                plotTreeList = loadedTrees
                plotTreeHighs = loadedTreeHighs
                // If the fragment was detached while loading, requireActivity inside
                // bindResultViews would throw, so binding is skipped.
                if (isAdded) {
                    bindResultViews(plotCount)
                }
                // After loading, the sub-compartment's ID is passed to deleteIdFromSp whenever the
                // ID is present.
                subCompartment?.let { currentSubCompartment ->
                    currentSubCompartment.getSUBCOMPARTMENT_ID()?.let { deleteIdFromSp(it) }
                }
            }
        }.execute()
    }

    private fun initView(view: View) {
        scrollView = view.findViewById(R.id.sv_jie_guo)
        resultContainer = view.findViewById(R.id.cal_result_ll)
        shareTitleTextView = view.findViewById(R.id.share_title_tv)
        areaModelTextView = view.findViewById(R.id.area_model_tv)
        locationInfoEditText = view.findViewById(R.id.cal_result_location_info_content_tv)
        locationRegainTextView = view.findViewById(R.id.cal_result_regain_tv)
        locationRegainTextView.setOnClickListener(shareExportClickListener)
        locationModifyTextView = view.findViewById(R.id.cal_result_location_modify_tv)
        locationModifyTextView.setOnClickListener(shareExportClickListener)
        actionButtonLayout = view.findViewById(R.id.jieguo_action_btn_ll)
        view.findViewById<View>(R.id.cal_result_next_tv)
            .setOnClickListener(shareExportClickListener)
        view.findViewById<View>(R.id.cal_result_finish_tv)
            .setOnClickListener(shareExportClickListener)
        view.findViewById<View>(R.id.cal_result_share_tv)
            .setOnClickListener(shareExportClickListener)
        view.findViewById<View>(R.id.cal_result_export_tv)
            .setOnClickListener(shareExportClickListener)
        shareLayout = view.findViewById(R.id.cal_share_rl)
        calContainer = view.findViewById(R.id.ll_cal_container)
    }

    /**
     * The binding must be set here, because onViewCreated and initData both use it.
     */
    override fun onCreateView_try(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflater?.let {
            binding = FragmentResultBinding.inflate(it)
        }
        return binding.root
    }

    /**
     * A new load and result computation runs each time the fragment resumes.
     */
    override fun initResume_try() {
        valueEdit = ValueEditor()
        plotRecordPresenter = PlotRecordPresenter()
        initData()
    }

    /**
     * Clears the calculation container whenever the fragment leaves the foreground.
     */
    override fun onPause_try() {
        super.onPause_try()
        calContainer?.removeAllViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Every remark text that differs from the stored remark is saved at once: the sub-compartment gets the new
        // remark and the current time, is flagged modified with "1" and is updated in the
        // database.
        binding.tvCalResultRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                subCompartment?.takeIf { (it.getREMARKS() ?: "") != (s?.toString() ?: "") }?.apply {
                    setREMARKS(s?.toString())
                    setUPDATE_TIME(DateUtils.getDateTimeNow())
                    setIS_MODIFIED("1")
                    DBManager.getInstance().subCompartmentDao.update(this)
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): ResultFragment = ResultFragment().apply {
            // The fragment is created with an empty arguments bundle, because all its data comes
            // from the host activity and the database.
            arguments = Bundle()
        }
    }
}
