/*
 * Base fragment that builds its view once and keeps it in rootView, so it hands back the same view
 * whenever the fragment's view is recreated. The bar settings are applied only on that first
 * build, because a cached view returns before reaching them. The init hooks run once per instance,
 * guarded by isInitialize, and initLazy runs on the first onResume only. The layout choice follows
 * initLayout the same way as in the activity.
 */
package com.dradavo.pay.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dradavo.pay.util.StatusBarUtil

import androidx.viewbinding.ViewBinding

abstract class BaseMVVMFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    /**
     * This is cached after the first read, so it must first be read while the fragment is
     * attached.
     */
    protected val mContext by lazy { requireContext() }

    protected val viewModel: VM by lazy { ViewModelUtils.createViewModel(this, 0) }

    /**
     * This is scoped to the host activity, so fragments of the same activity can share it.
     */
    protected val activityViewModel: VM by lazy { ViewModelUtils.createActivityViewModel(this, 0) }

    protected val viewBinding: VB by lazy { ViewModelUtils.createViewBinding(this, 1)!! }

    protected var rootView: View? = null

    private var isFirst: Boolean = true

    private var isInitialize = false

    protected open fun initStatusBarDark(): Boolean? = null

    protected open fun initNavigationBarColor(): Int? = null

    protected open fun initStatusBarColor(): Int? = null

    open fun initLayout(): Any? {
        return null
    }

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initObserver() {

    }

    open fun initData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a later onCreateView, for example returning from the back stack, the cached view is
        // returned unchanged and the bar setup below is skipped.
        if (rootView != null) return rootView
        rootView = when (val layoutId = initLayout()) {
            is View -> layoutId
            is Int -> LayoutInflater.from(context).inflate(layoutId, container, false)
            else -> viewBinding.root
        }

        if (immersive() == true) {
            StatusBarUtil.setStatusBarTranslucent(activity?.window, true)
            StatusBarUtil.setStatusBarColor(activity?.window, Color.TRANSPARENT, false)
        } else if (immersive() == false) {
            StatusBarUtil.setStatusBarTranslucent(activity?.window, false)
        }

        initStatusBarColor()?.let {
            StatusBarUtil.setStatusBarColor(activity?.window, it, false)
            StatusBarUtil.setAutoStatusBarStyle(activity?.window)
        }

        initStatusBarDark()?.let {
            StatusBarUtil.setStatusBarStyle(activity?.window, it)
        }

        initNavigationBarColor()?.let {
            requireActivity().window.navigationBarColor = it
        }

        return rootView
    }


    override fun onResume() {
        super.onResume()
        // initLazy runs on the first resume only. Later resumes skip it.
        if (isFirst) {
            initLazy()
            isFirst = false
        }
    }

    protected open fun immersive(): Boolean? = null //沉浸, null:不处理, true:开启,false:关闭

    protected open fun initLazy() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this guard, reusing the cached view would run the init hooks again and register
        // listeners and observers twice.
        if (isInitialize) return
        isInitialize = true
        initView()
        initListener()
        initObserver()
        initData()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        // This throws if the view is not created yet or the id is not found in it.
        return view?.findViewById<T>(id)!!
    }

    /**
     * toast
     */
    @Suppress("SameParameterValue")
    protected open fun toastShort(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @Suppress("SameParameterValue")
    protected open fun toastLong(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
