/*
 * Shows a centered dialog listing the common species, pre-marking those already chosen in
 * selectData, and lets the user search, change the marks and confirm. The confirm handler compares
 * the isSelect flags in the shared list against selectData to decide which species' plot-tree
 * records to delete, keyed by the hosting RuleActivity's id. Deletions that drop earlier choices
 * are first confirmed in a choice dialog. Until setOnClickListener is called, confirm only closes
 * the dialog.
 */
package com.dradavo.accumulation.rule

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.Dialogs
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.accumulation.base.manager.CommonSpeciesManager
import com.dradavo.accumulation.databinding.DialogRuleNameSelectBinding
import com.dradavo.pay.util.clickWithTrigger
import com.calvira.R as UtilsR
import org.greenrobot.eventbus.EventBus

class TreeNameSelectDialog(private val context: Context, private val selectData: List<Species>) : DialogFragment() {

    /**
     * For the fragment manager, which recreates a shown dialog after a rotation or a restore. The
     * selection and the listener stayed with the screen that showed it, so onViewCreated closes it
     * before the context is read.
     */
    constructor() : this(AppApplication.getInstance(), listOf())

    private lateinit var binding: DialogRuleNameSelectBinding
    /**
     * The adapter is given this same list, and the confirm handler reads isSelect from it.
     */
    private val data = CommonSpeciesManager.getInstance().commonUsedSpeciesList
    /**
     * Species names joined by commas for the deletion prompt; names A then B give "A,B".
     */
    private var text = ""
    /**
     * Compares every pair and marks each listed species whose species code matches one in
     * selectData. Every flag is cleared first, so a tick left by an unconfirmed earlier opening
     * does not carry over.
     */
    private fun initData() {
        data.forEach{
            it.isSelect = false
            selectData.forEach {select ->
                if (it.species == select.species){
                    it.isSelect = true
                }
            }
        }
        val adapter = TreeNameSelectAdapter(context, data)

        binding.rcvTreeName.layoutManager = LinearLayoutManager(context)
        binding.rcvTreeName.adapter = adapter
    }

    private fun initListener() {
        binding.ivClose.clickWithTrigger {
            dismiss()
        }
        binding.tvClear.clickWithTrigger {
            dismiss()
        }
        // Scrolls to the first entry whose name contains the typed text, case-sensitive. An empty
        // query or no match leaves the list where it is.
        binding.ivSearch.clickWithTrigger {
            val content= binding.etSearch.text.toString()
            if(content.isEmpty()) return@clickWithTrigger
            val adapter = binding.rcvTreeName.adapter as TreeNameSelectAdapter
            adapter.data.forEachIndexed { index, species ->
                if (species.name.contains(content)){
                    binding.rcvTreeName.scrollToPosition(index)
                    return@clickWithTrigger
                }
            }
        }
        binding.tvConfirm.clickWithTrigger {
            // 校验用户选择是否不合理
            //如果全部不选提示用户 要删除已记录的所有该小班下的调查因子对应的数据记录
            if (::onClickListener.isInitialized){
                // Nothing is selected, so every originally chosen species would lose its records.
                // The prompt lists them all, and approving deletes each one and calls onClear.
                if (data.all {  !it.isSelect }){
                    selectData.forEach {
                        val name = it.name
                        if (text==""){
                            text += name
                        }else {
                            text+= ",$name"
                        }
                    }
                    Dialogs.showChoiceMessage(
                        context,
                        "删除提示",
                        "该操作会导致 ${text}树种已录入数据被删除，您确定要继续吗？",
                        false,
                        object : Dialogs.SafeClickListener() {
                            override fun onClickListener_try(v: View, dialog: Dialog) {
                                dialog.dismiss()
                                // Cancel closes only the prompt and deletes nothing.
                                if (v.id == UtilsR.id.dialog_cancel) {
                                    return
                                }
                                for (species in selectData) {
                                    // Requires the context to be a RuleActivity; its id limits the
                                    // deletion to that activity's records.
                                    DBManager.getInstance().subCompartmentPlotTreeDao.deleteBySpecies(species.species,(context as RuleActivity).getId())
                                }
                                onClickListener.onClear()
                                dismiss()
                            }
                        })
                } else {
                    val selectedList = data.filter { it.isSelect }
                    // With no overlap the old species' records are deleted without a prompt. For
                    // example, old [A,B] and new [C] deletes A and B, then falls through to
                    // confirm with C.
                    if (!selectedList.any { selectData.contains(it) }) {
                        // 新选择与原选择无交集时直接删除原树种的数据
                        for (species in selectData) {
                            DBManager.getInstance().subCompartmentPlotTreeDao.deleteBySpecies(species.species,(context as RuleActivity).getId())
                        }
                    } else {
                        // With partial overlap only the dropped species are deleted. For example,
                        // old [A,B] and new [B,C] gives deleteList [A].
                        val deleteList = selectData.filter {
                            !selectedList.contains(it)
                        }
                        if (deleteList.size > 0) {
                            // Posted as soon as a drop is found, before the user answers the
                            // prompt.
                            EventBus.getDefault().post("delete")
                            // Cleared so the prompt names only the dropped species.
                            text = ""
                            deleteList.forEach { deleteTree ->
                                val name = deleteTree.name
                                if (text==""){
                                    text += name
                                }else {
                                    text+= ",$name"
                                }
                            }
                            Dialogs.showChoiceMessage(
                                context,
                                "删除提示",
                                "该操作会导致 ${text}树种已录入数据被删除，您确定要继续吗？",
                                false,
                                object : Dialogs.SafeClickListener() {
                                    override fun onClickListener_try(v: View, dialog: Dialog) {
                                        dialog.dismiss()
                                        if (v.id == UtilsR.id.dialog_cancel) {
                                            return
                                        }
                                        for (species in deleteList) {
                                            DBManager.getInstance().subCompartmentPlotTreeDao.deleteBySpecies(species.species,(context as RuleActivity).getId())
                                        }
                                        val selectList = data.filter { it.isSelect }
                                        // At least one species is selected here because the
                                        // all-cleared case was handled first. The first selected
                                        // entry in list order is marked clicked, then the whole
                                        // list, including unselected entries, goes to onConfirm.
                                        data.forEach { it.setClicked(false) }
                                        selectList[0].setClicked(true)
                                        onClickListener.onConfirm(data)
                                        dismiss()
                                    }
                                })
                            // Skips the confirm and dismiss below; they happen in the prompt
                            // callback only if the user approves.
                            return@clickWithTrigger
                        }
                    }
                    // Reached when nothing was dropped, or after the no-overlap deletion.
                    val selectList = data.filter { it.isSelect }
                    data.forEach { it.setClicked(false) }
                    selectList[0].setClicked(true)
                    onClickListener.onConfirm(data)
                }
            }
            // In the all-cleared case this runs right after the prompt is shown, so the selection
            // dialog closes while the prompt is open.
            dismiss()
        }
    }

    /**
     * Sizes the window to 90% of screen width and 70% of its height; 1080x2340 gives 972x1638.
     * Runs from onStart, when the dialog's window exists, and disables cancel on outside touch.
     */
    private fun initWindowParams() {
        val window = dialog!!.window
        window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(R.color.bg_black)
            )
        )
        window?.setDimAmount(0.7f)
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        val dm = resources.displayMetrics
        params?.width = (dm.widthPixels * 0.9).toInt()
        params?.height = (dm.heightPixels * 0.7).toInt()
        window?.attributes = params
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must be set here because onViewCreated calls initData and initListener, which
        // both use it.
        binding = DialogRuleNameSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        initWindowParams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a recreated dialog has saved state; it closes, and the add chip opens a new one.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initData()
        initListener()
    }

    /**
     * onConfirm receives the full list with its isSelect flags; onClear is called after the user
     * approves clearing every species.
     */
    interface OnClickListener{
        fun onConfirm(data: List<Species>)
        fun onClear()
    }
    /**
     * Confirm checks isInitialized before using it.
     */
    private lateinit var onClickListener: OnClickListener

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
