/*
 * Shows a list of SubCompartment records as history rows, with name, formatted volume, creation
 * time, address, species composition and area. Tapping a row's content adds the record's ID to a
 * JSON array kept in AppSettings and opens AccumulateActivity in detail mode. The swipe delete
 * button asks for confirmation. It then starts a coroutine that marks the record and its plots,
 * plot trees and tree heights as deleted and modified, and removes the row from the adapter's data
 * on the calling thread. The row position reaches the delete handler through a tag on the item
 * view.
 */
package com.dradavo.accumulation.history

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.Dialogs
import app.util.AppSettings
import app.util.TimeUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.evvinor.basic.view.list.MzListView
import com.evvinor.basic.view.list.SelectableAdapter
import com.dradavo.accumulation.AccumulateActivity
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.config.Constants
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.pay.util.clickWithTrigger
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * The delete handler casts data to MutableList and removes from it, so the list given here or to
 * setNewData must be mutable.
 */
class AccumulationHistoryAdapter(private val context: Context, var data: List<SubCompartment>) :
    SelectableAdapter<AccumulationHistoryAdapter.ViewHolder>() {

    /**
     * Replaces the whole list and rebinds every visible row, with no diffing.
     */
    fun setNewData(newData: List<SubCompartment>) {
        this.data = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The delete handler is created once per holder, so it reads this tag at click time to
        // find the record the holder shows now; each bind refreshes it for recycled holders.
        holder.itemView.setTag(R.dimen.item_position, position)
        val compartment = data[position]
        holder.tvName.text = compartment.NAME
        // A null or empty VOL shows "0"; otherwise the string is parsed to a double and formatted
        // by CalResultUtils.getXuJiValue.
        holder.btnJianChi.text = if (compartment.VOL.isNullOrEmpty()) "0" else CalResultUtils.getXuJiValue(
            FileUtil.convertStringToDouble(
                compartment.VOL
            )
        )
        holder.tvTime.text = compartment.CREATE_TIME
        holder.tvDetail.text = compartment.ADDRESS
        holder.tvDesc.text = compartment.SPCIES_COMPOSE
        // The decimal count for area comes from the config shared preferences as a string and is
        // converted with FileUtil.convertStringToInt before formatting.
        val mj =
            AppApplication.getInstance().configParamSharedPre.getString("mianJiDecimal")

        // A null or empty TOTAL_AREA shows "0" and skips parsing; otherwise the value, the decimal
        // count and false are passed to FileUtil.doubleToString.
        holder.tvArea.text = if (compartment.TOTAL_AREA.isNullOrEmpty()) {
            "0"
        } else {
            FileUtil.doubleToString(
                FileUtil.convertStringToDouble(compartment.TOTAL_AREA),
                FileUtil.convertStringToInt(mj),
                false
            )
        }
        // The label is a fixed prefix plus AREA_UNIT, and a null unit would appear as the text
        // null.
        holder.tvAreaUnit.text = "面积/${compartment.AREA_UNIT}"
        // This lambda captures the compartment from this bind, whereas the delete handler looks
        // its record up by the position tag.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_layout).clickWithTrigger {
            val intent = Intent(context, AccumulateActivity::class.java)
            intent.putExtra("type", "detail")
            intent.putExtra("id", compartment.SUBCOMPARTMENT_ID)
            // Remember this sub-compartment in the list of recently opened ones
            var recentArray =
                JSON.parseArray(AppSettings.getInstance().getString3(Constants.LAST_CHANGE_SUBCOMPARTMENT))
            // When nothing has been stored yet, parsing yields null, so the list starts from an
            // empty array.
            if (recentArray == null) {
                recentArray = JSONArray()
            }
            // IDs are appended without a duplicate check, so opening the same record twice stores
            // its ID twice.
            recentArray.add(compartment.SUBCOMPARTMENT_ID)
            AppSettings.getInstance().setString(
                Constants.LAST_CHANGE_SUBCOMPARTMENT,
                JSON.toJSONString(recentArray)
            )
            // The setting is written before the activity starts.
            context.startActivity(intent)
        }
    }

    /**
     * attachToRoot is false, so the row gets the parent's layout params without being added to it;
     * the list adds it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_accumulation_history, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Being inner lets the holder read the adapter's context and data and call
     * notifyDataSetChanged. Each lazy lookup runs once on first access. tvDelete is touched in
     * init, so it is resolved when the holder is built.
     */
    inner class ViewHolder(view: View) : MzListView.BaseViewHolder(view) {
        val tvName: TextView by lazy { view.findViewById<TextView>(R.id.tv_content) }
        val btnJianChi: TextView by lazy { view.findViewById<TextView>(R.id.history_content_xj_value_tv) }
        val tvDesc: TextView by lazy { view.findViewById<TextView>(R.id.history_content_szzc_tv) }
        val tvDetail: TextView by lazy { view.findViewById<TextView>(R.id.history_content_location_tv) }
        val ivDetail: CheckBox by lazy { view.findViewById<CheckBox>(R.id.history_content_location_ck) }
        val tvTime: TextView by lazy { view.findViewById<TextView>(R.id.history_title_time_tv) }
        val tvArea: TextView by lazy { view.findViewById<TextView>(R.id.history_content_mj_value_tv) }
        val tvAreaUnit: TextView by lazy { view.findViewById<TextView>(R.id.history_content_mj_unit_tv) }
        val tvDelete: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.fl_to_delete) }

        init {

            tvDelete.clickWithTrigger {
                Dialogs.showChoiceMessage(
                    context, "删除提示", "您确定要删除当前地块吗？", false,
                    object : Dialogs.SafeClickListener() {
                        override fun onClickListener_try(v: View, dialog: Dialog) {
                            // Both buttons dismiss the dialog, but only the cancel id from
                            // com.calvira stops here, and any other button goes on to delete.
                            dialog.dismiss()
                            if (v.id == com.calvira.R.id.dialog_cancel) {
                                return
                            }
                            // This value is the position from the most recent onBindViewHolder
                            // call, so the cast to Int relies on a bind having run first.
                            val p = itemView.getTag(R.dimen.item_position) as Int
                            val compartment = data[p]
                            // Mark the trees, plots, sub-compartment and tree heights as deleted in the background
                            CoroutineScope(Dispatchers.IO).launch {
                                val subCompartmentPlotDao =
                                    DBManager.getInstance().subCompartmentPlotDao
                                val plotList: List<SubCompartmentPlot> =
                                    subCompartmentPlotDao.getPlotTrees(compartment.SUBCOMPARTMENT_ID)
                                // Each plot's trees are flagged and written plot by plot, but the
                                // plots are only flagged in memory and are written together after
                                // the loop.
                                for (plot in plotList) {
                                    val plotTreeList: MutableList<SubCompartmentPlotTree> =
                                        DBManager.getInstance().subCompartmentPlotTreeDao
                                            .getPlotTreesByPlotID(plot.PLOT_ID)
                                    for (plotTree in plotTreeList) {
                                        // This is a soft delete: rows stay in the database with
                                        // IS_DELETED and IS_MODIFIED set to "1" and a new
                                        // UPDATE_TIME.
                                        plotTree.IS_DELETED = "1"
                                        plotTree.IS_MODIFIED = "1"
                                        plotTree.UPDATE_TIME = TimeUtil.now()
                                    }
                                    plot.IS_DELETED = "1"
                                    plot.IS_MODIFIED = "1"
                                    plot.UPDATE_TIME = TimeUtil.now()
                                    DBManager.getInstance().subCompartmentPlotTreeDao
                                        .updateAll(plotTreeList)
                                }
                                DBManager.getInstance().subCompartmentPlotDao.updateAll(plotList)

                                // Inside apply, update resolves to subCompartmentDao.update, and
                                // it writes the same compartment instance that is being removed
                                // from data.
                                DBManager.getInstance().subCompartmentDao.apply {
                                    compartment.IS_DELETED = "1"
                                    compartment.IS_MODIFIED = "1"
                                    compartment.UPDATE_TIME = TimeUtil.now()
                                    update(compartment)
                                }

                                val mTreeHighDAO =
                                    DBManager.getInstance().subCompartmentPlotTreeHighDao
                                // Tree heights are fetched by sub-compartment ID rather than per
                                // plot, so they are flagged even when there are no plots.
                                val mPlotTreeHighs =
                                    mTreeHighDAO.getTreeHighsBySubID(compartment.SUBCOMPARTMENT_ID)
                                for (mPlotTreeHigh in mPlotTreeHighs) {
                                    mPlotTreeHigh.IS_DELETED = "1"
                                    mPlotTreeHigh.IS_MODIFIED = "1"
                                    mPlotTreeHigh.UPDATE_TIME = TimeUtil.now()
                                }
                                DBManager.getInstance().subCompartmentPlotTreeHighDao.updateAll(mPlotTreeHighs)
                            }
                            (data as MutableList).removeAt(p)
                            val swMenu = view.findViewById<SwipeMenuLayout>(R.id.swipe_menu)
                            swMenu.quickClose()
                            notifyDataSetChanged()
                        }
                    })

            }

        }
    }

    private var onClickListener: OnClickListener? = null

    /**
     * A callback taking a String, stored through setOnClickListener in onClickListener.
     */
    interface OnClickListener {
        fun onClick(value: String)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
