/*
 * Lists the saved sub-compartments from the database's subCompartmentDao and offers a button that
 * opens AccumulateActivity to add one. The adapter is created lazily with the rows loaded at that
 * moment. onResume reloads the rows, reverses their order and hands them to the adapter, so the
 * list is refreshed whenever the screen comes back into view. A null DAO or a null or empty result
 * becomes an empty list in both places.
 */
package com.dradavo.accumulation.history

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.dradavo.accumulation.AccumulateActivity
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.BaseActivity
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.utils.UploadLogUtil
import com.dradavo.accumulation.databinding.ActivityAccumulationHistoryBinding
import com.dradavo.pay.util.clickWithTrigger

class AccumulationHistoryActivity : BaseActivity() {

    private val binding by lazy {
        ActivityAccumulationHistoryBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Built on first access in initView, before onResume replaces its data.
     */
    private val accumulationHistoryAdapter: AccumulationHistoryAdapter by lazy {

        val plotTrees = DBManager.getInstance().subCompartmentDao?.plotTrees
        val listSubCompart: MutableList<SubCompartment> =
            if (plotTrees.isNullOrEmpty()) arrayListOf() else plotTrees
        AccumulationHistoryAdapter(context, listSubCompart)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

        // Records a behaviour log entry each time this screen is created.
        UploadLogUtil.MZBehaviorLog(this, "测蓄积", "进入测蓄积历史页")
    }

    private fun initView() {
        // The toolbar's own title is blanked so only tvTitle, centred below, shows text.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        //导航返回键
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true) //显示返回键的按钮
            supportActionBar!!.setDisplayHomeAsUpEnabled(true) //显示返回键
        }

        binding.tvTitle.text = "测蓄积历史"
        val lp: Toolbar.LayoutParams = binding.tvTitle.layoutParams as Toolbar.LayoutParams
        lp.gravity = Gravity.CENTER


        binding.rcvData.setAdapter(accumulationHistoryAdapter)

        val mDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        mDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rcv_divider)!!)


        //添加
        binding.clAddLayout.clickWithTrigger {
            val intent = Intent(context, AccumulateActivity::class.java)
            // Passes type set to add in the intent extras.
            intent.putExtra("type", "add")
            context.startActivity(intent)
            UploadLogUtil.MZBehaviorLog(this, "测蓄积", "新增地块")

        }
    }

    override fun onResume() {
        super.onResume()
        val plotTrees = DBManager.getInstance().subCompartmentDao?.plotTrees
        val listSubCompart: MutableList<SubCompartment> =
            if (plotTrees.isNullOrEmpty()) arrayListOf() else plotTrees
        // reverse works in place, so rows A, B, C reach the adapter as C, B, A.
        listSubCompart.reverse()
        // Replaces what the adapter showed, including the unreversed list from the lazy
        // initialiser.
        accumulationHistoryAdapter.setNewData(listSubCompart)
    }
}
