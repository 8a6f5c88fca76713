/*
 * Lists SubCompartmentPlot items by PLOT_NAME as a single-choice list. A tap clears the clicked
 * flag on every item, sets it on the tapped one and then calls onClickListener if one has been
 * assigned. Binding draws clicked items in white text on the select background and the rest in
 * text_color_3 on the plain background. The adapter does not call notify after a tap, so the new
 * highlight appears only when something else triggers a rebind.
 */
package com.dradavo.accumulation.treeheight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.pay.util.clickWithTrigger

class PlotNameAdapter(private val context: Context, var data: List<SubCompartmentPlot>) :
    RecyclerView.Adapter<PlotNameAdapter.BaseViewHolder>() {

    lateinit var onClickListener: OnClickListener

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // 绑定 item 对应的数据
        if (holder is ViewHolder) {
            holder.tvName.text = data[holder.getAdapterPosition()].getPLOT_NAME()
            if (data[holder.getAdapterPosition()].isClicked()) {
                holder.tvName.setTextColor(context.resources.getColor(R.color.white))
                holder.itemView.setBackgroundResource(R.drawable.shape_jc_sz_select_bg);
            } else {
                holder.tvName.setTextColor(context.resources.getColor(R.color.text_color_3))
                holder.itemView.setBackgroundResource(R.drawable.shape_jc_sz_bg)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 渲染 item 的布局
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_plot_name, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same type, so all holders share one pool.
        return 1
    }

    /**
     * The view!! check throws NullPointerException if a null view is passed.
     */
    open class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        val tvName: TextView by lazy { view.findViewById(R.id.tv_name) }
        val tvCount: TextView by lazy { view.findViewById<TextView>(R.id.tv_count) }

        init {
            view.clickWithTrigger {
                // Clearing every flag first leaves at most one item marked. For example, tapping
                // row 3 after row 1 leaves only row 3 clicked.
                data.forEach{
                    it.setClicked(false)
                }
                data[adapterPosition].setClicked(true)
                // This check means taps made before a listener is set still update the flags
                // instead of throwing.
                if (this@PlotNameAdapter::onClickListener.isInitialized) {
                    onClickListener.onClick(adapterPosition,data[adapterPosition])
                }
            }
        }
    }

    /**
     * Called after a tap with the tapped adapter position and its item, whose clicked flag is
     * already set.
     */
    interface OnClickListener {
        fun onClick(position: Int, subCompartmentPlot: SubCompartmentPlot)
    }
}
