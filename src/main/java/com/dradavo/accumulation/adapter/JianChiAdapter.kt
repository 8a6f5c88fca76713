/*
 * Binds a list of sample plots (SubCompartmentPlot) to a RecyclerView, using one of two row
 * layouts chosen from the parent sub-compartment's survey type. Tapping any row opens RuleActivity
 * for that plot. On the detailed layout, a detail button opens JianChiDialog. Its confirm callback
 * saves the edited plot and recomputes the sub-compartment's figures. Its delete callback marks
 * the plot and its trees deleted on an IO coroutine, then removes the row on the main thread. The
 * context must be an AccumulateActivity, because the dialog and logging code cast it to that type.
 */
package com.dradavo.accumulation.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dialog.Dialogs
import app.util.TimeUtil

import com.dradavo.accumulation.AccumulateActivity
import com.dradavo.accumulation.PlotFragment
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.dialog.JianChiDialog
import com.dradavo.accumulation.rule.RuleActivity
import com.dradavo.pay.util.clickWithTrigger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 标准地list
 */
class JianChiAdapter(val context: Context, val fragment: PlotFragment, var rbean: SubCompartment?, var jianChiData: MutableList<SubCompartmentPlot>)
    : RecyclerView.Adapter<JianChiAdapter.BaseViewHolder>() {

    /**
     * Common parent type so that onCreateViewHolder and onBindViewHolder can handle both row
     * layouts through one adapter type parameter.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Holder for the detailed layout (item_jian_chi). Views are looked up lazily on first access
     * and then cached in the holder.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        val tvName by lazy { view.findViewById<TextView>(R.id.tv_name) }
        val tvZhuShuDesc by lazy { view.findViewById<TextView>(R.id.tv_zhushu_desc) }
        val tvDesc by lazy { view.findViewById<TextView>(R.id.tv_desc) }
        val tvDetail by lazy { view.findViewById<TextView>(R.id.tv_detail) }
    }

    /**
     * Holder for the compact layout (item_jian_chi_ql), which shows only the tree count.
     */
    class AddViewHolder(view: View) : BaseViewHolder(view) {
        val tvZhuShuDesc by lazy { view.findViewById<TextView>(R.id.tv_zhushu_desc) }
    }
    /**
     * Passes the plot's PLOT_ID and PLOT_NAME as the "id" and "name" extras.
     */
    private fun skipRuleActivity(plot: SubCompartmentPlot) {
        val intent = Intent(context, RuleActivity::class.java)
        intent.putExtra("id", plot.PLOT_ID)
        intent.putExtra("name", plot.PLOT_NAME)
        context.startActivity(intent)
    }

    /**
     * Appends to the shared list and notifies only the new last position, so existing rows are not
     * rebound.
     */
    fun addItem(bean: SubCompartmentPlot) {
        jianChiData.add(bean)
        this.notifyItemInserted(jianChiData.size - 1)
    }

    /**
     * Replaces the list reference itself, so later edits through addItem or the row callbacks act
     * on the new list.
     */
    fun setData(data: MutableList<SubCompartmentPlot>) {
        jianChiData = data
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val plot = jianChiData[position]
        if (holder is ViewHolder) {
            holder.tvName.text = plot.PLOT_NAME
            holder.tvZhuShuDesc.text = "株数${plot.PLOT_TREES}株"
            // Maps PLOT_FORM codes 1, 2 and 3 to the rectangle, square and circle labels; any
            // other value, including null, falls back to the generic area label.
            var test = when (plot.PLOT_FORM) {
                "1" -> "长方形"
                "2" -> "正方形"
                "3" -> "圆形"
                else -> "面积"
            }
            // A null or empty area is shown as "0". For example, form "3" with no area yields the
            // circle label, a comma, then "0" followed by AREA_UNIT.
            var plotArea = if (plot.PLOT_AREA.isNullOrEmpty()) {
                "0"
            } else {
                plot.PLOT_AREA
            }
            holder.tvDesc.text = "${test}，${plotArea}${plot.AREA_UNIT}"
            holder.tvDetail.clickWithTrigger {
                val dialog = JianChiDialog(plot, false)
                dialog.setOnClickListener(object : JianChiDialog.OnClickListener {
                    override fun onCancel() {

                    }
                    // Runs on the caller's thread: it saves the flagged plot, reloads its parent
                    // sub-compartment by SUBCOMPARTMENT_ID, and lets AreaUtils recompute that
                    // record's totals.
                    override fun onConfirm(bean: SubCompartmentPlot) {
                        val pos = jianChiData.indexOfFirst { it === plot }
                        if (pos >= 0) notifyItemChanged(pos)
                        bean.IS_MODIFIED = "1"
                        bean.UPDATE_TIME = TimeUtil.getCurrentTime()
                        if (pos >= 0) jianChiData[pos] = bean
                        DBManager.getInstance().subCompartmentPlotDao.update(bean)
                        val rBean = DBManager.getInstance()
                            .subCompartmentDao.getSubCompartmentByID(bean.SUBCOMPARTMENT_ID)
                        AreaUtils.calPlotRecordFinal(rBean)
                        UploadLogUtil.MZBehaviorLog(context as Activity, "测蓄积", "编辑${bean.PLOT_NAME}详情")
                    }

                    override fun onDelete(bean: SubCompartmentPlot) {
                        Dialogs.showChoiceMessage(context, "删除提示", "您确定要删除该标准地吗？", false,
                            object : Dialogs.SafeClickListener() {
                                override fun onClickListener_try(view: View, dialog: Dialog) {
                                    dialog.dismiss()
                                    // The same listener receives both buttons, so the cancel
                                    // button's id is checked before any deletion happens.
                                    if (view.id == com.calvira.R.id.dialog_cancel) {
                                        return
                                    }

                                    // Deletion is soft: the plot and every tree row under its
                                    // PLOT_ID keep their records but get IS_DELETED and
                                    // IS_MODIFIED set to "1" with a fresh UPDATE_TIME.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        bean.IS_DELETED = "1"
                                        bean.IS_MODIFIED = "1"
                                        bean.UPDATE_TIME = TimeUtil.getCurrentTime()
                                        DBManager.getInstance().subCompartmentPlotDao.update(bean)
                                        val subCompartmentPlotTrees = DBManager.getInstance()
                                            .getSubCompartmentPlotTreeDao()
                                            .getPlotTreesByPlotID(bean.PLOT_ID)
                                        subCompartmentPlotTrees.forEach {
                                            it.IS_DELETED = "1"
                                            it.IS_MODIFIED = "1"
                                            it.UPDATE_TIME = TimeUtil.getCurrentTime()
                                        }
                                        DBManager.getInstance().getSubCompartmentPlotTreeDao()
                                            .updateAll(subCompartmentPlotTrees)
                                        // List and view changes must happen on the main thread, so
                                        // they wait until the database writes have finished.
                                        // fragment.calPlotRecords then refreshes the fragment's
                                        // totals from the updated data.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            val pos = jianChiData.indexOfFirst { it === plot }
                                            if (pos >= 0) {
                                                jianChiData.removeAt(pos)
                                                notifyItemRemoved(pos)
                                            }
                                            fragment.calPlotRecords()
                                            UploadLogUtil.MZBehaviorLog(context as Activity, "测蓄积", "删除标准地")
                                        }
                                    }
                                }
                            })
                    }
                })
                // Requires the context to be an AccumulateActivity in order to reach its
                // FragmentManager.
                dialog.show((context as AccumulateActivity).supportFragmentManager, "2")
            }
            holder.itemView.clickWithTrigger {
                skipRuleActivity(plot)
            }
        } else {
            // Any holder that is not a ViewHolder is assumed to be an AddViewHolder. This matches
            // onCreateViewHolder, which only ever creates these two types.
            holder as AddViewHolder
            holder.tvZhuShuDesc.text = "株数${plot.PLOT_TREES}株"
            holder.itemView.clickWithTrigger {
                skipRuleActivity(plot)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        // View type 0 gives the detailed layout; any other value gives the compact one.
        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_jian_chi, parent, false)
            holder = ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_jian_chi_ql, parent, false)
            holder = AddViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return jianChiData.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * The same type applies to every row. Only SUVEY_TPYE "2" returns 0. A null rbean compares as
     * not equal to "2", so it returns 1 and every row uses the compact layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (rbean?.SUVEY_TPYE != "2") {
            1
        } else {
            0
        }
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * Stored by setOnClickListener.
     */
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(bean: String)
    }
}
