/*
 * Shows the common species from CommonSpeciesManager in a list dialog, marks those whose species
 * value matches an entry in selectData, and hands a tapped species to the registered listener
 * before closing. After the view is created, initData builds the list and its adapter and
 * initListener wires the close, clear and search buttons. onStart runs after that and sizes the
 * window. The search scrolls to the first item whose name contains the typed text.
 */
package com.dradavo.accumulation.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.accumulation.R
import com.dradavo.accumulation.adapter.TreeHeightNameSelectAdapter
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.accumulation.base.manager.CommonSpeciesManager
import com.dradavo.accumulation.databinding.DialogTreeNameSelectBinding
import com.dradavo.pay.util.clickWithTrigger

class TreeNameSelectDialog(private val context: Context, private val selectData: MutableList<Species>) :
    DialogFragment() {

    /**
     * For the fragment manager, which recreates a shown dialog after a rotation or a restore. The
     * selection and the listener stayed with the screen that showed it, so onViewCreated closes it
     * before the context is read.
     */
    constructor() : this(AppApplication.getInstance(), mutableListOf())

    interface OnClickListener {
        fun onClear()
        fun onConfirm(species: Species)
    }

    private lateinit var binding: DialogTreeNameSelectBinding
    private var text = ""
    /**
     * Read once when the dialog object is constructed; initData sets isSelect directly on these
     * Species objects.
     */
    private val data = CommonSpeciesManager.getInstance().commonUsedSpeciesList

    private fun initData() {
        // Compares every common species with every passed-in selection by the species field, so 20
        // common species and 3 selections give 60 comparisons; this loop only ever sets the flag
        // to true.
        for (species in data) {
            for (select in selectData) {
                if (species.species == select.species) {
                    species.isSelect = true
                }
            }
        }
        val adapter = TreeHeightNameSelectAdapter(context, data)
        binding.rcvTreeName.layoutManager = LinearLayoutManager(context)
        binding.rcvTreeName.adapter = adapter
        adapter.setOnClickListener(object : TreeHeightNameSelectAdapter.OnClickListener {
            override fun onClick(bean: Species) {
                // A tap closes the dialog whether or not a listener was registered, since the call
                // is skipped on null.
                onClickListener?.onConfirm(bean)
                dismiss()
            }
        })
    }

    private fun initListener() {
        binding.ivClose.clickWithTrigger { dismiss() }
        binding.tvClear.clickWithTrigger { dismiss() }
        binding.ivSearch.clickWithTrigger {
            val search = binding.etSearch.text.toString()
            // An empty query leaves the list where it is.
            if (search.isEmpty()) return@clickWithTrigger
            // index counts items in adapter order, so a match at the third item scrolls to
            // position 2.
            var index = 0
            for (species in (binding.rcvTreeName.adapter as TreeHeightNameSelectAdapter).data) {
                // contains is case-sensitive, and the break makes the first match win.
                if (species.name.contains(search)) {
                    binding.rcvTreeName.scrollToPosition(index)
                    break
                }
                index++
            }
        }
    }

    private fun initWindowParams() {
        val win = dialog!!.window
        win?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    R.color.bg_black
                )
            )
        )
        win?.setDimAmount(0.7f)
        val params = win?.attributes
        params?.gravity = Gravity.CENTER
        val dm = resources.displayMetrics
        // On a 1080 by 2340 pixel screen this gives a 972 by 1638 pixel window.
        params?.width = (dm.widthPixels * 0.9).toInt() // 宽度为屏幕的90%
        params?.height = (dm.heightPixels * 0.7).toInt() // 高度为屏幕的70%
        win?.setAttributes(params)

        // 设置点击对话框外部不关闭对话框
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTreeNameSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, after onViewCreated, so the window is sized each time the dialog
        // becomes visible.
        initWindowParams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a recreated dialog has saved state; it closes, and the species cell opens a new one.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initData()
        initListener()
    }

    private var onClickListener: OnClickListener? = null
    /**
     * The callback is only read when a list item is tapped.
     */
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
