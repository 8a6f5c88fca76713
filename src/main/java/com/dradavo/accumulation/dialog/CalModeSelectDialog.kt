/*
 * Lets the user switch a SubCompartment's survey type between "1" and "2" in a full-width dialog
 * anchored to the bottom of the screen. The bean's stored type seeds jianChiType in onViewCreated.
 * Tapping an option row only changes that pending value and redraws the markers through initView.
 * The sure button compares the pending type with the bean's. When they differ, a choice dialog
 * asks first, then saves the bean, deletes its plot and tree rows through deleteAll, and passes
 * the bean to the listener's onConfirm.
 */
package com.dradavo.accumulation.dialog

import android.annotation.SuppressLint
import android.app.Dialog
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
import app.util.TimeUtil
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.databinding.DialogCalModeSelectBinding
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.R

/**
 * Takes the SubCompartment as a constructor argument and changes that same object in place when a
 * switch is confirmed.
 */
class CalModeSelectDialog(val bean: SubCompartment) : DialogFragment() {

    /**
     * For the fragment manager, which recreates a shown dialog after a rotation or a restore. The
     * record and the listener stayed with the screen that showed it, so onViewCreated closes it.
     */
    constructor() : this(SubCompartment())

    private var onClickListener: OnClickListener? = null

    private lateinit var binding: DialogCalModeSelectBinding

    /**
     * Pending selection, "1" or "2". The default is replaced by the bean's value in onViewCreated
     * before anything is drawn.
     */
    private var jianChiType = "1"

    /**
     * Set in showConfirmDialog and checked again inside the choice callback before deleteAll runs.
     */
    private var isModifyByJianChiType = false

    /**
     * The binding is assigned here, and onViewCreated, initView and initListener all depend on it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DialogCalModeSelectBinding.inflate(layoutInflater).also { binding = it }.root

    override fun onStart() {
        super.onStart()
        initWindowParams()
        // The listener returns false, so the back press still reaches the dialog's default
        // handling after onCancel is reported.
        dialog?.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onClickListener?.onCancel()
            }
            return@setOnKeyListener false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a recreated dialog has saved state; it closes, and the row opens a new one.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Seeding from the bean makes a reopened dialog show the stored type; for example, a bean
        // holding "2" marks the second option.
        jianChiType = bean.getSUVEY_TPYE()
        initView()
        initListener()
    }

    private fun initListener() {
        // The option rows only change the pending type; nothing is written until btnSure.
        binding.rlJcModelQuanLin.clickWithTrigger {
            jianChiType = "1"
            initView()
        }
        binding.rlJcModelBzd.clickWithTrigger {
            jianChiType = "2"
            initView()
        }
        // Only this button reports onCancel; flClose and ivClose dismiss without notifying the
        // listener.
        binding.btnCancel.clickWithTrigger {
            onClickListener?.onCancel()
            dismiss()
        }
        binding.flClose.clickWithTrigger {
            dismiss()
        }
        binding.ivClose.clickWithTrigger {
            dismiss()
        }
        binding.btnSure.clickWithTrigger {
            // 提示对话框
            showConfirmDialog()
        }
    }

    private fun initView() {
        // Any value other than "1" marks the second option.
        if (jianChiType == "1") {
            binding.btnSelectQuanLi.visibility = View.VISIBLE
            binding.btnSelectBzd.visibility = View.GONE
        } else {
            binding.btnSelectQuanLi.visibility = View.GONE
            binding.btnSelectBzd.visibility = View.VISIBLE
        }
    }

    /**
     * 设置窗口大小
     */
    private fun initWindowParams() {
        val window = dialog!!.window
        //设置window背景
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        //设置所在界面黑暗度
        window?.setDimAmount(0.7f)
        val windowParams = window?.attributes
        //设置对话框置底显示
        windowParams?.gravity = Gravity.BOTTOM
        //设置对话框宽度为屏幕的宽度
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = windowParams
        // Touches outside the dialog do not close it, so the buttons, the close views and the back
        // key are the only ways out.
        dialog!!.setCanceledOnTouchOutside(false)
    }

    @SuppressLint("SuspiciousIndentation")
    private fun deleteAll() {
        // 根据小班ID删除树
        val byParentId =
            DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(bean.getSUBCOMPARTMENT_ID())
        // Tree rows are removed per plot ID while the plot list is still readable, and only
        // afterwards are the plot rows for the subcompartment deleted.
        byParentId.forEach {
            DBManager.getInstance().subCompartmentPlotTreeDao.deleteBySubId(it.getPLOT_ID())
        }
        //根据小班ID删除地块
        DBManager.getInstance().subCompartmentPlotDao.deleteBySubId(bean.getSUBCOMPARTMENT_ID())
    }

    private fun showConfirmDialog() {
        // 检尺模式是否发生了变化
        isModifyByJianChiType = jianChiType != bean.getSUVEY_TPYE()
        // An unchanged type, such as stored "1" and pending "1", closes the dialog without asking
        // or touching the database.
        if (!isModifyByJianChiType) {
            // 只关闭对话框
            dismiss()
            return
        }
        Dialogs.showChoiceMessage(
            context,
            "删除提示",
            "切换检尺模式将会导致该地块已录入的检尺数据被删除，您确认要切换检尺方式吗？",
            false,
            object : Dialogs.SafeClickListener() {
                override fun onClickListener_try(view: View, dialog: Dialog) {
                    dialog.dismiss()
                    // Any view other than the cancel button counts as confirmation.
                    if (view.id != R.id.dialog_cancel) {
                        if (jianChiType == "1") {
                            binding.btnSelectQuanLi.visibility = View.VISIBLE
                            binding.btnSelectBzd.visibility = View.GONE
                            // The bean gets the new type, a fresh update time and the modified
                            // flag, and is written before any plot data is deleted.
                            bean.setSUVEY_TPYE("1")
                            bean.setUPDATE_TIME(TimeUtil.getCurrentTime())
                            bean.setIS_MODIFIED("1")
                            DBManager.getInstance().subCompartmentDao.update(bean)
                        } else {
                            binding.btnSelectQuanLi.visibility = View.GONE
                            binding.btnSelectBzd.visibility = View.VISIBLE
                            bean.setSUVEY_TPYE("2")
                            bean.setUPDATE_TIME(TimeUtil.getCurrentTime())
                            bean.setIS_MODIFIED("1")
                            DBManager.getInstance().subCompartmentDao.update(bean)
                        }
                        // Both the deletion and onConfirm run only when a listener has been set.
                        onClickListener?.apply {
                            if (isModifyByJianChiType) deleteAll()
                            this.onConfirm(bean)
                        }
                        dismiss()
                    }
                }
            }
        )
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onCancel()
        fun onConfirm(bean: SubCompartment)
    }


}
