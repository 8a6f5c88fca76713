/*
 * Base activity that sets up the window's bar appearance and content view in onCreate and then
 * runs the subclass hooks in a fixed order. Each optional hook returns null to mean "leave this
 * unchanged". The content comes from initLayout: a View is used as it is, an Int is inflated as a
 * layout resource, and anything else falls back to the binding's root. Showing loading or content
 * is handed to a MultiPageControlManager that wraps rootView, so it depends on onCreate having set
 * rootView first.
 */
package com.dradavo.pay.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.dradavo.pay.R
import com.dradavo.pay.util.StatusBarUtil

import androidx.viewbinding.ViewBinding

abstract class BaseMVVMActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    /**
     * Created on first access, not when the activity is constructed.
     */
    protected val viewModel: VM by lazy { ViewModelUtils.createViewModel(this, 0) }

    /**
     * The !! throws if no binding can be made. The binding is only touched here when initLayout
     * returns neither a View nor an Int, or when a subclass reads it.
     */
    protected val viewBinding: VB by lazy { ViewModelUtils.createViewBinding(this, 1)!! }

    /**
     * This needs rootView to be non-null and a ViewGroup. Calling showLoading, showContent or
     * hideLoading before onCreate sets the content would fail here.
     */
    protected val multiPageControlManager: MultiPageControlManager by lazy {
        MultiPageControlManager.getInstance().init(rootView as ViewGroup, R.layout.common_default_loading)
    }


    protected var rootView: View? = null

    protected open fun initStatusBarDark(): Boolean? = null

    protected open fun initNavigationBarColor(): Int? = null

    protected open fun initStatusBarColor(): Int? = null

    open fun initLayout(): Any? = null

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initObserver() {

    }

    open fun initData() {

    }

    protected open fun immersive(): Boolean? = null //沉浸, null:不处理, true:开启,false:关闭

    /**
     * 兼容ViewBinding和布局ID
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result skips both branches, so the window keeps its current translucency.
        if (immersive() == true) {
            StatusBarUtil.setStatusBarTranslucent(window, true)
            StatusBarUtil.setStatusBarColor(window, Color.TRANSPARENT, false)
        } else if (immersive() == false) {
            StatusBarUtil.setStatusBarTranslucent(window, false)
        }

        initStatusBarColor()?.let {
            // The colour is applied first, then the bar style is adjusted automatically to match
            // it.
            StatusBarUtil.setStatusBarColor(window, it, false)
            StatusBarUtil.setAutoStatusBarStyle(window)
        }

        // This runs after the automatic style, so an explicit dark or light choice overrides it.
        initStatusBarDark()?.let {
            StatusBarUtil.setStatusBarStyle(window, it)
        }

        initNavigationBarColor()?.let {
            window.navigationBarColor = it
        }

        // For example, if initLayout returns R.layout.x, that layout is inflated. If it returns
        // null, viewBinding.root is used.
        rootView = when (val layoutId = initLayout()) {
            is View -> layoutId
            is Int -> layoutInflater.inflate(layoutId, null)
            else -> viewBinding.root
        }

        setContentView(rootView)

        // These hooks run after setContentView, so views are already in place when initView looks
        // them up.
        initView()
        initListener()
        initObserver()
        initData()

    }

    /**
     * toast
     */
    @Suppress("SameParameterValue")
    protected open fun toastShort(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    @Suppress("SameParameterValue")
    protected open fun toastLong(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun showLoading() {
        multiPageControlManager.showLoading()
    }

    fun showContent() {
        multiPageControlManager.showContent()
    }

    fun hideLoading() {
        multiPageControlManager.hide()
    }

    /**
     * Both return the activity itself, for code shared with fragments.
     */
    protected val context: Context get() = this
    protected val activity: FragmentActivity get() = this
}
