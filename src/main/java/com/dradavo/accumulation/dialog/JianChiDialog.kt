/*
 * Shows a centred dialog for creating or editing a sample plot record, where the user picks a plot
 * shape, enters its dimensions, area and name, and records a GPS position. The shown
 * `SubCompartmentPlot` is changed in place: `initView` copies its values into the widgets, falling
 * back to values remembered in `ConfigParamSharedPre`. The confirm handler copies the widget
 * values back into it, saves the entered values as the next defaults, and passes it to the
 * registered `OnClickListener`. While the view exists, the dialog is subscribed to EventBus so
 * that an area-unit change made elsewhere updates the label and is written straight to the
 * database.
 */
package com.dradavo.accumulation.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.GPSLocationManager
import com.dradavo.accumulation.base.activity.AccumulateSettingActivity
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.event.EventMessage
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.databinding.DialogJianChiBinding
import com.dradavo.pay.util.clickWithTrigger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.TimeUtil
import app.util.ToastUtils

/**
 * `bean` is the record that every handler reads and changes in place; `isCreate` chooses between
 * create mode and edit mode, where the secondary button deletes instead of cancelling.
 */
class JianChiDialog(
    val bean: SubCompartmentPlot,
    private val isCreate: Boolean
) : DialogFragment() {

    /**
     * For the fragment manager, which recreates a shown dialog after a rotation or a restore. The
     * record and the listener stayed with the screen that showed it, so `onViewCreated` closes it.
     */
    constructor() : this(SubCompartmentPlot(), false)

    /**
     * Only valid after `onCreateView`; `initView`, `locationZQ` and the event handler all need it.
     */
    private lateinit var binding: DialogJianChiBinding
    /**
     * Preferences store that holds the last-used shape, dimensions, area and default area unit, so
     * a new plot starts from the previous entry.
     */
    private val configSP: ConfigParamSharedPre = AppApplication.getInstance().configParamSharedPre

    /**
     * Optional: every path, the back handler in `onStart` included, checks `isInitialized` before
     * calling it.
     */
    private lateinit var onClickListener: OnClickListener

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Callbacks to the host: `onConfirm` gets the filled-in bean, `onDelete` is called only in
     * edit mode, and `onCancel` is called for the close icon and the back key.
     */
    interface OnClickListener {
        fun onConfirm(newBean: SubCompartmentPlot)
        fun onDelete(bean: SubCompartmentPlot)
        fun onCancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogJianChiBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        initWindowParams()
        // The handler returns false, so the back key is not consumed and the dialog still runs its
        // normal cancel and dismiss after `onCancel`.
        dialog?.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN &&
                this@JianChiDialog::onClickListener.isInitialized
            ) {
                onClickListener.onCancel()
            }
            false
        }
    }

    /**
     * Sizes the window to 90% of the screen width (a 1080 px wide screen gives 972 px), with the
     * height wrapping the content, and blocks dismissal by touching outside.
     */
    private fun initWindowParams() {
        dialog!!.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.7f)
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a recreated dialog has saved state; it closes, and the button opens a new one.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // This call is paired with the unregister in `onDestroyView`; EventBus throws if the same
        // subscriber is registered twice while the first registration is still active.
        EventBus.getDefault().register(this)
        initView()
        initListener()
    }

    /**
     * Runs from both `onViewCreated` and `onResume`, so when the dialog resumes, for example after
     * returning from the settings screen, the fields are filled again from `bean` and the
     * preferences.
     */
    private fun initView() {
        if (isCreate) {
            binding.tvTitleText.text = "创建"
            binding.btnCancel.text = "取消"
            binding.btnCancel.setBackgroundResource(R.drawable.select_cancel_gray_bg)
            binding.btnCancel.setTextColor(resources.getColor(R.color.blue_text))
        } else {
            binding.tvTitleText.text = "编辑"
            binding.btnCancel.text = "删除"
            binding.btnCancel.setBackgroundResource(R.drawable.select_xj_delete_bg)
            binding.btnCancel.setTextColor(resources.getColor(R.color.white))
        }

        // Plot shape: "1" rectangle, "2" square, "3" circle
        when (if (bean.getPLOT_FORM().isNullOrEmpty()) configSP.getString("lastForm", "1") else bean.getPLOT_FORM()) {
            "1" -> {
                bean.setPLOT_FORM("1")
                binding.clUnitContainer.visibility = View.VISIBLE
                // On later `onResume` runs the shape listener is already attached, so checking a
                // different button here also runs that listener and saves "lastForm".
                binding.rgShape.check(R.id.rb_chang)
                binding.rlLayoutChang.visibility = View.VISIBLE
                binding.rlLayoutFang.visibility = View.GONE
                binding.rlLayoutYuan.visibility = View.GONE
                binding.tvCalChang.setText(if (!TextUtils.isEmpty(bean.getPLOT_LENGTH())) bean.getPLOT_LENGTH() else configSP.getString("lastLength", ""))
                binding.tvKuan.setText(if (!TextUtils.isEmpty(bean.getPLOT_WIDTH())) bean.getPLOT_WIDTH() else configSP.getString("lastWidth", ""))
            }
            "2" -> {
                bean.setPLOT_FORM("2")
                binding.clUnitContainer.visibility = View.VISIBLE
                binding.rgShape.check(R.id.rb_fang)
                binding.rlLayoutChang.visibility = View.GONE
                binding.rlLayoutFang.visibility = View.VISIBLE
                binding.rlLayoutYuan.visibility = View.GONE
                binding.tvCalFang.setText(if (!TextUtils.isEmpty(bean.getPLOT_SIDE_LENGTH())) bean.getPLOT_SIDE_LENGTH() else configSP.getString("lastSideLength", ""))
            }
            "3" -> {
                bean.setPLOT_FORM("3")
                binding.clUnitContainer.visibility = View.VISIBLE
                binding.rgShape.check(R.id.rb_yuan)
                binding.rlLayoutChang.visibility = View.GONE
                binding.rlLayoutFang.visibility = View.GONE
                binding.rlLayoutYuan.visibility = View.VISIBLE
                binding.tvCalYuan.setText(if (!TextUtils.isEmpty(bean.getPLOT_RADIUS())) bean.getPLOT_RADIUS() else configSP.getString("lastRadius", ""))
            }
        }

        binding.tvTitle.setText(if (!TextUtils.isEmpty(bean.getPLOT_NAME())) bean.getPLOT_NAME() else "")

        // A stored area is shown with the number of decimals set in "mianJiDecimal"; otherwise the
        // last entered area is shown, with a fallback that depends on the unit when none has been
        // saved yet.
        if (!TextUtils.isEmpty(bean.getPLOT_AREA())) {
            val decimal = configSP.getString("mianJiDecimal")
            binding.tvArea.setText(FileUtil.doubleToString(FileUtil.convertStringToDouble(bean.getPLOT_AREA()), FileUtil.convertStringToInt(decimal), false))
        } else {
            when (configSP.getString("mianJiUnitNew", "亩")) {
                "亩" -> binding.tvArea.setText(configSP.getString("lastArea", "1"))
                "公顷" -> binding.tvArea.setText(configSP.getString("lastArea", "0.1"))
                "平方米" -> binding.tvArea.setText(configSP.getString("lastArea", "666.67"))
            }
        }

        // Coordinates are shown with six decimals, e.g. 116.3912345 becomes "116.391235".
        val locX = String.format("%.6f", bean.getGPS_X())
        val locY = String.format("%.6f", bean.getGPS_Y())
        binding.tvLocation.setText("$locX,$locY")

        val defaultUnit = AppApplication.getInstance().configParamSharedPre.getString("mianJiUnitNew")
        // The bean's own unit has priority; the preference unit is used only when the bean has
        // none.
        binding.tvAreaUnit.text = if (bean.getAREA_UNIT().isNullOrEmpty()) defaultUnit else bean.getAREA_UNIT()
    }

    private fun initListener() {
        binding.ivClose.clickWithTrigger {
            if (this@JianChiDialog::onClickListener.isInitialized) onClickListener.onCancel()
            dismiss()
        }

        binding.btnGetLocation.clickWithTrigger {
            locationZQ()
        }

        binding.btnCancel.clickWithTrigger {
            // In create mode this button only closes the dialog; in edit mode it asks the host to
            // delete the record.
            if (!isCreate && this@JianChiDialog::onClickListener.isInitialized) onClickListener.onDelete(bean)
            dismiss()
        }

        binding.btnConfirm.clickWithTrigger {
            if (this@JianChiDialog::onClickListener.isInitialized) {
                // An empty area stops the save and keeps the dialog open; when no listener is set,
                // the click only dismisses the dialog.
                if (binding.tvArea.text.isNullOrEmpty()) {
                    ToastUtils.showShortToast(requireActivity(), "面积不可为空，请输入面积！")
                    return@clickWithTrigger
                }
                val listener = onClickListener
                bean.setPLOT_NAME(binding.tvTitle.text.toString())
                bean.setPLOT_AREA(binding.tvArea.text.toString())
                configSP.setString("lastArea", bean.getPLOT_AREA())
                if (bean.getPLOT_FORM().isNullOrEmpty()) bean.setPLOT_FORM(configSP.getString("lastForm", "1"))
                // A new plot takes the current default unit, while an edited plot keeps the unit
                // shown on screen, which the event handler may have changed.
                bean.setAREA_UNIT(if (isCreate) configSP.getString("mianJiUnitNew") else binding.tvAreaUnit.text.toString())
                // Only the dimensions of the selected shape are copied; the `else` branch treats
                // any shape other than "1" or "2" as a circle.
                when (bean.getPLOT_FORM()) {
                    "1" -> {
                        bean.setPLOT_LENGTH(binding.tvCalChang.text.toString())
                        bean.setPLOT_WIDTH(binding.tvKuan.text.toString())
                        configSP.setString("lastLength", bean.getPLOT_LENGTH())
                        configSP.setString("lastWidth", bean.getPLOT_WIDTH())
                    }
                    "2" -> {
                        bean.setPLOT_SIDE_LENGTH(binding.tvCalFang.text.toString())
                        configSP.setString("lastSideLength", bean.getPLOT_SIDE_LENGTH())
                    }
                    else -> {
                        bean.setPLOT_RADIUS(binding.tvCalYuan.text.toString())
                        configSP.setString("lastRadius", bean.getPLOT_RADIUS())
                    }
                }
                listener.onConfirm(bean)
            }
            dismiss()
        }

        // Each switch of shape saves it as "lastForm", shows only the matching dimension inputs,
        // and fills them from the bean or the last saved values; the `else` branch also covers a
        // cleared selection.
        binding.rgShape.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_chang -> {
                    configSP.setString("lastForm", "1")
                    bean.setPLOT_FORM("1")
                    binding.clUnitContainer.visibility = View.VISIBLE
                    binding.rlLayoutChang.visibility = View.VISIBLE
                    binding.rlLayoutFang.visibility = View.GONE
                    binding.rlLayoutYuan.visibility = View.GONE
                    binding.tvCalChang.setText(if (!TextUtils.isEmpty(bean.getPLOT_LENGTH())) bean.getPLOT_LENGTH() else configSP.getString("lastLength", ""))
                    binding.tvKuan.setText(if (!TextUtils.isEmpty(bean.getPLOT_WIDTH())) bean.getPLOT_WIDTH() else configSP.getString("lastWidth", ""))
                }
                R.id.rb_fang -> {
                    configSP.setString("lastForm", "2")
                    bean.setPLOT_FORM("2")
                    binding.clUnitContainer.visibility = View.VISIBLE
                    binding.rlLayoutChang.visibility = View.GONE
                    binding.rlLayoutFang.visibility = View.VISIBLE
                    binding.rlLayoutYuan.visibility = View.GONE
                    binding.tvCalFang.setText(if (!TextUtils.isEmpty(bean.getPLOT_SIDE_LENGTH())) bean.getPLOT_SIDE_LENGTH() else configSP.getString("lastSideLength", ""))
                }
                else -> {
                    configSP.setString("lastForm", "3")
                    binding.clUnitContainer.visibility = View.VISIBLE
                    binding.rlLayoutChang.visibility = View.GONE
                    binding.rlLayoutFang.visibility = View.GONE
                    binding.rlLayoutYuan.visibility = View.VISIBLE
                    bean.setPLOT_FORM("3")
                    binding.tvCalYuan.setText(if (!TextUtils.isEmpty(bean.getPLOT_RADIUS())) bean.getPLOT_RADIUS() else configSP.getString("lastRadius", ""))
                }
            }
        }

        binding.flSettings.clickWithTrigger {
            // Reads the same preferences object as the `configSP` field.
            val configSP = AppApplication.getInstance().configParamSharedPre
            val m_id = configSP.getString("m_id")
            val zqCode = configSP.getString("zqCode")
            val intent = Intent(requireActivity(), AccumulateSettingActivity::class.java).apply {
                // The plot id is sent both as "plotRecordPlotId" and as "id".
                putExtra("plotRecordPlotId", bean.getPLOT_ID())
                putExtra("zqCode", zqCode)
                putExtra("m_id", m_id)
                putExtra("fromNewCal", true)
                putExtra("id", bean.getPLOT_ID())
                putExtra("fromPlot", true)
            }
            startActivity(intent)
        }
    }

    /**
     * Reads the latest fix as strings from `GPSLocationManager`, shows it, and always stores the
     * parsed values in the bean, even when no position was obtained.
     */
    private fun locationZQ() {
        val gpsX = GPSLocationManager.getInstance().gpsx
        val gpsY = GPSLocationManager.getInstance().gpsy
        val tempGpsX = FileUtil.convertStringToDouble(gpsX)
        val tempGpsY = FileUtil.convertStringToDouble(gpsY)

        // When either coordinate parses to 0.0, "0.0,0.0" is shown instead of the formatted
        // values.
        if (tempGpsX == 0.0 || tempGpsY == 0.0) {
            binding.tvLocation.setText("0.0,0.0")
        } else {
            val x = String.format("%.6f", FileUtil.convertStringToDouble(gpsX))
            val y = String.format("%.6f", FileUtil.convertStringToDouble(gpsY))
            binding.tvLocation.setText("$x,$y")
        }

        // Success or failure is judged by whether the raw strings are empty, not by the zero check
        // above.
        if (TextUtils.isEmpty(gpsX) || TextUtils.isEmpty(gpsY)) {
            ToastUtils.showShortToast(context, "获取当前位置信息失败")
        } else {
            ToastUtils.showShortToast(context, "获取当前位置信息成功")
        }

        bean.setGPS_X(FileUtil.convertStringToDouble(gpsX))
        bean.setGPS_Y(FileUtil.convertStringToDouble(gpsY))
    }

    /**
     * Runs on the main thread, so the widgets can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMessage) {
        // Only messages of type 1119 are handled; their data is the new area unit.
        if (event.type == 1119) {
            Log.i("TAG", "onEventMainThread: ${event.data}")
            binding.tvAreaUnit.text = event.data.toString()
            bean.setAREA_UNIT(event.data.toString())
            bean.setIS_MODIFIED("1")
            bean.setUPDATE_TIME(TimeUtil.getCurrentTime())
            // Unlike the other edits, the unit change is saved to the database at once and flagged
            // as modified with a fresh update time, without waiting for confirm.
            DBManager.getInstance().subCompartmentPlotDao.update(bean)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering when the view is destroyed stops events from reaching a binding that no
        // longer exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the widgets each time the dialog becomes visible again; text typed but not yet
        // confirmed is replaced by the bean's values or the saved defaults.
        initView()
    }
}
