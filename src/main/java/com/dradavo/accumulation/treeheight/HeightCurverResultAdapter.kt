/*
 * Shows one row per string in dataList, with the string in tvXiongjing, inside rows that also hold
 * editable fields. Edits to tvCaiZhu pass through FunctionUtil.debounce and then reach
 * onClickListener with the row's tvXiongjing text, the typed text and the holder's adapter
 * position. A bind that carries a payload writes only tvTreeHeight, so a caller can push a value
 * into one field without rebinding the whole row. onClickListener is lateinit, so it must be
 * assigned before any tvCaiZhu text changes, or reading it throws
 * UninitializedPropertyAccessException.
 */
package com.dradavo.accumulation.treeheight

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.accumulation.R
import com.dradavo.accumulation.utils.FunctionUtil

class HeightCurverResultAdapter(private val context: Context,  var dataList: MutableList<String>) :
    RecyclerView.Adapter<HeightCurverResultAdapter.ItemViewHolder>() {

    fun addData(apply: String) {
        dataList.add(apply)
        // The new string is appended, so its index is size - 1. For example, a list of 3 grows to
        // 4 and row 3 animates in.
        notifyItemInserted(dataList.size - 1)
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    lateinit var onClickListener: OnClickListener

    fun setData(list:MutableList<String>) {
        // This keeps the caller's list rather than a copy, so later addData and clear calls change
        // that same list.
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // 渲染 item 的布局
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tree_height_result_data, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.tvXiongjing.text = dataList[position]
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind. Otherwise only payloads[0] is used, as text, and the
        // other fields keep what they showed. For example, notifyItemChanged(2, "12.5") sets row
        // 2's tvTreeHeight to "12.5".
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            holder.tvTreeHeight.setText(payloads[0].toString())
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Position 0 reports type 1 and every other position reports 0. onCreateViewHolder ignores
     * viewType, so both types inflate the same layout, but RecyclerView pools them separately.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            else -> 0
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item: ConstraintLayout

        var tvXiongjing: TextView

        var tvCaiZhu: EditText

        var tvTreeHeight: EditText

        var tvDanXuJi: TextView

        var clFourItems: ConstraintLayout

        var ivDelete: ImageView



        init {
            itemView.tag = false
            item = itemView.findViewById(R.id.cl_item)
            tvXiongjing = itemView.findViewById(R.id.tv_xiong_jing)
            tvCaiZhu = itemView.findViewById(R.id.tv_cai_zhu)
            tvTreeHeight = itemView.findViewById(R.id.tv_tree_height)
            tvDanXuJi = itemView.findViewById(R.id.tv_dan_xuji)
            clFourItems = itemView.findViewById(R.id.cl_four_items)
            ivDelete=itemView.findViewById(R.id.iv_delete)
            tvCaiZhu.addTextChangedListener(object : TextWatcher {
                var temp = ""

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    temp = s.toString()
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The listener receives tvXiongjing's text, the whole Editable as a string,
                    // and adapterPosition.
                    FunctionUtil.debounce {
                        onClickListener.onClick(tvXiongjing.text.toString(), s.toString(),adapterPosition)
                    }
                }
            })
        }
    }


    /**
     * Callback for tvCaiZhu edits, with the row's tvXiongjing text, the field text and the adapter
     * position.
     */
    interface OnClickListener {
        fun onClick(xiongjing: String, caiZhu: String,position: Int)
    }

}
