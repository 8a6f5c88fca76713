/*
 * Shows a list of AverageHeightResultBean rows in a RecyclerView, each with a name, a read-only
 * diameter field and a read-only height field. Rows come from the constructor list and change
 * through addData, setData or clear, each of which notifies the adapter so that rows are rebound.
 * A partial bind with a payload rewrites only a row's height text. Callers can register an
 * OnClickListener.
 */
package com.dradavo.accumulation.treeheight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.accumulation.R
import com.dradavo.accumulation.bean.AverageHeightResultBean

class AverageHeightResuleAdapter(private val context: Context, var dataList: MutableList<AverageHeightResultBean>) : RecyclerView.Adapter<AverageHeightResuleAdapter.ItemViewHolder>(){

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.tag = false
        }

        var item: ConstraintLayout = itemView.findViewById(R.id.cl_item)
        var tvXiongjing: TextView = itemView.findViewById(R.id.tv_xiong_jing)
        var tvCaiZhu: EditText = itemView.findViewById(R.id.tv_cai_zhu)
        var tvTreeHeight: EditText = itemView.findViewById(R.id.tv_tree_height)
        var tvDanXuJi: TextView = itemView.findViewById(R.id.tv_dan_xuji)
        var clFourItems: ConstraintLayout = itemView.findViewById(R.id.cl_four_items)
        var ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)

    }

    fun addData(apply: AverageHeightResultBean) {
        dataList.add(apply)
        // New items are appended, so the inserted index is the old size; a list of 3 becomes 4 and
        // index 3 is announced.
        notifyItemInserted(dataList.size - 1)
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun setData(list: MutableList<AverageHeightResultBean>) {
        // Keeps the caller's list by reference, so later addData and clear calls change that same
        // list.
        this.dataList = list
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_tree_height_result_data, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.tvXiongjing.text = dataList[position].name
        // 胸径
        if (context is HeightCurveActivity) {
            // A diameter that is empty or exactly "0" shows as blank. Only when the host is
            // HeightCurveActivity does the field stay visible, and it is disabled there.
            holder.tvCaiZhu.setText(if (dataList[position].pjXJ.isEmpty() || dataList[position].pjXJ == "0") "" else dataList[position].pjXJ)
            holder.tvCaiZhu.isEnabled = false
        } else {
            // In any other host the diameter field is hidden but still filled and disabled.
            holder.tvCaiZhu.visibility = View.GONE
            holder.tvCaiZhu.setText(if (dataList[position].pjXJ.isEmpty() || dataList[position].pjXJ == "0") "" else dataList[position].pjXJ)
            holder.tvCaiZhu.isEnabled = false
        }
        holder.tvTreeHeight.setText(dataList[position].pjHeight)
        holder.tvTreeHeight.isEnabled = false

    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind. Otherwise only the first payload's string is written
        // to the height field, and any later payloads are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.tvTreeHeight.setText(payloads[0].toString())
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Row 0 reports type 1 and every other row reports type 0. onCreateViewHolder ignores
        // viewType, so all rows inflate the same layout.
        return when(position) {
            0 -> 1
            else -> 0
        }
    }

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {

        fun onClick(type: String, value: String, adapterPosition: Int)
    }

}
