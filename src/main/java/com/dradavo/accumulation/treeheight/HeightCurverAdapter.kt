/*
 * Binds a shared list of SubCompartmentPlotTreeHigh records to editable rows where the user picks
 * a species, types dbh and height, selects a row or deletes it. Each ItemViewHolder wires its
 * listeners once in init and looks up its record through adapterPosition at event time, so edits
 * land on whichever record the row shows now. Text edits write straight into the list entry. They
 * persist through the DAO only when species, dbh and height are all non-empty, then replace the
 * entry with a freshly read copy. A debounced block then tells the hosting HeightCurveActivity or
 * AverageHeightActivity which row is active and may ask it to recalculate; the last row keeps its
 * delete icon hidden until both number fields hold text.
 */
package com.dradavo.accumulation.treeheight

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.Dialogs
import app.util.TimeUtil
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh
import com.dradavo.accumulation.dialog.TreeNameSelectDialog
import com.dradavo.accumulation.utils.DecimalDigitsInputFilter
import com.dradavo.accumulation.utils.FunctionUtil
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.R.id as ResourceIds
import org.greenrobot.eventbus.EventBus

/**
 * context must be a HeightCurveActivity or an AverageHeightActivity, because the delete, edit and
 * species callbacks cast to one or the other and any other context throws ClassCastException.
 * dataList is held by reference, so the caller's list is mutated in place.
 */
class HeightCurverAdapter(val context: Context, var dataList: MutableList<SubCompartmentPlotTreeHigh>) :
    RecyclerView.Adapter<HeightCurverAdapter.ItemViewHolder>() {


    /**
     * Optional host hook. Every use checks isInitialized first, so leaving it unset only skips the
     * callbacks.
     */
    lateinit var onClickListener: OnClickListener

    /**
     * Paints the row with the same colours a selected record gets in onBindViewHolder, but does
     * not set isSelect or notify the adapter, so the next full bind repaints the row from
     * isSelect. It then reports the holder to the host and posts a "scroll" command on the
     * EventBus.
     */
    private fun changBackground(holder: ItemViewHolder) {
        holder.itemView.setBackgroundColor(Color.parseColor("#EDF4FF"))
        holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_select_item_bg)
        if (::onClickListener.isInitialized) {
            onClickListener.onClick(holder)
        }
        EventBus.getDefault().post("scroll")
    }

    /**
     * Appends to the end of the list the caller passed in, so the caller's list grows too.
     */
    fun addData(apply: SubCompartmentPlotTreeHigh) {
        dataList.add(apply)
        notifyItemInserted(dataList.size - 1)
    }

    /**
     * Empties the shared list object itself rather than replacing it, so the caller's reference
     * sees an empty list as well.
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Takes the caller's list by reference. Later row edits write into that same list object.
     */
    fun setData(list: MutableList<SubCompartmentPlotTreeHigh>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so both types from getItemViewType inflate the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeightCurverAdapter.ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tree_height_data, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Full bind restores the selection colours, species name, both numbers and the delete icon
     * from the record at adapterPosition. setText here runs with isBinding set, so the TextWatchers
     * added in init leave the record untouched.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (dataList[holder.adapterPosition].isSelect) {
            holder.itemView.setBackgroundColor(Color.parseColor("#EDF4FF"))
            holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_select_item_bg)
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_normal_item_bg)
        }

        holder.tvXiongjing.text = dataList[holder.adapterPosition].getSPECIES_NAME()
        holder.tvCaiZhu.isEnabled = true
        holder.tvTreeHeight.isEnabled = true
        val lengthFilter = DecimalDigitsInputFilter()
        val filters = arrayOf<InputFilter>(lengthFilter)
        // A null, empty or "0" dbh is shown as an empty field. For example "0" becomes "" and
        // "12.4" stays "12.4". The record's dbh itself is left as it is.
        holder.isBinding = true
        val dbh = if (dataList[holder.adapterPosition].dbh.isNullOrEmpty() || dataList[holder.adapterPosition].dbh == "0") ""
        else dataList[holder.adapterPosition].dbh
        holder.tvCaiZhu.setText(dbh)
        holder.tvCaiZhu.setSelection(holder.tvCaiZhu.text.toString().length) //解决光标复位问题
        // One filter array is built per bind, and the same DecimalDigitsInputFilter instance is
        // shared by both number fields of this row.
        holder.tvCaiZhu.filters = filters
        //树高
        val thigh = dataList[holder.adapterPosition].height
        // Height also treats "0.0" as empty, while dbh above only checks for "0".
        if (thigh.isNullOrEmpty() || thigh == "0" || thigh == "0.0") {
            holder.tvTreeHeight.setText("")
            // The text is empty, so the cursor can only go to 0.
            holder.tvTreeHeight.setSelection(0)
        } else {
            holder.tvTreeHeight.setText(dataList[holder.adapterPosition].height)
            holder.tvTreeHeight.setSelection(holder.tvTreeHeight.text.toString().length) //解决光标复位问题
        }
        holder.tvTreeHeight.filters = filters
        holder.isBinding = false

        // Only the last row can hide its delete icon. It stays INVISIBLE until both dbh and height
        // show text, so an unfilled trailing row offers no delete; every other row always shows
        // the icon.
        if (position == dataList.size - 1) {
            if (holder.tvCaiZhu.text.isNullOrEmpty()) {
                holder.ivDelete.visibility = View.INVISIBLE
                return
            }
            if (holder.tvTreeHeight.text.isNullOrEmpty()) {
                holder.ivDelete.visibility = View.INVISIBLE
                return
            }
        }

        // Reached for every row except the last, and for a last row whose two number fields are
        // both filled.
        holder.ivDelete.visibility = View.VISIBLE
    }

    /**
     * A partial bind with a payload repaints only the selection colours and the delete icon. It
     * leaves the EditText contents and cursor as typed. An empty payload list falls back to the
     * full bind.
     */
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) { // 局部刷新
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (dataList[holder.adapterPosition].isSelect) {
                holder.itemView.setBackgroundColor(Color.parseColor("#EDF4FF"))
                holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_select_item_bg)
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_normal_item_bg)
            }
            // A first payload equal to the Int 0 also drops focus from both number fields. Any
            // other payload value only repaints.
            if (payloads.isNotEmpty() && payloads[0] == 0) {
                holder.tvCaiZhu.clearFocus() //取消编辑
                holder.tvTreeHeight.clearFocus() //取消编辑
            }
            // Uses the same last-row rule as the full bind, read from the current field text
            // rather than from the record.
            if (position == dataList.size - 1) {
                if (holder.tvCaiZhu.text.isNullOrEmpty()) {
                    holder.ivDelete.visibility = View.INVISIBLE
                    return
                }
                if (holder.tvTreeHeight.text.isNullOrEmpty()) {
                    holder.ivDelete.visibility = View.INVISIBLE
                    return
                }
            }
            holder.ivDelete.visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Inner, so the listeners can reach dataList, context and onClickListener. The listeners are
     * created once per holder and outlive rebinding to other positions, so they always resolve the
     * record through adapterPosition.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: ConstraintLayout = itemView.findViewById(R.id.cl_item)
        var tvXiongjing: TextView = itemView.findViewById(R.id.tv_xiong_jing) // 树种
        var tvCaiZhu: EditText = itemView.findViewById(R.id.tv_cai_zhu)
        var tvTreeHeight: EditText = itemView.findViewById(R.id.tv_tree_height)
        var tvDanXuJi: TextView = itemView.findViewById(R.id.tv_dan_xuji)
        var clFourItems: ConstraintLayout = itemView.findViewById(R.id.cl_four_items)
        var ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        var isBinding = false

        init {
            itemView.setTag(false)
            // Captured because inside the anonymous listeners below, this refers to the listener
            // object, not the holder.
            val holder = this@ItemViewHolder
            // 删除
            ivDelete.clickWithTrigger {
                // Deletion asks for confirmation first. Nothing is changed until a button other
                // than cancel is pressed.
                Dialogs.showChoiceMessage(
                    context, "删除提示", "您确定要删除当前数据吗？"
                    , false, object : Dialogs.SafeClickListener() {
                        override fun onClickListener_try(v: View, dialog: Dialog) {
                            dialog.dismiss()
                            // Any button other than dialog_cancel counts as confirm. The dialog is
                            // dismissed in both cases.
                            if (v.id == ResourceIds.dialog_cancel) return
                            // This is a soft delete. The record is flagged IS_DELETED and
                            // IS_MODIFIED with a new UPDATE_TIME and written with updateOrInsert,
                            // so the row stays in the table; only the list entry is removed.
                            val instance = DBManager.getInstance().subCompartmentPlotTreeHighDao
                            val high = dataList[holder.adapterPosition]
                            //进行逻辑删除
                            high.setIS_DELETED("1")
                            high.setIS_MODIFIED("1")
                            high.setUPDATE_TIME(TimeUtil.getCurrentTime())
                            instance.updateOrInsert(high)
                            // The adapter has not been notified yet, so adapterPosition still
                            // reports the old index and removeAt and notifyItemRemoved use the
                            // same index.
                            dataList.removeAt(holder.adapterPosition)
                            notifyItemRemoved(holder.adapterPosition)

                            // The host recalculates only after the record has left the list.
                            if (context is HeightCurveActivity) {
                                context.calcTreeHeight()
                            } else {
                                (context as AverageHeightActivity).calcTreeHeight()
                            }

                        }
                    }
                )
            }

            tvCaiZhu.addTextChangedListener(object : TextWatcher {
                // Holds the text from before the latest change. The debounced block compares it
                // with the live Editable: rebinding "12" over "12" leaves them equal and skips
                // calcTreeHeight, while typing "12" into "125" gives "12" against "125" and
                // triggers it.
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

                // Runs on every change. Except for text set during binding, the raw text goes
                // into dbh and the record is marked modified with a fresh UPDATE_TIME.
                override fun afterTextChanged(s: Editable) {
                    if (!holder.isBinding) {
                        dataList[holder.adapterPosition].dbh = s.toString()
                        dataList[holder.adapterPosition].setIS_MODIFIED("1")
                        dataList[holder.adapterPosition].setUPDATE_TIME(TimeUtil.getCurrentTime())
                        // 树高、树种、胸径都不为空时保存并重新读取该条数据
                        if (!dataList[holder.adapterPosition].height.isNullOrEmpty()
                            && !dataList[holder.adapterPosition].species.isNullOrEmpty()
                            && !dataList[holder.adapterPosition].dbh.isNullOrEmpty()
                        ) {
                            // Writes the record and then reads it back by mzguid into the same slot,
                            // so from now on the list holds the object the DAO returned, not the one
                            // that was edited.
                            DBManager.getInstance().subCompartmentPlotTreeHighDao.updateOrInsert(
                                dataList[holder.adapterPosition]
                            )
                            dataList[holder.adapterPosition] = DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighByMZGUID(
                                dataList[holder.adapterPosition].mzguid
                            )
                        }
                    }

                    holder.tvCaiZhu.setSelection(s.length) //解决光标复位问题
                    // 如果是最后一行
                    if (holder.adapterPosition == dataList.size - 1) {
                        // 如果胸径和树高其中有一个为空，则删除按钮不出现
                        if (holder.tvCaiZhu.text.isNullOrEmpty()) {
                            holder.ivDelete.visibility = View.INVISIBLE
                        } else if (holder.tvTreeHeight.text.isNullOrEmpty()) {
                            holder.ivDelete.visibility = View.INVISIBLE
                        } else {
                            // 如果胸径和树高都不为空，则可以显示删除按钮
                            holder.ivDelete.visibility = View.VISIBLE
                        }
                    } else {
                        holder.ivDelete.visibility = View.VISIBLE
                    }

                    // The block goes through FunctionUtil.debounce and is then posted to the UI
                    // thread. It re-checks adapterPosition, which is negative once the row has
                    // left the adapter, before telling the host which row is active.
                    FunctionUtil.debounce {
                        if (context is HeightCurveActivity) {
                            context.runOnUiThread {
                                if (holder.adapterPosition < 0) { //当前item被删除
                                    return@runOnUiThread
                                }
                                context.ruleDataItemClickCheck(holder.adapterPosition)
                                // The host recalculates only when this field still has focus and
                                // the text differs from before the last change. Text set into an
                                // unfocused field by binding therefore does not trigger a
                                // recalculation.
                                if (tvCaiZhu.hasFocus() && temp != s.toString()) {
                                    context.calcTreeHeight()
                                }
                            }
                        } else {
                            (context as AverageHeightActivity).runOnUiThread {
                                if (holder.adapterPosition < 0) { //当前item被删除
                                    return@runOnUiThread
                                }
                                context.ruleDataItemClickCheck(holder.adapterPosition)
                                if (tvCaiZhu.hasFocus() && temp != s.toString()) {
                                    context.calcTreeHeight()
                                }
                            }
                        }
                    }
                }
            })
            // This watcher does for height what the tvCaiZhu watcher does for dbh. Changes to
            // either should be kept in step.
            tvTreeHeight.addTextChangedListener(object : TextWatcher {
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
                    Log.i("TAG", "afterTextChanged: adapterPosition = " + holder.adapterPosition)
                    if (!holder.isBinding) {
                        // The record gets the raw text on every change. An empty field stores "",
                        // which then fails the all-fields check below, so nothing is persisted.
                        dataList[holder.adapterPosition].height = s.toString()
                        dataList[holder.adapterPosition].setIS_MODIFIED("1")
                        dataList[holder.adapterPosition].setUPDATE_TIME(TimeUtil.getCurrentTime())
                        // 树高、树种、胸径都不为空时保存并重新读取该条数据
                        if (!dataList[holder.adapterPosition].height.isNullOrEmpty()
                            && !dataList[holder.adapterPosition].species.isNullOrEmpty()
                            && !dataList[holder.adapterPosition].dbh.isNullOrEmpty()
                        ) {
                            DBManager.getInstance().subCompartmentPlotTreeHighDao.updateOrInsert(
                                dataList[holder.adapterPosition]
                            )
                            // As in the dbh watcher, the list slot is replaced by the copy read back
                            // by mzguid.
                            dataList[holder.adapterPosition] = DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighByMZGUID(
                                dataList[holder.adapterPosition].mzguid
                            )
                        }
                    }

                    holder.tvTreeHeight.setSelection(s.length)
                    // 如果是最后一行
                    if (holder.adapterPosition == dataList.size - 1) {
                        if (holder.tvCaiZhu.text.isNullOrEmpty()) {
                            holder.ivDelete.visibility = View.INVISIBLE
                        } else if (holder.tvTreeHeight.text.isNullOrEmpty()) {
                            holder.ivDelete.visibility = View.INVISIBLE
                        } else {
                            holder.ivDelete.visibility = View.VISIBLE
                        }
                    } else {

                        holder.ivDelete.visibility = View.VISIBLE
                    }
                    // This debounce block matches the dbh one but checks focus on tvTreeHeight, so
                    // each field's recalculation depends only on its own focus.
                    FunctionUtil.debounce {
                        if (context is HeightCurveActivity) {
                            context.runOnUiThread {
                                if (holder.adapterPosition < 0) { //当前item被删除
                                    return@runOnUiThread
                                }
                                context.ruleDataItemClickCheck(holder.adapterPosition)
                                if (tvTreeHeight.hasFocus() && temp != s.toString()) {
                                    context.calcTreeHeight()
                                }
                            }
                        } else {
                            (context as AverageHeightActivity).runOnUiThread {
                                if (holder.adapterPosition < 0) { //当前item被删除
                                    return@runOnUiThread
                                }
                                context.ruleDataItemClickCheck(holder.adapterPosition)
                                if (tvTreeHeight.hasFocus() && temp != s.toString()) {
                                    context.calcTreeHeight()
                                }
                            }
                        }
                    }
                }
            })
            // When either number field gains focus, the row gets the selected look and the host's
            // onClick is called. Losing focus changes nothing.
            tvCaiZhu.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        changBackground(holder)
                    }
                }

            tvTreeHeight.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        changBackground(holder)
                    }
                }
            // Focus moves to the row container so neither EditText keeps it, and the keyboard is
            // hidden using this view's window token.
            tvDanXuJi.setOnClickListener {
                changBackground(holder)
                //隐藏键盘
                item.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
            // Tapping the species label marks the row selected and opens TreeNameSelectDialog with
            // an empty ArrayList.
            tvXiongjing.setOnClickListener {
                changBackground(holder)
                val dialog = TreeNameSelectDialog(context, ArrayList())
                dialog.setOnClickListener(object : TreeNameSelectDialog.OnClickListener {
                    override fun onClear() {
                    }

                    override fun onConfirm(bean: Species) {
                        // The label updates at once. The record's species fields are only set
                        // inside the runOnUiThread block below, after a check that the row still
                        // exists.
                        holder.tvXiongjing.text = bean.getNAME()
                        if (this@HeightCurverAdapter::onClickListener.isInitialized) {
                            onClickListener.speciesClicked(bean)
                        }
                        if (context is HeightCurveActivity) {
                            context.runOnUiThread {
                                if (holder.adapterPosition < 0) { //当前item被删除
                                    return@runOnUiThread
                                }
                                context.ruleDataItemClickCheck(holder.adapterPosition)
                                // species takes the code from getSPECIES and SPECIES_NAME takes
                                // the display name. Unlike the number fields, nothing is written
                                // to the DAO here, and calcTreeHeight is called whether or not the
                                // value changed.
                                dataList[holder.adapterPosition].species = bean.getSPECIES()
                                dataList[holder.adapterPosition].setSPECIES_NAME(bean.getNAME())
                                // 如果是最后一行
                                if (holder.adapterPosition == dataList.size - 1) {
                                    if (holder.tvCaiZhu.text.isNullOrEmpty()) {
                                        holder.ivDelete.visibility = View.INVISIBLE
                                    } else if (holder.tvTreeHeight.text.isNullOrEmpty()) {
                                        holder.ivDelete.visibility = View.INVISIBLE
                                    } else {
                                        holder.ivDelete.visibility = View.VISIBLE
                                    }
                                } else {
                                    holder.ivDelete.visibility = View.VISIBLE
                                }
                                context.calcTreeHeight()
                            }
                        } else {
                            (context as AverageHeightActivity).runOnUiThread {
                                if (holder.adapterPosition < 0) { //当前item被删除
                                    return@runOnUiThread
                                }
                                context.ruleDataItemClickCheck(holder.adapterPosition)
                                dataList[holder.adapterPosition].species = bean.getSPECIES()
                                dataList[holder.adapterPosition].setSPECIES_NAME(bean.getNAME())
                                // 如果是最后一行
                                if (holder.adapterPosition == dataList.size - 1) {
                                    if (holder.tvCaiZhu.text.isNullOrEmpty()) {
                                        holder.ivDelete.visibility = View.INVISIBLE
                                    } else if (holder.tvTreeHeight.text.isNullOrEmpty()) {
                                        holder.ivDelete.visibility = View.INVISIBLE
                                    } else {
                                        holder.ivDelete.visibility = View.VISIBLE
                                    }
                                } else {
                                    holder.ivDelete.visibility = View.VISIBLE
                                }
                                context.calcTreeHeight()
                            }
                        }
                    }
                })
                // The dialog is shown in the host activity's supportFragmentManager with the tag
                // "1". The cast again limits hosts to the two activity types.
                if (context is HeightCurveActivity) {
                    dialog.show((context).supportFragmentManager, "1")
                } else {
                    dialog.show((context as AverageHeightActivity).supportFragmentManager, "1")
                }
            }
        }


    }

    /**
     * speciesClicked fires after a species is confirmed in the dialog. onClick fires whenever
     * changBackground gives a row the selected look.
     */
    interface OnClickListener {
        fun speciesClicked(species: Species)
        fun onClick(holder: ItemViewHolder)
    }

    /**
     * Position 0 reports type 1 and every other position reports 0. Both types inflate the same
     * layout, but RecyclerView keeps their holders in separate recycle pools, so the first row's
     * holder is not reused for the others.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            0
        }
    }
}
