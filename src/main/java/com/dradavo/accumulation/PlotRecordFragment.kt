/*
 * Shows and edits one sub-compartment survey record (name, address, survey date, investigator,
 * remarks, total area, volume model and measuring modes) on a page of AccumulateActivity. Every
 * edit is written straight to the record and saved through DBManager's subCompartmentDao, with
 * UPDATE_TIME refreshed and IS_MODIFIED set to "1". Position comes from GPSLocationManager and the
 * GpsLocationProviderXJ callback; locationZQ turns coordinates into an address and, through
 * requestZQCode and updateWorkProvince, into a volume model that switchVolModel applies. EventBus
 * messages of type 1112 and 1111 report a changed area unit or volume model made on other screens,
 * and onResume reloads the record from the database each time the page returns.
 */
package com.dradavo.accumulation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dialog.Dialogs
import app.panel2.DateSelectPanel
import task.ProgressTask
import task.TaskCallback
import app.util.AppSettings
import app.util.Logger
import app.util.TimeUtil
import com.dradavo.accumulation.base.utils.DateUtils
import com.dradavo.accumulation.base.GPSLocationManager
import com.dradavo.accumulation.base.activity.AccumulateSettingActivity
import com.dradavo.accumulation.base.activity.MapActivity
import com.dradavo.accumulation.base.activity.SelectAreaModelActivity2
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.bean.ZQByGeolocationBean
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.dao.VolmodleDao
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentGragh
import com.dradavo.accumulation.base.db.entity.VolModle
import com.dradavo.accumulation.base.event.EventMessage
import com.dradavo.accumulation.base.interfaces.GpsLocationCallback
import com.dradavo.accumulation.base.manager.ConfigManager
import com.dradavo.accumulation.base.presenter.LocationPresenter
import com.dradavo.accumulation.base.provider.GpsLocationProviderXJ
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.GpsUtils
import com.dradavo.accumulation.base.utils.NetworkUtils
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.databinding.FragmentPlotRecordBinding
import com.dradavo.accumulation.dialog.CalModeSelectDialog
import com.dradavo.accumulation.dialog.HeightCalModeSelectDialog
import com.dradavo.accumulation.utils.FunctionUtil
import com.dradavo.accumulation.utils.getTreeHighMeasureDesc
import com.dradavo.accumulation.utils.setTreeHeightShow
import com.dradavo.pay.util.clickWithTrigger
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlotRecordFragment : Fragment(), DateSelectPanel.DateSelectListener {


    companion object
    {
        // Builds the fragment with an empty argument Bundle; the record to show is not passed in
        // but read from the host activity in onResume.
        @JvmStatic
        fun newInstance():PlotRecordFragment
        {
            val args = Bundle()
            val fragment = PlotRecordFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Created once per fragment instance on first access, so every later onCreateView returns this
     * same root view.
     */
    private val binding by lazy { FragmentPlotRecordBinding.inflate(layoutInflater) }

    /**
     * Fresh database copy of the host's record, reloaded in every onResume; while it is null,
     * every watcher and handler below skips its writes.
     */
    private var subCompartment: SubCompartment? = null

    private var pendingId: String = ""

    /**
     * Overwritten with the record's survey type when CalModeSelectDialog confirms.
     */
    private var totalAreaKey = "TOTAL_AREA" //计算面积的模式，1为剪尺

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root

    }

    /**
     * One-shot switch for the GPS callback: while true, fixes are ignored; setting it to false
     * makes the next fix run locationZQ once and switch it back to true.
     */
    private var locationPending = true

    /**
     * True while initView fills the fields from the record, so the watchers skip their writes.
     */
    private var fillingViews = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        initListener()
        initGps()

    }

    private var remarkText: String = ""

    /**
     * Picks the area unit to pass to MapActivity: the configured "mianJiUnit" by default, or the
     * record's own AREA_UNIT when the ACTION setting is "MODIFY" and that unit is not empty.
     */
    private fun openMap() {
        var mianJiUnit = AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiUnit")
        val action = AppSettings.getInstance().getString3("ACTION")
        if (action.equals("MODIFY", true)) {
            subCompartment?.let {
                if (!TextUtils.isEmpty(it.getAREA_UNIT())) {
                    mianJiUnit = subCompartment!!.getAREA_UNIT()
                }
            }
        }
        val intent = Intent(activity, MapActivity::class.java)
        intent.putExtra("PLOT_ID", subCompartment?.getSUBCOMPARTMENT_ID())
        intent.putExtra("mianJiUnit", mianJiUnit)
        requireActivity().startActivity(
            intent
        )
    }

    /**
     * Applies a finished address lookup: a null bean only shows the network-timeout toast and
     * leaves the record untouched.
     */
    private fun saveLocation(bean: ZQByGeolocationBean?, gpsX: String?, gpsY: String?) {
        if (bean == null) {
            Dialogs.showLongToast(activity, "位置获取失败：网络超时，请检查网络连接！")
            return
        }
        // Setting this text also fires the address TextWatcher, which stores ADDRESS and saves the
        // record; the update below then adds the coordinates in a second save.
        binding.tvCalResultLocationInfoContent.setText(bean.getName())
        binding.tvCalResultLocationInfoContent.setSelection(binding.tvCalResultLocationInfoContent.text.length)
        subCompartment?.let {
            it.setGPS_X(FileUtil.convertStringToDouble(gpsX))
            it.setGPS_Y(FileUtil.convertStringToDouble(gpsY))
            it.setUPDATE_TIME(TimeUtil.now())
            it.setIS_MODIFIED("1")
        }
        if (subCompartment != null) {
            DBManager.getInstance().subCompartmentDao.update(subCompartment)
        }
    }


    /**
     * Single-date picker whose result arrives in saveRange, because this fragment is its listener
     * and isRangeSelect returns false.
     */
    private fun showTimePicker() {
        val dateSelectPanel = DateSelectPanel(
            requireActivity(),
            "",
            0,
            "时间选择"
        )
        // The panel's next button is hidden so that only one date is chosen.
        dateSelectPanel.findViewById<View>(R.id.btn_next)
            .setVisibility(View.GONE)
        dateSelectPanel.setListener(this)
        dateSelectPanel.show()
    }

    /**
     * If location services are off, the system settings screen is opened and no callback is
     * registered. A missing coarse-location permission only shows a toast; registerGPS still runs.
     */
    private fun initGps() {
        val gpsIsOpen: Boolean = GpsUtils.gpsIsOpen(context)
        if (!gpsIsOpen) {
            openGPS()
            return
        }
        val GPSPermission: Boolean = GpsUtils.selfPermissionGranted(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            context
        )
        if (!GPSPermission) {
            Toast.makeText(this.context, "获取GNSS权限失败", Toast.LENGTH_LONG).show()
        }
        registerGPS()
    }


    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // Every field watcher below follows one pattern: copy the new text into the record,
        // refresh UPDATE_TIME, set IS_MODIFIED to "1" and save right away, so edits last without a
        // separate save step.
        binding.tvCalResultLocationInfoName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!fillingViews) {
                    subCompartment?.setNAME(s.toString())
                    subCompartment?.setUPDATE_TIME(TimeUtil.now())
                    subCompartment?.setIS_MODIFIED("1")
                    if (subCompartment != null) {
                        DBManager.getInstance().subCompartmentDao
                            .update(subCompartment)
                    }
                }
                //启用viewpager滑动
                if (!s.isNullOrEmpty()) {
                    val activity =
                        requireActivity() as AccumulateActivity
                    activity.viewPager.setUserInputEnabled(true)
                }
            }
        })

        // Also fires when saveLocation or the location dialog set this text, so those paths save
        // ADDRESS through here as well.
        binding.tvCalResultLocationInfoContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {


            }

            override fun afterTextChanged(s: Editable?) {
                if (fillingViews) return
                subCompartment?.setADDRESS(s.toString())
                subCompartment?.setUPDATE_TIME(TimeUtil.now())
                subCompartment?.setIS_MODIFIED("1")
                if (subCompartment != null) {
                    DBManager.getInstance().subCompartmentDao
                        .update(subCompartment)
                }
            }
        })

        // Investigator watcher; a second watcher on the same field is added further down, so each
        // change runs both.
        binding.tvCalResultUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (fillingViews) return
                subCompartment?.setINVESTIGATOR(s.toString())
                subCompartment?.setUPDATE_TIME(TimeUtil.now())
                subCompartment?.setIS_MODIFIED("1")
                if (subCompartment != null) {
                    DBManager.getInstance().subCompartmentDao
                        .update(subCompartment)
                }
            }
        })

        // Date changes go through the picker and saveRange, not through a text watcher.
        binding.tvCalResultTime.clickWithTrigger {
            showTimePicker()

        }

        binding.llTotalAreaMap.clickWithTrigger {
            openMap()
        }

        // Opens the settings screen with the configured volume model id and zone code, plus this
        // record's id; "id" here is the Fragment's own view id property.
        binding.flSettings.clickWithTrigger {
            val appSharedPre = AppApplication.getInstance().getConfigParamSharedPre()
            val m_id = appSharedPre.getString("m_id")
            val zqcode = appSharedPre.getString("zqCode")
            val intent = Intent(requireActivity(), AccumulateSettingActivity::class.java)
            intent.putExtra("plotRecordPlotId", id)
            intent.putExtra("zqCode", zqcode)
            intent.putExtra("m_id", m_id)
            intent.putExtra("fromNewCal", true)
            intent.putExtra("id", subCompartment?.getSUBCOMPARTMENT_ID())
            startActivity(intent)
        }

        // Edits the address in a dialog that is pre-filled with the current text and the cursor
        // placed at its end.
        binding.tvPlotLocationModify.clickWithTrigger {
            val view: View = LayoutInflater.from(activity).inflate(
                R.layout.view_layout_plot_location_modify,
                null
            )
            val editLocation: EditText = view.findViewById(R.id.et_modify_location)
            val locationText = binding.tvCalResultLocationInfoContent.getText().toString()
            editLocation.setText(locationText)
            editLocation.setSelection(editLocation.getText().length)
            editLocation.setFocusable(true)
            editLocation.setFocusableInTouchMode(true)
            Dialogs.showViewWithListener(
                activity,
                "修改位置信息",
                false,
                object : Dialogs.SafeClickListener() {
                    override fun onClickListener_try(view: View, dialog: Dialog) {
                        dialog.dismiss()
                        // The dialog is dismissed before the button is checked, so both cancel and
                        // confirm close it.
                        if (view.getId() == com.calvira.R.id.dialog_cancel) {
                            return
                        }
                        val remarkEditText = editLocation.getText().toString()
                        // Nothing is saved when a non-empty address is left unchanged; an empty
                        // starting address always goes on to the save below.
                        if (!TextUtils.isEmpty(locationText) && locationText == remarkEditText) {
                            return
                        }
                        binding.tvCalResultLocationInfoContent.setText(remarkEditText)
                        // 更新样地基本信息表
                        subCompartment?.let {
                            it.setADDRESS(remarkEditText)
                            it.setUPDATE_TIME(TimeUtil.now())
                            it.setIS_MODIFIED("1")
                        }
                        if (subCompartment != null) {
                            DBManager.getInstance().subCompartmentDao
                                .update(subCompartment)
                        }
                    }
                },
                view
            )
        }

        // Manual re-locate: it needs location services on, a non-empty fix in GPSLocationManager
        // and a network connection, checked in that order, each failure giving its own message.
        binding.tvCalResultRegain.clickWithTrigger {
            val gpsIsOpen = GpsUtils.gpsIsOpen(context)
            if (!gpsIsOpen) {
                Dialogs.showLongToast(
                    activity,
                    "当前GNSS处于关闭状态，请开启定位开关"
                )
                return@clickWithTrigger
            }
            if (GPSLocationManager.getInstance().getGpsx() == null || GPSLocationManager.getInstance().getGpsy() == null) {

                Dialogs.showLongToast(activity, "正在定位中...")
                return@clickWithTrigger
            }

            val strX = GPSLocationManager.getInstance().getGpsx()
            val strY = GPSLocationManager.getInstance().getGpsy()
            if (TextUtils.isEmpty(strX) || TextUtils.isEmpty(strY)) {
                Dialogs.showLongToast(activity, "正在定位中...")
                return@clickWithTrigger
            }
            if (!NetworkUtils.isNetworkConnected(activity)) {
                Toast.makeText(context, "无网络，请检查网络是否连接！", Toast.LENGTH_SHORT).show()
                return@clickWithTrigger
            }

            // Clearing the flag before the direct call also lets the GPS callback run one more
            // lookup on its next fix.
            locationPending = false
            locationZQ()
        }

        // Total-area field: onTextChanged limits the decimal places to the "mianJiDecimal"
        // setting, and afterTextChanged stores the area.
        binding.edtTotal.addTextChangedListener(object : TextWatcher {
            // Text from just before the current change, used to undo a keystroke that adds one
            // decimal place too many.
            private var lastContent: String? = null
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                lastContent = s.toString()
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Splitting on the dot drops a trailing empty part, so "12." gives one part and is
                // accepted as is.
                val content = s.toString().trim()
                if (!TextUtils.isEmpty(content) && content.contains(".")) {
                    //有小数点
                    val temp: Array<String> = content.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (temp.size > 1) {
                        val decimal = temp[1]
                        if (!TextUtils.isEmpty(decimal)) {
                            val appSharedPre =
                                AppApplication.getInstance().getConfigParamSharedPre()
                            val mianJiStr: String =
                                appSharedPre.getString(
                                    "mianJiDecimal",
                                    "0"
                                )
                            // Reverts when the decimal part is one digit longer than allowed. With
                            // "mianJiDecimal" of "2", typing "12.345" gives "345", length 3 = 2 +
                            // 1, so the field goes back to "12.34". The reverted text fires the
                            // watcher again but passes, so it does not loop.
                            if (decimal.length == mianJiStr.toInt() + 1) {
                                binding.edtTotal.setText(lastContent)
                                try {
                                    val newContent = binding.edtTotal.getText().toString().trim()
                                    binding.edtTotal.setSelection(newContent.length)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
                // Saves at most once per 100 ms burst of typing, so quick typing does not store
                // every keystroke.
                if (fillingViews) return
                FunctionUtil.debounce(100, {
                    subCompartment?.setTOTAL_AREA(s.toString())
                    subCompartment?.setUPDATE_TIME(TimeUtil.now())
                    subCompartment?.setIS_MODIFIED("1")
                    // For survey type "1", the same area is also copied into PLOT_AREA of every
                    // plot row of this record, so plots and record stay in step.
                    if (subCompartment?.getSUVEY_TPYE() == "1") {
                        val subCompartmentPlotDao = DBManager.getInstance().subCompartmentPlotDao
                        val list = subCompartmentPlotDao.getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID()  ?: null)
                        for (subCompartmentPlot in list) {
                            subCompartmentPlot.setPLOT_AREA(s.toString())
                            subCompartmentPlot.setUPDATE_TIME(TimeUtil.now())
                            subCompartmentPlot.setIS_MODIFIED("1")
                        }
                        DBManager.getInstance().subCompartmentPlotDao.updateAll(list)
                    }
                    // 更新样地基本信息表
                    if (subCompartment != null) {
                        DBManager.getInstance().subCompartmentDao
                            .update(subCompartment)
                    }
                    // Recomputes the record's results after the new area has been saved.
                    AreaUtils.calPlotRecordFinal(subCompartment)
                })
            }
        })

        binding.rlLayoutMeasureMethod.clickWithTrigger {
            // No dialog opens while the record is not loaded, since the let gives null and the
            // calls below are null-safe.
            val dialog = subCompartment?.let { HeightCalModeSelectDialog(it) }
            dialog?.setOnClickListener(object : HeightCalModeSelectDialog.OnClickListener {
                override fun onConfirm(bean: SubCompartment) {
                    // The confirmed bean replaces the loaded record, and later edits go to that
                    // object.
                    subCompartment = bean
                    binding.tvMeasureMethodModel.text = getTreeHighMeasureDesc(bean.getHEIGHT_TPYE())
                }

                override fun onCancel() {
                }
            })
            dialog?.show(requireActivity().getSupportFragmentManager(), "")
        }

        binding.rlLayoutJcMethod.clickWithTrigger {
            val dialog = subCompartment?.let { CalModeSelectDialog(it) }
            dialog?.setOnClickListener(object : CalModeSelectDialog.OnClickListener {
                override fun onConfirm(bean: SubCompartment) {
                    // Only the shown label and totalAreaKey change here; nothing is saved to the
                    // database in this handler.
                    totalAreaKey = bean.getSUVEY_TPYE()
                    if (bean.getSUVEY_TPYE() == "1") {
                        binding.tvJcMethodModel.text = "全林检尺"
                    } else {
                        binding.tvJcMethodModel.text = "标准地检尺"
                    }
                }

                override fun onCancel() {
                }
            })
            dialog?.show(requireActivity().getSupportFragmentManager(), "")
        }


        // Model choice is made in SelectAreaModelActivity2; its result comes back as EventBus type
        // 1111 and through the reload in onResume.
        binding.tvSelectCalModel.clickWithTrigger {
            val intent = Intent(requireActivity(), SelectAreaModelActivity2::class.java)
            intent.putExtra("PLOT_ID", subCompartment?.getSUBCOMPARTMENT_ID())
            intent.putExtra("isNewCal", true)
            requireActivity().startActivity(intent)
        }

        binding.tvCalResultRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (fillingViews) return
                subCompartment?.setREMARKS(s?.toString())
                subCompartment?.setUPDATE_TIME(TimeUtil.now())
                subCompartment?.setIS_MODIFIED("1")
                if (subCompartment != null) {
                    DBManager.getInstance().subCompartmentDao
                        .update(subCompartment)
                }
            }
        })

        binding.tvCalResultUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (fillingViews) return
                subCompartment?.setINVESTIGATOR(s?.toString())
                subCompartment?.setUPDATE_TIME(TimeUtil.now())
                subCompartment?.setIS_MODIFIED("1")
                if (subCompartment != null) {
                    DBManager.getInstance().subCompartmentDao
                        .update(subCompartment)
                }
            }
        })
    }


    /**
     * Fills every field from the loaded record. The watchers are already attached, so fillingViews
     * is set while the fields are filled and the watchers skip their writes.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        fillingViews = true
        binding.tvCalResultLocationInfoName.setText(subCompartment?.getNAME())

        binding.tvCalResultLocationInfoContent.setText(subCompartment?.getADDRESS())

        if (subCompartment?.getSUVEY_TPYE() == "1") {
            binding.tvJcMethodModel.text = "全林检尺"
        } else {
            binding.tvJcMethodModel.text = "标准地检尺"
        }
        //小数点位数
        val appSharedPre = AppApplication.getInstance().getConfigParamSharedPre()
        var mianJiStr = appSharedPre.getString("mianJiDecimal")
        // A stored area is reformatted to the "mianJiDecimal" number of places; an empty or null
        // area shows an empty field.
        binding.edtTotal.setText(
            if (subCompartment?.getTOTAL_AREA() == null || subCompartment?.getTOTAL_AREA()!!.isEmpty()) ""
            else FileUtil.doubleToString(
                FileUtil.convertStringToDouble(subCompartment?.getTOTAL_AREA()),
                FileUtil.convertStringToInt(mianJiStr), false
            )
        )
        // With no stored address, the placeholder is shown and locationPending is cleared, so the
        // first GPS fix fills the address through locationZQ.
        if (subCompartment?.getADDRESS() == null || subCompartment?.getADDRESS()!!.isEmpty()) {
            locationPending = false
            binding.tvCalResultLocationInfoContent.setText("位置获取中...")
        }

        val volmodleDao = VolmodleDao()
        val volModel = volmodleDao.getVolModelByMID(subCompartment?.getM_ID())
        binding.tvSelectCalModel.setText(volModel?.getNAME())

        // Shows the first ten characters of INVESTIGATION_DATA, so a non-null value needs at least
        // ten characters.
        binding.tvCalResultTime.text = subCompartment?.getINVESTIGATION_DATA()?.substring(0, 10)


        binding.tvCalResultUser.setText(subCompartment?.getINVESTIGATOR())

        binding.tvCalResultRemark.setText(subCompartment?.getREMARKS())
        fillingViews = false

        //单位
        var mianJiUnit = appSharedPre.getString("mianJiUnit")
        // The record's own AREA_UNIT wins over the configured "mianJiUnit" when it is not empty.
        binding.tvTotalUnits.setText(if (subCompartment?.getAREA_UNIT() == null || subCompartment?.getAREA_UNIT()!!.isEmpty()) mianJiUnit else subCompartment?.getAREA_UNIT())

        // 树高测量方式仅在支持二元计算时显示
        val isSupportBinaryCal = AppSettings.getInstance()
            .getBoolean3("IS_SUPPORT_BINARY_CAL")
        binding.rlLayoutMeasureMethod.visibility = if (isSupportBinaryCal) View.VISIBLE else View.GONE
        binding.splitView8.visibility = if (isSupportBinaryCal) View.VISIBLE else View.GONE
        if (isSupportBinaryCal) {
            subCompartment?.getSUBCOMPARTMENT_ID()?.let { setTreeHeightShow(it, true) }
        } else {
            subCompartment?.getSUBCOMPARTMENT_ID()?.let { setTreeHeightShow(it, false) }
        }
        // When binary calculation is supported and no height type is stored, "3" is written as the
        // default and saved before the label is set.
        if (subCompartment?.getHEIGHT_TPYE().isNullOrEmpty() && isSupportBinaryCal) {
            subCompartment?.setHEIGHT_TPYE("3")
            if (subCompartment != null) {
                DBManager.getInstance().subCompartmentDao
                    .update(subCompartment)
            }
        }
        binding.tvMeasureMethodModel.text = subCompartment?.getHEIGHT_TPYE()?.let { getTreeHighMeasureDesc(it) }
    }


    /**
     * Only locationChanged acts; the other callbacks are empty.
     */
    private val gpsCallback: GpsLocationCallback = object : GpsLocationCallback {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        // Runs the address lookup on the first fix after locationPending was cleared, then blocks
        // further fixes until it is cleared again.
        override fun locationChanged(location: Location) {
            if (locationPending) {
                return
            }
            locationZQ()
            locationPending = true
        }

        override fun gpsStatusChanged(event: Int, svCount: Int) {
        }

        override fun gpsStatusNmeaChanged(timestamp: Long, nmea: String) {

        }
    }

    /**
     * Unregisters first, so calling this again never adds the callback twice.
     */
    private fun registerGPS() {
        unRegisterGPS()
        GpsLocationProviderXJ.getInstance(requireActivity().applicationContext).initProvider()
        GpsLocationProviderXJ.getInstance(requireActivity().applicationContext)
            .registerCallBack(gpsCallback)
    }

    /**
     * Looks up the zone codes for the host activity's gpsX and gpsY, not the GPSLocationManager
     * values used by locationZQ.
     */
    private fun requestZQCode() {

        val mapx = (requireActivity() as AccumulateActivity).getGpsX().toString()
        val mapy = (requireActivity() as AccumulateActivity).getGpsY().toString()
        val updateCreatTZTask = ProgressTask(activity, "定位中...", object : TaskCallback {
            override fun doingOperate(): ArrayList<String> {
                return LocationPresenter().getShengAndXianCodeByCoordinate(mapx, mapy)
            }

            override fun resultOperate(context: Context, obj: Any): Boolean {
                val temp = obj as ArrayList<String>
                // The lookup must yield exactly two strings, a zone code and a province and city
                // code; any other size stops with nothing applied.
                if (temp.size != 2) {
                    return false
                }
                val saveTZZqcode = temp[0]
                val shengAndCityCode = temp[1]

                updateWorkProvince(saveTZZqcode, shengAndCityCode)

                // Returns false on every path.
                return false
            }

            override fun resultCancel(context: Context) {
            }
        })
        updateCreatTZTask.setCancelable(false)
        updateCreatTZTask.execute()
    }


    private fun unRegisterGPS() {
        GpsLocationProviderXJ.getInstance(requireActivity().applicationContext)
            .unRegisterCallBack(gpsCallback)
        GpsLocationProviderXJ.getInstance(requireActivity().applicationContext)
            .closeGPS()
    }

    /**
     * Picks a volume model for the looked-up zone: the first part of the zone code, split on "_",
     * selects the candidate models, and the first part of the province and city code chooses among
     * them. For "A_B" and "C_D", models of zone "A" are loaded and the first one whose
     * COVER_ZQCODE contains "C" is applied.
     */
    private fun updateWorkProvince(saveTZZqcode: String?, shengAndCityCode: String?) {
        if (TextUtils.isEmpty(saveTZZqcode)) {
            return
        }


        // Trailing empty parts are dropped, so each code needs at least two non-empty "_" parts,
        // or the [1] index below throws.
        val array = saveTZZqcode!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val tempCityCode = shengAndCityCode!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        val shengCode = array[0]
        val xianCodeAll = array[1]

        val tempShengCode = tempCityCode[0]
        val tempCityXianCodeAll = tempCityCode[1]
        if (TextUtils.isEmpty(shengCode) || TextUtils.isEmpty(tempShengCode)) {
            return
        }

        val volDao = VolmodleDao()

        val modelList = volDao.getVolModelByZQCode(shengCode)
        if (modelList == null || modelList.size == 0) {
            return
        }


        // The first match in list order wins and ends the search.
        for (i in modelList.indices) {
            val volModle = modelList[i]
            val ZQCODE_TEMP = volModle.getCOVER_ZQCODE()
            if (!TextUtils.isEmpty(tempShengCode)
                && ZQCODE_TEMP.contains(tempShengCode)
            ) {
                applyVolModel(volModle)
                return
            }
        }


        // With no matching cover code, the first model for the province is used.
        applyVolModel(modelList[0])
    }


    /**
     * Applies a volume model in a ProgressTask: logs the switch, stores its zone code and model id
     * in config, reloads configuration and updates the record. resultOperate shows the model name
     * that doingOperate returned.
     */
    fun switchVolModel(volModle: VolModle) {

        val switchVolModelTask =
            ProgressTask(requireActivity(), "模型数据加载中...", object : TaskCallback {
                override fun doingOperate(): String {
                    UploadLogUtil.MZBehaviorLog(
                        requireActivity(),
                        "切换地区模型",
                        "切换地区模型为：" + volModle.getNAME()
                    )
                    val biMOK = AppApplication.getInstance().getConfigParamSharedPre()
                        .getString("INIT_M_ID")
                    val zqCode = volModle.getZQCODE()
                    val mid = volModle.getM_ID()
                    // Nothing is stored when the model equals the configured "INIT_M_ID" (compared
                    // ignoring case), but the name is still returned and shown.
                    if (!biMOK.equals(mid, ignoreCase = true)) {
                        val appSharedPre = AppApplication.getInstance().getConfigParamSharedPre()
                        appSharedPre.setString("zqCode", zqCode)
                        appSharedPre.setString("m_id", mid)
                        val action = AppSettings.getInstance().getString3("ACTION")
                        Logger.info("action: $action")
                        // Reads PLOT_ID from the host activity's intent, not from this fragment.
                        val pendingId = requireActivity().intent.getStringExtra("PLOT_ID")
                        if ("CREATE".equals(action, ignoreCase = true)
                            || TextUtils.isEmpty(pendingId)
                        ) {
                            // For a new record (action "CREATE" or no PLOT_ID), the choice is also
                            // kept as "zqCode_mid" under CREATE_ZQ_MID.
                            val valueKey = zqCode + "_" + mid

                            AppSettings.getInstance().setString("CREATE_ZQ_MID", valueKey)
                        }
                        // Configuration is reloaded after zqCode and m_id are stored, so the
                        // reload sees the new model.
                        ConfigManager.getInstance().loadConfig(requireActivity())
                        if (subCompartment != null) {
                            val dao = DBManager.getInstance().subCompartmentDao
                            subCompartment!!.setZQCODE(zqCode)
                            subCompartment!!.setM_ID(mid)
                            subCompartment!!.setUPDATE_TIME(TimeUtil.now())
                            subCompartment!!.setIS_MODIFIED("1")
                            dao.update(subCompartment)
                        }
                    }
                    return volModle.getNAME()
                }

                override fun resultOperate(context: Context?, o: Any?): Boolean {
                    val mName = o as String
                    binding.tvSelectCalModel.setText(mName)
                    val activity1 = requireActivity() as AccumulateActivity
                    return true
                }

                override fun resultCancel(context: Context) {
                }
            })
        switchVolModelTask.execute()
    }


    /**
     * Switches only when the model differs from "INIT_M_ID"; a null model or the initial one does
     * nothing.
     */
    fun applyVolModel(volModle: VolModle?) {
        if (volModle == null) {
            return
        }
        val biMOK = AppApplication.getInstance().getConfigParamSharedPre()
            .getString("INIT_M_ID")
        if (!volModle.getM_ID().equals(biMOK, ignoreCase = true)) {
            switchVolModel(volModle)
        }
    }

    /**
     * Stores the picked start date, formatted by DateUtils as "yyyy-MM-dd", both in the
     * record and in the label; endDate is ignored.
     */
    override fun saveRange(direction: String?, startDate: Date, endDate: Date?): Boolean {
        subCompartment?.let {
            it.setINVESTIGATION_DATA(DateUtils.getDateTimeNow(DateUtils.CURRENT_DATE, startDate))
            it.setUPDATE_TIME(TimeUtil.now())
            it.setIS_MODIFIED("1")
        }
        if (subCompartment != null) {
            DBManager.getInstance().subCompartmentDao
                .update(subCompartment)
        }
        binding.tvCalResultTime.setText(DateUtils.getDateTimeNow(DateUtils.CURRENT_DATE, startDate))
        return false
    }

    /**
     * Clearing a range is not handled; with isRangeSelect false the picker works in single-date
     * mode.
     */
    override fun clearRange(direction: String?, startDate: Date?, endDate: Date?): Boolean {
        return false
    }

    fun isRangeSelect(): Boolean {
        return false
    }

    /**
     * The panel's next button is hidden, so neither confirm hook has anything to do.
     */
    override fun onBeforeConfirm() {
    }

    override fun onAfterConfirm(): Boolean {
        return false
    }

    /**
     * Writes the current coordinates to the record and saves them first, even when they are empty,
     * then starts the address lookup only if both are present.
     */
    fun locationZQ() {
        val mapx: String? = GPSLocationManager.getInstance().getGpsx()
        val mapy: String? = GPSLocationManager.getInstance().getGpsy()
        subCompartment?.let {
            it.setGPS_X(FileUtil.convertStringToDouble(mapx))
            it.setGPS_Y(FileUtil.convertStringToDouble(mapy))
            it.setUPDATE_TIME(TimeUtil.now())
            it.setIS_MODIFIED("1")
        }
        if (subCompartment != null) {
            DBManager.getInstance().subCompartmentDao.update(subCompartment)
        }
        if (mapx.isNullOrEmpty() || mapy.isNullOrEmpty()) {
            return
        }
        // The task's result is the bean passed to resultOperate; offline or without coordinates it
        // is a bean of four empty strings instead of a lookup.
        val updateCreatTZTask = ProgressTask(activity, "位置信息获取中...", object : TaskCallback {
            override fun doingOperate(): ZQByGeolocationBean? {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    return ZQByGeolocationBean("", "", "", "")
                }

                if (mapx.isNullOrEmpty() || mapy.isNullOrEmpty()) {
                    return ZQByGeolocationBean("", "", "", "")
                }
                return LocationPresenter().getLocationInfoByCoordinate(mapx, mapy)
            }

            // A non-null result goes to saveLocation, and then the provider is closed, so GPS
            // stops after one successful address.
            override fun resultOperate(context: Context, o: Any?): Boolean {
                if (mapx.isNullOrEmpty() || mapy.isNullOrEmpty()) {
                    return false
                }
                if (o != null) {
                    val temp = o as ZQByGeolocationBean
                    saveLocation(temp, mapx, mapy)
                }
                GpsLocationProviderXJ.getInstance(requireActivity())
                    .closeGPS()
                return false
            }

            override fun resultCancel(context: Context) {
            }
        })
        updateCreatTZTask.setCancelable(false)
        updateCreatTZTask.execute()
        // Called right after the address task starts, not from its result, so the zone-code lookup
        // runs without waiting for the address.
        requestZQCode()



    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Subscriber for events from other screens, delivered on the main thread; only types 1112 and
     * 1111 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMessage) {
        // Type 1112 carries a change of area unit: the configured "mianJiUnit" is applied to the
        // record and, for survey type "1", to every plot row.
        if (event.getType() == 1112) {
            val mianJiUnit = AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiUnit")
            binding.tvTotalUnits.setText(mianJiUnit)
            // 更新样地基本信息表
            subCompartment?.let {
                it.setAREA_UNIT(mianJiUnit)
                it.setUPDATE_TIME(TimeUtil.now())
                it.setIS_MODIFIED("1")
            }
            // 更新样地数据表调查面积
            if (subCompartment?.getSUVEY_TPYE() == "1") {
                val subCompartmentPlotDao = DBManager.getInstance().subCompartmentPlotDao
                val list = subCompartmentPlotDao.getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
                for (subCompartmentPlot in list) {
                    subCompartmentPlot.setAREA_UNIT(mianJiUnit)
                    subCompartmentPlot.setUPDATE_TIME(TimeUtil.now())
                    subCompartmentPlot.setIS_MODIFIED("1")
                }
                DBManager.getInstance().subCompartmentPlotDao.updateAll(list)
            }

            //更新面积
            if (subCompartment != null) {
                // When the record has a stored geometry, the total area is recomputed from
                // GEOM_AREA in the new unit; AREA_UNIT is set above first, so parseGeoArea already
                // sees the new unit.
                val scGeom: SubCompartmentGragh? = DBManager.getInstance().subCompartmentGraghDao
                    .getSubCompartmentGeomByPlotID(subCompartment?.getSUBCOMPARTMENT_ID())
                if (scGeom != null && !TextUtils.isEmpty(scGeom.getGEOM())) {
                    val tempVal: String = Utils.parseGeoArea(
                        subCompartment?.getAREA_UNIT(),
                        scGeom.getGEOM_AREA().toString() + ""
                    )
                    subCompartment?.setTOTAL_AREA(tempVal)
                    if (subCompartment?.getSUVEY_TPYE() == "1") {
                        val subCompartmentPlotDao =
                            DBManager.getInstance().subCompartmentPlotDao
                        val list = subCompartmentPlotDao.getPlotTrees(subCompartment?.getSUBCOMPARTMENT_ID())
                        for (subCompartmentPlot in list) {
                            subCompartmentPlot.setAREA_UNIT(mianJiUnit)
                            subCompartmentPlot.setPLOT_AREA(tempVal)
                            subCompartmentPlot.setUPDATE_TIME(TimeUtil.now())
                            subCompartmentPlot.setIS_MODIFIED("1")
                        }
                        DBManager.getInstance().subCompartmentPlotDao.updateAll(list)
                    }
                }
            }
            if (subCompartment != null) {
                DBManager.getInstance().subCompartmentDao
                    .update(subCompartment)
            }
            // Recalculates once, after both the plots and the record are saved, so the result uses
            // the new area.
            AreaUtils.calPlotRecordFinal(subCompartment)
        } else if (event.getType() == 1111) {
            val appSharedPre = AppApplication.getInstance().getConfigParamSharedPre()
            val dao = VolmodleDao()
            val volModel =
                dao.getVolModelByMID(appSharedPre.getString("m_id"))
            if (volModel != null) {
                val name = volModel.getNAME()
                binding.tvSelectCalModel.setText(name)
                subCompartment?.let {
                    it.setSPCIES_COMPOSE("")
                    it.setSPCIES_COMPOSE_ZS("")
                    it.setAVG_DBH(0.0)
                    it.setGQ_ZS(0)
                    it.setGQ_XJ(0.0)
                    it.setTREES(0)
                    it.setCUT_TREES(0)
                    it.setSAVE_TREES(0)
                    it.setVOL("")
                    it.setVOL_BINARY("")
                    it.setVOL_UNARY("")
                    it.setCARBON_STORAGE("")
                    it.setZQCODE(volModel.getZQCODE())
                    it.setM_ID(volModel.getM_ID())
                    it.setUPDATE_TIME(TimeUtil.now())
                    it.setIS_MODIFIED("1")
                }
            }
            val isSupportBinaryCal = AppSettings.getInstance()
                .getBoolean3("IS_SUPPORT_BINARY_CAL")
            // Height type follows binary support: "3" is filled in when it is empty and supported,
            // and it is cleared when unsupported.
            if (isSupportBinaryCal) {
                val heightType = subCompartment?.getHEIGHT_TPYE()
                if (heightType.isNullOrEmpty()) {
                    subCompartment?.setHEIGHT_TPYE("3")
                }
            } else {
                subCompartment?.setHEIGHT_TPYE("")
            }

            if (subCompartment != null) {
                DBManager.getInstance().subCompartmentDao
                    .update(subCompartment)
            }
            binding.rlLayoutMeasureMethod.visibility = if (isSupportBinaryCal) View.VISIBLE else View.GONE
        }
    }

    /**
     * GPS is released whenever the page pauses, which also closes the provider.
     */
    override fun onPause() {
        super.onPause()
        unRegisterGPS()
    }

    /**
     * Reloads the record on each resume so that changes made in the map, settings or model screens
     * are shown; initView runs only when the record is found.
     */
    override fun onResume() {

        super.onResume()
        // The id comes from the host's subCompartment; a host that is not AccumulateActivity
        // throws here, while a null host gives a null id.
        subCompartment =
            DBManager.getInstance().subCompartmentDao
                .getSubCompartmentByID((activity as AccumulateActivity?)?.subCompartment?.getSUBCOMPARTMENT_ID())
        if (subCompartment != null) {
            initView()
        }
        if (GpsUtils.gpsIsOpen(context)) {
            registerGPS()
        }
    }

    /**
     * 打开GPS设置
     */
    fun openGPS() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Opens the location settings screen; if no activity handles it, the general settings
        // screen is tried, and a failure there is only logged.
        try {
            startActivity(intent)

        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
            intent.action = Settings.ACTION_SETTINGS

            try {
                startActivityForResult(intent, 1001)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only when the name, the volume model name and the total area fields all show non-empty
     * text.
     */
    fun isInputComplete(): Boolean {
        return !binding.tvCalResultLocationInfoName.text.isNullOrEmpty() && !binding.tvSelectCalModel.text.isNullOrEmpty() && !binding.edtTotal.text.isNullOrEmpty()
    }


}
