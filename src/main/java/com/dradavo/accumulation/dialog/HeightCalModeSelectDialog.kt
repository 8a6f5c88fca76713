/*
 * Shows a bottom-anchored dialog where the user picks how tree heights are measured for one
 * SubCompartment, then saves that choice. Tapping a mode row only updates jianChiType and the
 * check markers. Nothing is written until the confirm button runs showConfirmDialog, which may ask
 * the user first and then calls change(). change() saves the new type on the bean, soft-deletes
 * the stored height records, clears the height and volume fields of every plot tree, recalculates
 * through AreaUtils and passes the changed bean to the listener. The listener should be set before
 * the dialog is shown.
 */
package com.dradavo.accumulation.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import app.dialog.Dialogs

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh
import com.dradavo.accumulation.base.utils.DateUtils
import com.dradavo.accumulation.databinding.DialogHeightCalModeSelectBinding
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.R

/**
 * The bean is changed in place and saved, so the caller's own instance carries the new HEIGHT_TPYE
 * after confirm.
 */
class HeightCalModeSelectDialog(val bean: SubCompartment) : DialogFragment() {

    /**
     * For the fragment manager, which recreates a shown dialog after a rotation or a restore. The
     * record and the listener stayed with the screen that showed it, so onViewCreated closes it.
     */
    constructor() : this(SubCompartment())

    private lateinit var binding: DialogHeightCalModeSelectBinding

    /**
     * The listener is optional, so the cancel and confirm paths check isInitialized before calling
     * it.
     */
    private lateinit var onClickListener: OnClickListener

    /**
     * 树高测量方式
     * 3 全林
     * 1 标准地
     * 2 样线
     */
    private var jianChiType = "3"

    /**
     * Set only in change(), to true when the chosen mode differs from the bean's stored
     * HEIGHT_TPYE; it guards the onConfirm callback.
     */
    private var isModifyByJianChiType = false

    interface OnClickListener {
        fun onCancel()
        fun onConfirm(bean: SubCompartment)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Each mode row only records the selection and redraws the markers. The cancel button notifies
     * the listener, while the two close controls dismiss without any callback.
     */
    private fun initListener() {
        binding.rlJcModelQuanLin.clickWithTrigger {
            jianChiType = "3"
            initView()
        }
        binding.rlJcModelBzd.clickWithTrigger {
            jianChiType = "1"
            initView()
        }
        binding.rlJcModelLine.clickWithTrigger {
            jianChiType = "2"
            initView()
        }
        binding.btnCancel.clickWithTrigger {
            if (::onClickListener.isInitialized) {
                onClickListener.onCancel()
            }
            dismiss()
        }
        binding.flClose.clickWithTrigger {
            dismiss()
        }
        binding.ivClose.clickWithTrigger {
            dismiss()
        }
        binding.btnSure.clickWithTrigger {
            showConfirmDialog()
        }
    }

    /**
     * Exactly one marker is visible at a time. Any value other than "1" or "2" falls to the
     * full-forest marker.
     */
    private fun initView() {
        when (jianChiType) {
            "2" -> {
                binding.btnSelectQuanLi.visibility = View.GONE
                binding.btnSelectBzd.visibility = View.GONE
                binding.btnSelectLine.visibility = View.VISIBLE
            }
            "1" -> {
                binding.btnSelectQuanLi.visibility = View.GONE
                binding.btnSelectBzd.visibility = View.VISIBLE
                binding.btnSelectLine.visibility = View.GONE
            }
            else -> {
                binding.btnSelectQuanLi.visibility = View.VISIBLE
                binding.btnSelectBzd.visibility = View.GONE
                binding.btnSelectLine.visibility = View.GONE
            }
        }
    }

    /**
     * Run from onStart because the dialog's window exists by then. The dialog fills the width at
     * the bottom over a 0.7 dim, and touching outside does not close it.
     */
    private fun initWindowParams() {
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0.7f)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (window != null) {
            window.setAttributes(layoutParams)
        }
        dialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * The prompt appears whenever the subcompartment already has height records, even if the
     * chosen mode matches the stored one. In that case change() just dismisses.
     */
    private fun showConfirmDialog() {
        val subCompartmentPlotTreeHighs =
            DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubID(
                bean.SUBCOMPARTMENT_ID
            )
        if (subCompartmentPlotTreeHighs.isNotEmpty()) {
            Dialogs.showChoiceMessage(
                context,
                "\u5220\u9664\u63d0\u793a",
                "\u5207\u6362\u6811\u9ad8\u6d4b\u91cf\u65b9\u5f0f\u5c06\u4f1a\u5bfc\u81f4\u8be5\u5730\u5757\u5df2\u5f55\u5165\u7684\u6811\u9ad8\u6d4b\u91cf\u6570\u636e\u88ab\u5220\u9664\uff0c\u60a8\u786e\u8ba4\u8981\u5207\u6362\u5417\uff1f",
                false,
                object : Dialogs.SafeClickListener() {
                    override fun onClickListener_try(view: View, dialog: Dialog) {
                        dialog.dismiss()
                        // Both buttons close the prompt first. Any button other than
                        // R.id.dialog_cancel goes on to change().
                        if (view.id == R.id.dialog_cancel) {
                            return
                        }
                        change()
                    }
                })
        } else {
            change()
        }
    }

    private fun change() {
        // For example, with "1" stored and "1" chosen this is false, so the dialog closes with no
        // database writes and no callback.
        isModifyByJianChiType = jianChiType != bean.HEIGHT_TPYE
        if (!isModifyByJianChiType) {
            dismiss()
            return
        }
        // The branches differ only in the type written. The final else handles "1" and any other
        // value. Each branch stamps UPDATE_TIME and IS_MODIFIED before saving the bean.
        if (jianChiType == "3") {
            binding.btnSelectQuanLi.visibility = View.VISIBLE
            binding.btnSelectBzd.visibility = View.GONE
            binding.btnSelectLine.visibility = View.GONE
            bean.HEIGHT_TPYE = "3"
            bean.UPDATE_TIME = DateUtils.getDateTimeNow()
            bean.IS_MODIFIED = "1"
            DBManager.getInstance().subCompartmentDao.update(bean)
        } else if (jianChiType == "2") {
            binding.btnSelectQuanLi.visibility = View.GONE
            binding.btnSelectBzd.visibility = View.GONE
            binding.btnSelectLine.visibility = View.VISIBLE
            bean.HEIGHT_TPYE = "2"
            bean.UPDATE_TIME = DateUtils.getDateTimeNow()
            bean.IS_MODIFIED = "1"
            DBManager.getInstance().subCompartmentDao.update(bean)
        } else {
            binding.btnSelectQuanLi.visibility = View.GONE
            binding.btnSelectBzd.visibility = View.VISIBLE
            binding.btnSelectLine.visibility = View.GONE
            bean.HEIGHT_TPYE = "1"
            bean.UPDATE_TIME = DateUtils.getDateTimeNow()
            bean.IS_MODIFIED = "1"
            DBManager.getInstance().subCompartmentDao.update(bean)
        }
        //删除树高数据
        val subCompartmentPlotHighs: List<SubCompartmentPlotTreeHigh> =
            DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubID(
                bean.SUBCOMPARTMENT_ID
            )
        // Height records are flagged as deleted and modified rather than removed, then saved in
        // one batch. An empty list leaves nothing to flag.
        for (plot in subCompartmentPlotHighs) {
            plot.UPDATE_TIME = DateUtils.getDateTimeNow()
            plot.IS_DELETED = "1"
            plot.IS_MODIFIED = "1"
        }
        DBManager.getInstance()
            .subCompartmentPlotTreeHighDao
            .updateAll(subCompartmentPlotHighs)
        //清空样木的树高数据
        val plots =
            DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(bean.SUBCOMPARTMENT_ID)
        // For every plot of the subcompartment, each tree's DBH_HEIGHT is reset to 0.0 and its
        // height and volume strings are emptied, so old heights no longer feed the volume
        // calculation.
        for (plot in plots as Iterable<SubCompartmentPlot>) {
            val subCompartmentPlotTrees: List<SubCompartmentPlotTree> =
                DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(plot.PLOT_ID)
            for (tree in subCompartmentPlotTrees) {
                tree.apply {
                    DBH_HEIGHT = 0.0
                    HEIGHT = ""
                    VOL_BINARY_SINGLE = ""
                    VOL_BINARY = ""
                }
            }
            DBManager.getInstance().subCompartmentPlotTreeDao.updateAll(subCompartmentPlotTrees)
        }
        // This must follow the tree updates above so the recalculation reads the cleared fields.
        AreaUtils.calPlotRecordFinal(bean)
        // isModifyByJianChiType is always true at this point, because the unchanged case returned
        // earlier.
        if (::onClickListener.isInitialized && isModifyByJianChiType) {
            onClickListener.onConfirm(bean)
        }
        dismiss()
    }

    /**
     * Hard-deletes the trees of each plot, then the plots of the subcompartment. The plot list is
     * fetched before any deletion, so the tree deletes still have the plot IDs.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun deleteAll() {
        //删除树
        val plots =
            DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(bean.SUBCOMPARTMENT_ID)
        for (plot in plots as Iterable<SubCompartmentPlot>) {
            DBManager.getInstance().subCompartmentPlotTreeDao.deleteBySubId(plot.PLOT_ID)
        }
        //删除样地
        DBManager.getInstance().subCompartmentPlotDao.deleteBySubId(bean.SUBCOMPARTMENT_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to container; the fragment adds the returned root itself.
        binding = DialogHeightCalModeSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        initWindowParams()
        // On the back key's ACTION_DOWN the listener is told to cancel. Returning false leaves the
        // dialog's default back handling in place, so the dialog still closes.
        dialog?.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN &&
                ::onClickListener.isInitialized
            ) {
                onClickListener.onCancel()
            }
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a recreated dialog has saved state; it closes, and the row opens a new one.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Starts from the bean's stored type so the current mode is marked when the dialog opens.
        // Listeners are wired only after the first render.
        jianChiType = bean.HEIGHT_TPYE
        initView()
        initListener()
    }

}
