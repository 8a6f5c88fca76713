/*
 * Binds a list of SubCompartmentPlotTree rows to editable RecyclerView items, where each row holds
 * a diameter, cut and kept tree counts, a height and two volumes. Every edit in a row's EditText
 * is written straight into the matching list element, which is then marked modified and updated
 * through DBManager. A debounced follow-up is then handed to the hosting RuleActivity, which
 * re-checks the row, recounts totals and recalculates through calcYi, so the context must be a
 * RuleActivity. The plot field is reloaded on every full bind and shared by all holders, and
 * partial binds with a payload refresh only height and volumes.
 */
package com.dradavo.accumulation.rule

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.getSystemService
import androidx.recyclerview.widget.RecyclerView

import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.Utils
import com.dradavo.accumulation.recyclerview.AdapterDataProvider
import com.dradavo.accumulation.utils.DecimalDigitsInputFilter
import com.dradavo.accumulation.utils.FunctionUtil
import com.dradavo.accumulation.utils.calcTreeHeightByAverageSingle
import com.dradavo.accumulation.utils.calcTreeHeightByCurveSingle
import com.dradavo.accumulation.utils.getSubCompartmentHeightType
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.R.id as ResourceIds

import app.dialog.Dialogs
import app.util.TimeUtil
import org.greenrobot.eventbus.EventBus

/**
 * dataList is the live backing list. Adapter positions index it directly, so any outside change to
 * it must be followed by the matching notify call, or positions and rows drift apart.
 */
class RuleDataAdapter(private val context: Context, var dataList: MutableList<SubCompartmentPlotTree>) :
    RecyclerView.Adapter<RuleDataAdapter.BaseViewHolder>(),
    AdapterDataProvider<SubCompartmentPlotTree> {

    /**
     * Receives the holder whenever changBackground highlights a row. It stays null until
     * setOnClickListener is called, and highlighting still works then, only without the callback.
     */
    private var onClickListener: OnClickListener? = null
    /**
     * Created lazily by playTone and reused for every later button tone.
     */
    private var mToneGenerator: ToneGenerator? = null
    /**
     * Plot of the row bound most recently by onBindViewHolder. The save-tree buttons and
     * changBackground read it, so a full bind must have run before they fire, or the lateinit
     * access throws.
     */
    private lateinit var plot: SubCompartmentPlot
    /**
     * True while a bind writes model values into the fields, so the watchers do not store them back.
     */
    private var isBinding = false

    /**
     * The non-null assertion makes a null view fail here, not later inside RecyclerView.
     */
    open class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    /**
     * All listeners are wired once in init. Holders are recycled, so every handler looks up its
     * row through adapterPosition when it fires instead of capturing a list element.
     */
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var item: ConstraintLayout = itemView.findViewById(R.id.cl_item)
        var tvXiongjing: EditText = itemView.findViewById(R.id.tv_xiong_jing)
        var tvCaiZhu: EditText = itemView.findViewById(R.id.tv_cai_zhu)
        var tvLiuZhu: EditText = itemView.findViewById(R.id.tv_liu_zhu)
        var tvTreeHeight: EditText = itemView.findViewById(R.id.tv_tree_height)
        var tvDanXuJi: TextView = itemView.findViewById(R.id.tv_dan_xuji)
        var tvJiXuJi: TextView = itemView.findViewById(R.id.tv_ji_xuji)
        var tvDelete: TextView = itemView.findViewById(R.id.btn_delete)
        var btnAddCutTree: TextView = itemView.findViewById(R.id.btn_add_one)
        var btnDescCutTree: TextView = itemView.findViewById(R.id.btn_subtract_one)
        var btnAddSaveTree: TextView = itemView.findViewById(R.id.btn_add_two)
        var btnDescSaveTree: TextView = itemView.findViewById(R.id.btn_subtract_two)
        /**
         * Extra controls shown only while the row is selected or highlighted.
         */
        var detail : ConstraintLayout = itemView.findViewById(R.id.gp_detail_control)
        var clFourItems : ConstraintLayout = itemView.findViewById(R.id.cl_four_items)
        /**
         * This is the same ll_delete view that changBackground and onBindViewHolder also look up
         * by id.
         */
        var clDelete : ConstraintLayout = itemView.findViewById(R.id.ll_delete)

        init {
            itemView.tag = false
            // Deleting asks for confirmation first and only then changes data.
            clDelete.clickWithTrigger {
                Dialogs.showChoiceMessage(
                    context,
                    "删除提示",
                    "您确定要删除当前数据吗？",
                    false,
                    object : Dialogs.SafeClickListener() {
                        override fun onClickListener_try(v: View, dialog: Dialog) {
                            // The dialog closes for either button, but only the cancel id returns
                            // early. Any other clicked id goes on to delete.
                            dialog.dismiss()
                            if (v.id == ResourceIds.dialog_cancel) {
                                return
                            }
                            // The dao is fetched on each confirmation rather than kept in a field.
                            val subCompartmentPlotTreeDao =
                                DBManager.getInstance().subCompartmentPlotTreeDao
                            // The row is flagged with IS_DELETED "1" and updated, not removed from
                            // the database. This must happen before removeAt, while
                            // adapterPosition still points at this element.
                            val tree = dataList[adapterPosition]?.apply {
                                IS_DELETED = "1"//逻辑删除
                                IS_MODIFIED = "1"
                                UPDATE_TIME = TimeUtil.now()
                            }
                            subCompartmentPlotTreeDao.update(tree)
                            // Removing and notifying with the same position keeps the adapter
                            // count in step with dataList. The host then recounts totals without
                            // this row.
                            dataList.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                            (context as RuleActivity).recountTotalTree()
                        }

                    })
            }
            // Cut-count watcher. It saves every change at once, but defers the activity work to a
            // debounced block.
            tvCaiZhu.addTextChangedListener(object : TextWatcher {
                var temp: String = ""
                // Snapshot of the text before the edit. It is compared in the debounced block so
                // that calcYi runs only when the value really changed.
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    this.temp = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // This also runs for setText calls from code. Those of the plus and minus
                    // buttons write the row to the database; those of a bind (isBinding) do not.
                    if (!isBinding) dataList[adapterPosition]?.apply {
                        CUT_TREES = FileUtil.convertStringToInt(s.toString())
                        IS_MODIFIED = "1"
                        UPDATE_TIME = TimeUtil.now()
                        DBManager.getInstance().subCompartmentPlotTreeDao
                            .update(dataList[adapterPosition])
                    }
                    // Keeps the cursor at the end after each change.
                    tvCaiZhu.setSelection(s.length)

                    // The block can run after the holder was recycled or its row removed. That is
                    // why it reads adapterPosition again and returns on a negative value, which
                    // means no position.
                    FunctionUtil.debounce {
                        var activity = context as RuleActivity
                        activity.runOnUiThread {
                            if (adapterPosition < 0) {
                                return@runOnUiThread
                            }
                            Log.i("TAG", "afterTextChanged: tvCaiZhu")
                            // The row check and the total recount run for every change that
                            // survives the debounce, focused or not.
                            activity.ruleDataItemClickCheck(adapterPosition)
                            activity.recountTotalTree()
                            // Recalculation needs both conditions: the field still has focus, and
                            // its text differs from the snapshot taken before the edit.
                            if (tvCaiZhu.hasFocus()) {
                                if (temp != s.toString() ) {
                                    context.calcYi(dataList[adapterPosition])
                                }
                            }

                        }
                    }
                }

            })
            // Plus button. An empty field becomes "1", otherwise the number grows by one, so "4"
            // becomes "5". The setText fires the watcher above, which saves the value.
            btnAddCutTree.setOnClickListener {
                playTone(97)
                val num = tvCaiZhu.text.toString()
                // Focus is requested before setText, so the watcher's hasFocus check passes and
                // button presses also reach calcYi.
                tvCaiZhu.requestFocus() //焦点在输入框里面
                if (TextUtils.isEmpty(num)) {
                    //如果num为空时，设置成1
                    tvCaiZhu.setText("1")
                } else {
                    //否则加1
                    tvCaiZhu.setText((num.toInt() + 1).toString())
                }
                tvCaiZhu.setSelection(tvCaiZhu.text.toString().length)
            }
            btnDescCutTree.setOnClickListener {
                playTone(42)
                // Only a non-empty value other than "0" is lowered. For example, "1" becomes "0",
                // and a further press does nothing, so the button never takes the count below
                // zero.
                if (tvCaiZhu.text != null && tvCaiZhu.text.isNotEmpty() && tvCaiZhu.text.toString() != "0") {
                    val num = tvCaiZhu.text.toString()
                    //focus at the input box
                    tvCaiZhu.requestFocus()
                    if (TextUtils.isEmpty(num)) {
                        tvCaiZhu.setText("1")
                    } else {
                        tvCaiZhu.setText((num.toInt() - 1).toString())
                    }
                    tvCaiZhu.setSelection(tvCaiZhu.text.toString().length)
                }
            }

            // Kept-tree buttons do nothing when the plot hides the save column. The tone still
            // plays, because playTone is called before the check.
            btnAddSaveTree.setOnClickListener {
                playTone(97)
                if (!Utils.getSaveTreeColumnIsShow(plot)) {
                    return@setOnClickListener
                }
                val num = tvLiuZhu.text.toString()
                tvLiuZhu.requestFocus() //焦点在输入框里面
                if (TextUtils.isEmpty(num)) {
                    //如果num为空时，设置成1
                    tvLiuZhu.setText("1")
                } else {
                    //否则加1
                    tvLiuZhu.setText((num.toInt() + 1).toString())
                }
                tvLiuZhu.setSelection(tvLiuZhu.text.toString().length)
            }
            btnDescSaveTree.setOnClickListener {
                playTone(42)
                if (!Utils.getSaveTreeColumnIsShow(plot)) {
                    return@setOnClickListener
                }
                // Same lowering rule as the cut button, applied to the kept count.
                if (tvLiuZhu.text != null && tvLiuZhu.text.isNotEmpty() && tvLiuZhu.text.toString() != "0") {
                    val num = tvLiuZhu.text.toString()
                    //focus at the input box
                    tvLiuZhu.requestFocus()
                    if (TextUtils.isEmpty(num)) {
                        tvLiuZhu.setText("1")
                    } else {
                        tvLiuZhu.setText((num.toInt() - 1).toString())
                    }
                    tvLiuZhu.setSelection(tvLiuZhu.text.toString().length)
                }
            }
            
            // Same flow as the cut-count watcher, but it writes SAVE_TREES.
            tvLiuZhu.addTextChangedListener(object : TextWatcher {
                var temp: String = ""
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    this.temp = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The kept count is stored and updated before the debounce, so the database
                    // sees it even if the debounced block is skipped.
                    if (!isBinding) dataList[adapterPosition]?.apply {
                        SAVE_TREES = FileUtil.convertStringToInt(s.toString())
                        IS_MODIFIED = "1"
                        UPDATE_TIME = TimeUtil.now()
                        DBManager.getInstance().subCompartmentPlotTreeDao
                            .update(dataList[adapterPosition])
                    }
                    tvLiuZhu.setSelection(s.length)
                    FunctionUtil.debounce {
                        var activity = context as RuleActivity
                        activity.runOnUiThread {
                            if (adapterPosition < 0) {
                                return@runOnUiThread
                            }
                            Log.i("TAG", "afterTextChanged: tvLiuZhu")
                            activity.ruleDataItemClickCheck(adapterPosition)
                            activity.recountTotalTree()

                            if (tvLiuZhu.hasFocus()) {
                                if (temp != s.toString()) {
                                    context.calcYi(dataList[adapterPosition])
                                }
                            }

                        }
                    }
                }

            })
            // The height watcher stores the raw text as HEIGHT. Unlike the count watchers, it
            // never recounts totals, and it re-checks the row only when the field is focused and
            // the value changed.
            tvTreeHeight.addTextChangedListener(object : TextWatcher {
                var temp: String = ""
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    this.temp = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // HEIGHT stays a string here, and DBH_HEIGHT is not touched by this watcher.
                    if (!isBinding) dataList[adapterPosition]?.apply {
                        HEIGHT = s.toString()
                        IS_MODIFIED = "1"
                        UPDATE_TIME = TimeUtil.now()
                        DBManager.getInstance().subCompartmentPlotTreeDao
                            .update(dataList[adapterPosition])
                    }
                    tvTreeHeight.setSelection(s.length)
                    FunctionUtil.debounce {
                        var activity = context as RuleActivity
                        // As in the other watchers, a negative adapterPosition means the holder no
                        // longer maps to a row.
                        activity.runOnUiThread {
                            if (adapterPosition < 0) {
                                return@runOnUiThread
                            }
                            Log.i("TAG", "afterTextChanged: tvTreeHeight")

                            if (tvTreeHeight.hasFocus()) {
                                if (temp != s.toString()) {
                                    activity.ruleDataItemClickCheck(adapterPosition)
                                    activity.calcYi(dataList[adapterPosition])
                                }
                            }
                        }
                    }
                }

            })
            // The diameter watcher saves DBH and may also derive the height from it, depending on
            // the sub-compartment height type of the row's plot.
            tvXiongjing.addTextChangedListener(object : TextWatcher {
                var temp: String = ""
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    this.temp = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                    if (!isBinding) dataList[adapterPosition]?.apply {
                        // The display text "<5" is stored as "-1". onBindViewHolder turns "-1"
                        // back into "<5" for rows whose DBH_TYPE is not "0".
                        DBH = if (s.toString() == "<5") "-1" else s.toString()
                    }
                    // For type "1", HEIGHT comes from calcTreeHeightByAverageSingle, and for type
                    // "2" from calcTreeHeightByCurveSingle. Both use the DBH just stored, and any
                    // other type leaves HEIGHT as it was. DBH_HEIGHT repeats the new height as a
                    // number.
                    if (!isBinding && dataList[adapterPosition].PLOT_ID?.let { getSubCompartmentHeightType(it) } == "1") {
                        dataList[adapterPosition]?.apply {
                            HEIGHT = calcTreeHeightByAverageSingle(dataList[adapterPosition])
                            DBH_HEIGHT = FileUtil.convertStringToDouble(HEIGHT)
                        }

                    } else if (!isBinding && dataList[adapterPosition].PLOT_ID?.let { getSubCompartmentHeightType(it) } == "2") {
                        dataList[adapterPosition]?.apply {
                            HEIGHT = calcTreeHeightByCurveSingle(dataList[adapterPosition])
                            DBH_HEIGHT = FileUtil.convertStringToDouble(HEIGHT)
                        }
                    }
                    // The modified flag and update come after the height step, so one update
                    // stores both the DBH and the derived height.
                    if (!isBinding) dataList[adapterPosition]?.apply {
                        IS_MODIFIED = "1"
                        UPDATE_TIME = TimeUtil.now()
                        DBManager.getInstance().subCompartmentPlotTreeDao
                            .update(dataList[adapterPosition])
                    }
                    // The height derived above is held only in the model. The height field on
                    // screen changes only when the row is bound again.
                    tvXiongjing.setSelection(s.length)
                    FunctionUtil.debounce {
                        var activity = context as RuleActivity
                        activity.runOnUiThread {
                            if (adapterPosition < 0) {
                                return@runOnUiThread
                            }
                            Log.i("TAG", "afterTextChanged: tvXiongjing")
                            // Unlike the count watchers, a diameter change does not recount
                            // totals. Only the row check always runs.
                            activity.ruleDataItemClickCheck(adapterPosition)
                            if (tvXiongjing.hasFocus()) {
                                if (temp != s.toString()) {
                                    context.calcYi(dataList[adapterPosition])
                                }
                            }
                        }
                    }
                }

            })

            // Focusing any of the four inputs highlights its row through changBackground.
            tvLiuZhu.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    changBackground(this)
                }
            }
            tvCaiZhu.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    changBackground(this)
                }
            }
            tvXiongjing.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    changBackground(this)
                }
            }
            tvTreeHeight.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    changBackground(this)
                }
            }
            // Tapping a volume label highlights the row, moves focus from the EditTexts to the row
            // container and hides the soft keyboard.
            tvDanXuJi.setOnClickListener {
                changBackground(this)
                item.requestFocus()
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
            // Same behaviour for the stand volume label.
            tvJiXuJi.setOnClickListener {
                changBackground(this)
                item.requestFocus()
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }


        }
    }

    /**
     * Gives one row the selected look and reports it to onClickListener. It only styles views and
     * never sets isSelect, so a later full bind restyles the row from isSelect.
     */
    private  fun changBackground( holder: ItemViewHolder){
        // A holder without a position, such as a row just removed, is ignored, so dataList is
        // never indexed with -1.
        if (holder.adapterPosition<0){
            return
        }
        // Same colour and drawable that onBindViewHolder uses for rows whose isSelect is true.
        holder.itemView.setBackgroundColor(Color.parseColor("#EDF4FF"))
        holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_select_item_bg)
        holder.itemView.let { onClickListener?.onClick(holder) }
        holder.detail.visibility = View.VISIBLE
        // The kept-tree container uses INVISIBLE, not GONE, so it keeps its space in the layout.
        if (Utils.getSaveTreeColumnIsShow(plot)) {
            holder.item.findViewById<ConstraintLayout>(R.id.cl_lz_container).visibility =
                View.VISIBLE
        } else {
            holder.item.findViewById<ConstraintLayout>(R.id.cl_lz_container).visibility =
                View.INVISIBLE
        }
        // Rows with DBH_TYPE "1" hide the delete control.
        if (dataList[holder.adapterPosition].DBH_TYPE == "1") {
            holder.item.findViewById<ConstraintLayout>(R.id.ll_delete).visibility =
                View.INVISIBLE
        } else {
            holder.item.findViewById<ConstraintLayout>(R.id.ll_delete).visibility = View.VISIBLE
        }
        //列表最后一项隐藏删除按钮
        if (holder.adapterPosition == dataList.size-1){
            // clDelete is the same ll_delete view set just above, so this later check decides its
            // final state. It is hidden on the last row, at index size-1, and shown on every other
            // row.
            holder.clDelete.visibility = View.INVISIBLE
        }else{
            holder.clDelete.visibility = View.VISIBLE
        }
        EventBus.getDefault().post("scroll")

    }

    /**
     * Returns the live list, not a copy, so callers that change it must notify the adapter.
     */
    override fun getAdapterData(): MutableList<SubCompartmentPlotTree> {
        return dataList
    }

    /**
     * Empties the current list object in place. That also empties any list a caller handed in
     * through setData.
     */
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends the row and notifies only the new last position. For example, size 3 becomes 4 and
     * position 3 is inserted.
     */
    fun addData(apply: SubCompartmentPlotTree) {
        dataList.add(apply)
        notifyItemInserted(dataList.size - 1)
    }

    /**
     * Swaps the list reference instead of copying it, so later changes to the passed list appear
     * here once notified.
     */
    fun setData(list: MutableList<SubCompartmentPlotTree>) {
        Log.i("TAG111", " setData: 123")
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Every row inflates item_tree_data, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tree_data, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Loads the plot from the database on every bind and stores it in the shared plot
            // field that the buttons and changBackground read.
            plot =
                DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(dataList[holder.adapterPosition]!!.PLOT_ID)
            // isSelect decides the highlighted style. Unselected rows get the plain background and
            // hide the detail controls.
            val isSelected = dataList[holder.adapterPosition].isSelect
            if (isSelected) {
                holder.itemView.setBackgroundColor(Color.parseColor("#EDF4FF"))
                holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_select_item_bg)
                holder.detail.visibility = View.VISIBLE
                if (Utils.getSaveTreeColumnIsShow(plot)) {
                    holder.item.findViewById<ConstraintLayout>(R.id.cl_lz_container).visibility =
                        View.VISIBLE
                } else {
                    holder.item.findViewById<ConstraintLayout>(R.id.cl_lz_container).visibility =
                        View.INVISIBLE
                }
                if (dataList[holder.adapterPosition].DBH_TYPE == "1") {
                    holder.item.findViewById<ConstraintLayout>(R.id.ll_delete).visibility =
                        View.INVISIBLE
                } else {
                    holder.item.findViewById<ConstraintLayout>(R.id.ll_delete).visibility =
                        View.VISIBLE
                }
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                holder.clFourItems.setBackgroundResource(R.drawable.shape_rule_normal_item_bg)
                holder.detail.visibility = View.GONE
            }
            // Whole columns follow the plot settings, whether the row is selected or not. GONE
            // here frees the space completely.
            holder.tvLiuZhu.visibility =
                if (Utils.getSaveTreeColumnIsShow(plot)) View.VISIBLE else View.GONE
            holder.tvTreeHeight.visibility =
                if (Utils.getTreeHeightColumnIsShow(plot)) View.VISIBLE else View.GONE

            // Fields are enabled again first, because a recycled holder may still carry the
            // disabled state of an earlier row.
            holder.tvCaiZhu.also {
                it.isEnabled = true
            }
            holder.tvLiuZhu.also {
                it.isEnabled = true
            }
            holder.tvTreeHeight.also {
                it.isEnabled = true
            }
            holder.tvXiongjing.also {
                it.isEnabled = true
            }

            // The decimal filter is used for height and for the diameter only while the diameter
            // is empty.
            isBinding = true
            val filters = arrayOf<InputFilter>(
                DecimalDigitsInputFilter()
            )
            // Null, empty and "0" diameters all show as an empty, enabled field.
            var xiongjingText = dataList[holder.adapterPosition]?.DBH ?: ""
            if (xiongjingText.isEmpty() || dataList[holder.adapterPosition]?.DBH == "0") {
                xiongjingText = ""
            }
            if (xiongjingText.isEmpty()) {
                // The empty text is set before the filters change, so the filter does not act on
                // this setText.
                holder.tvXiongjing.isEnabled = true
                holder.tvXiongjing.setText("")
                holder.tvXiongjing.setSelection(holder.tvXiongjing.text.toString().length)
                // 设置 EditText 输入过滤器
                holder.tvXiongjing.filters = filters
            } else {
                //如果胸径可更改
                if (dataList[holder.adapterPosition]?.DBH_TYPE == "0") {
                    holder.tvXiongjing.isEnabled = true
                    // An editable diameter keeps its stored text, decimals included.
                    holder.tvXiongjing.setText(xiongjingText)
                    holder.tvXiongjing.setSelection(holder.tvXiongjing.text.toString().length)
                } else {
                    //如果胸径不可更改
                    holder.tvXiongjing.isEnabled = false
                    // Locked diameters show "-1" as "<5", and any other value is cut at its last
                    // dot, so "12.6" shows as "12".
                    if (xiongjingText == "-1") {
                        holder.tvXiongjing.setText("<5")
                    } else {
                        if (xiongjingText.contains(".")) {
                            xiongjingText = xiongjingText.substring(0,xiongjingText.lastIndexOf("."))
                        }
                        holder.tvXiongjing.setText(xiongjingText)
                    }
                }
                // 清空 EditText 输入过滤器
                holder.tvXiongjing.filters = arrayOf()
            }

            // Counts of zero or less show as empty. The watchers skip these setText calls, so the
            // bind writes nothing back.
            holder.tvCaiZhu.also {
                if (dataList[holder.adapterPosition].CUT_TREES > 0) {
                    //如果采伐数为0，不显示
                    it.setText(dataList[holder.adapterPosition].CUT_TREES.toString())
                } else {
                    it.setText("")
                }
                it.setSelection(it.text.toString().length)
            }
            holder.tvLiuZhu.also {
                if (dataList[holder.adapterPosition].SAVE_TREES > 0) {
                    //如果保留数为0，不显示
                    it.setText(dataList[holder.adapterPosition].SAVE_TREES.toString())
                } else {
                    it.setText("")
                }
                it.setSelection(it.text.toString().length)
            }
            // A height that is null, empty or "0" shows as empty, with the cursor at 0.
            if (dataList[holder.adapterPosition]?.HEIGHT.isNullOrEmpty()
                || dataList[holder.adapterPosition]?.HEIGHT == "0"
            ) {
                holder.tvTreeHeight.setText("")
                holder.tvTreeHeight.setSelection(0)
            } else {
                holder.tvTreeHeight.setText(dataList[holder.adapterPosition]?.HEIGHT)
                holder.tvTreeHeight.setSelection(holder.tvTreeHeight.text.toString().length)
            }
            isBinding = false
            // The same filter array is shared by the height field and, when empty, the diameter
            // field.
            holder.tvTreeHeight.filters = filters
            //如果采伐或者保留存在 计算单蓄积,有一个即可
            //如果没有，则单蓄积为-
            //优先显示二元
            val danXuJiBinary =
                if (!dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE.isNullOrEmpty() &&
                    dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE != "0" &&
                    dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE != "0.0"
                ) {
                    dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE
                } else {
                    ""
                }
            // Single-tree volume. The binary value counts only when it is non-empty and not "0" or
            // "0.0", otherwise it becomes "". The unary value falls back to "-" in the same cases.
            val danXuJiUnary =
                if (!dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE.isNullOrEmpty() &&
                    dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE != "0" &&
                    dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE != "0.0"
                ) {
                    dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE
                } else {
                    "-"
                }
            // This relies on the count fields set above. When both are empty, the single volume
            // shows "-".
            if (holder.tvCaiZhu.text.toString().isEmpty() && holder.tvLiuZhu.text.toString()
                    .isEmpty()
            ) {
                //采伐为空&保有为空，单蓄积显示为-
                holder.tvDanXuJi.text = "-"
            } else {
                // The binary value is preferred. For example, binary "0.0" with unary "0.123"
                // gives "" and "0.123", so the unary value is converted and formatted.
                val xujiValue = if ( !danXuJiBinary.isNullOrEmpty() && danXuJiBinary != "0" && (danXuJiBinary != "-")){
                    FileUtil.convertStringToDouble(danXuJiBinary)
                }else{
                    FileUtil.convertStringToDouble(danXuJiUnary)
                }
                holder.tvDanXuJi.text = CalResultUtils.getXuJiValue(xujiValue)
                // An empty formatted result is shown as "-".
                holder.tvDanXuJi.text = if (holder.tvDanXuJi.text?.isNotEmpty() == true) {
                    holder.tvDanXuJi.text
                } else {
                    "-"

                }
            }

            //计算活立木蓄积
            val jiXuJiBinary =
                if (!dataList[holder.adapterPosition]?.VOL_BINARY.isNullOrEmpty() && dataList[holder.adapterPosition]?.VOL_BINARY != "0" && dataList[holder.adapterPosition]?.VOL_BINARY != "0.0") {
                    dataList[holder.adapterPosition]?.VOL_BINARY
                } else {
                    ""
                }
            // The stand volume follows the same binary-first rule but is shown whatever the counts
            // are.
            val jiXuJiUnary =
                if (!dataList[holder.adapterPosition]?.VOL_UNARY.isNullOrEmpty() && dataList[holder.adapterPosition]?.VOL_UNARY != "0" && dataList[holder.adapterPosition]?.VOL_UNARY != "0.0") {
                    dataList[holder.adapterPosition]?.VOL_UNARY
                } else {
                    "-"
                }
            val xuJiValue = if ( !jiXuJiBinary.isNullOrEmpty() && jiXuJiBinary != "0" && jiXuJiBinary != "-"){
                FileUtil.convertStringToDouble(jiXuJiBinary)
            }else{
                FileUtil.convertStringToDouble(jiXuJiUnary)
            }
            holder.tvJiXuJi.text =
                CalResultUtils.getXuJiValue(xuJiValue)
            holder.tvJiXuJi.text = if (holder.tvJiXuJi.text?.isNotEmpty() == true) {
                holder.tvJiXuJi.text
            } else {
                "-"
            }

            // Whether height can be edited depends on the sub-compartment of the plot just loaded.
            var subCompartment =
                DBManager.getInstance().subCompartmentDao
                    .getSubCompartmentByID(
                        plot.SUBCOMPARTMENT_ID
                    )

            // A non-empty height type other than "3" locks and tints the height field. This
            // matches the diameter watcher, which computes height for types "1" and "2".
            if (subCompartment.HEIGHT_TPYE != "3" && !subCompartment.HEIGHT_TPYE.isNullOrEmpty()) {
                holder.tvTreeHeight.isEnabled = false
                holder.tvTreeHeight.setBackgroundColor(context.resources.getColor(R.color.bg_color_fdf8ee))
            } else {
                holder.tvTreeHeight.isEnabled = true
            }
        }

    }

    /**
     * Partial bind. Any payload skips the full bind and refreshes only height and volumes.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // With no payload, the full bind above runs.
        if (payloads.isEmpty()) {
            // 如果没有局部更新信息，则执行完整的数据绑定逻辑
            Log.i("TAG111", "onBindViewHolder: position = $position")

            onBindViewHolder(holder, position)
            Log.i("TAG111", "onBindViewHolder:isEmpty ")
        } else
        // 局部更新树高和蓄积
            if (holder is ItemViewHolder) {
                Log.i("TAG111", "payloads.isNotEmpty() onBindViewHolder: $position")
                // Height is rewritten only for height types "1" and "2", where the diameter
                // watcher derives it. Other rows keep the height as typed.
                if (dataList[holder.adapterPosition].PLOT_ID?.let { getSubCompartmentHeightType(it) } == "1" ||
                    dataList[holder.adapterPosition].PLOT_ID?.let { getSubCompartmentHeightType(it) } == "2"
                ) {
                    isBinding = true
                    if (!dataList[holder.adapterPosition]?.HEIGHT.isNullOrEmpty()&& dataList[holder.adapterPosition]?.HEIGHT != "0") {
                        holder.tvTreeHeight.setText(dataList[holder.adapterPosition]?.HEIGHT)
                        holder.tvTreeHeight.setSelection(holder.tvTreeHeight.text.toString().length)
                    }else{
                        holder.tvTreeHeight.setText("")
                        holder.tvTreeHeight.setSelection(0)
                    }
                    isBinding = false
                }
                //计算单蓄积
                val danXuJiBinary =
                    if (!dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE.isNullOrEmpty() && dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE != "0"
                        && dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE != "0.0"
                    ) {
                        dataList[holder.adapterPosition]?.VOL_BINARY_SINGLE
                    } else {
                        ""
                    }
                val danXuJiUnary =
                    if (!dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE.isNullOrEmpty() && dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE != "0"
                        && dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE != "0.0"
                    ) {
                        dataList[holder.adapterPosition]?.VOL_UNARY_SINGLE
                    } else {
                        "-"
                    }
                // Uses the count fields as they already show in the holder, because a payload bind
                // leaves them unchanged.
                if (holder.tvCaiZhu.text.toString().isEmpty() && holder.tvLiuZhu.text.toString()
                        .isEmpty()
                ) {
                    //采伐为空&保有为空，单蓄积显示为-
                    holder.tvDanXuJi.text = "-"
                } else {
                    // The binary value is preferred here too, whenever it is non-empty and not "0"
                    // or "-".
                    val xujiValue = if ( !danXuJiBinary.isNullOrEmpty() && danXuJiBinary != "0" && (danXuJiBinary != "-")){
                        FileUtil.convertStringToDouble(danXuJiBinary)
                    }else{
                        FileUtil.convertStringToDouble(danXuJiUnary)
                    }
                    holder.tvDanXuJi.text = CalResultUtils.getXuJiValue(xujiValue)
                    holder.tvDanXuJi.text =
                        if (holder.tvDanXuJi.text?.isNotEmpty() == true) {
                            holder.tvDanXuJi.text
                        } else {
                            "-"

                        }
                }

            //计算活立木蓄积
                val jiXuJiBinary =
                    if (!dataList[holder.adapterPosition]?.VOL_BINARY.isNullOrEmpty() && dataList[holder.adapterPosition]?.VOL_BINARY != "0" && dataList[holder.adapterPosition]?.VOL_BINARY != "0.0") {
                        dataList[holder.adapterPosition]?.VOL_BINARY
                    } else {
                        ""
                    }
                val jiXuJiUnary =
                    if (!dataList[holder.adapterPosition]?.VOL_UNARY.isNullOrEmpty() && dataList[holder.adapterPosition]?.VOL_UNARY != "0" && dataList[holder.adapterPosition]?.VOL_UNARY != "0.0") {
                        dataList[holder.adapterPosition]?.VOL_UNARY
                    } else {
                        "-"
                    }
                // Same binary-first choice as the full bind, passed straight into getXuJiValue.
                holder.tvJiXuJi.text =
                    CalResultUtils.getXuJiValue(if ( !jiXuJiBinary.isNullOrEmpty() && jiXuJiBinary != "0" && (jiXuJiBinary != "-")){
                        FileUtil.convertStringToDouble(jiXuJiBinary)
                    }else{
                        FileUtil.convertStringToDouble(jiXuJiUnary)
                    })
                // An empty formatted stand volume shows as "-".
                holder.tvJiXuJi.text =
                    if (holder.tvJiXuJi.text?.isNotEmpty() == true) {
                        holder.tvJiXuJi.text
                    } else {
                        "-"
                    }
            }
    }

    /**
     * Replacing the listener affects only later highlights.
     */
    fun setOnClickListener(listener: OnClickListener) {
        this.onClickListener = listener
    }

    /**
     * Only position 0 gets type 1. onCreateViewHolder inflates the same layout for both types, but
     * RecyclerView keeps a separate recycle pool for each type.
     */
    override fun getItemViewType(position: Int): Int {
        // 根据位置决定视图类型
        return if (position == 0) 1 else 0
    }


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mToneGenerator?.release()
        mToneGenerator = null
    }

    /**
     * Called from changBackground with the highlighted holder.
     */
    interface OnClickListener {
        fun onClick(viewHolder: ItemViewHolder)
    }

    /**
     * Plays the given tone type as feedback for the plus and minus buttons.
     */
    private fun playTone(char: Int) {
        // The ringer mode is checked only while no generator exists. Once one is created, later
        // calls play tones whatever the ringer mode.
        if (mToneGenerator == null) {
            val am = context.getSystemService<AudioManager>()
            val ringerMode = am?.ringerMode
            if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                return
            }
            mToneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, 80) //调节音的大小
        }
        // Plays the tone for 150 ms. If creation was skipped in silent or vibrate mode, the null
        // generator means nothing plays.
        mToneGenerator?.startTone(char, 150) //int types of sounds
    }
}
