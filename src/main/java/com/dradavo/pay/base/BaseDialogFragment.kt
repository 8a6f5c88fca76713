/*
 * Base dialog fragment that builds its own untitled Dialog with a transparent window background.
 * It inflates content through the ViewBinding class given as the subclass's type argument, or
 * falls back to a layout id. onCreateDialog inflates the content, then applies optional status-bar
 * settings to the host activity's window in the order immersion, colour, text style, then calls
 * the subclass hooks initView, setListener and initData in that order, and finally passes the
 * dialog through customDialog. show removes the fragment before adding it again under a tag, and
 * onDismiss forwards to an optional lambda.
 */
package com.dradavo.pay.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.dradavo.pay.util.StatusBarUtil
import java.lang.reflect.ParameterizedType

/**
 * 弹出框布局的基类,继承自 [DialogFragment], 使用的时候无需考虑框架布局部分,只需要关注内容布局就行了.
 *
 *
 * 继承自[ViewBinding]的子类,父类就会使用 [ViewBinding]的方式加载布局,加载失败时才使用[initLayoutId]
 */
abstract class BaseDialogFragment <VB : ViewBinding> : DialogFragment()  {
    /**
     * Set only when reflective ViewBinding inflation succeeds. It stays null when the layout-id
     * fallback was used, so subclasses must check it before use.
     */
    protected var viewBinding: VB? = null

    /**
     * Called after the base dismissal handling, with the same DialogInterface.
     */
    var onDismissListener: ((DialogInterface) -> Unit)? = null

    /**
     * 布局ID,需要子类实现此方法
     */
    @LayoutRes
    protected abstract fun initLayoutId(): Int

    protected open fun initContentView(): View? {
        // Requires the direct superclass to be parameterized with the binding type, because this
        // cast sits outside the try below. An intermediate class between the subclass and this one
        // changes what genericSuperclass returns.
        val type = javaClass
            .genericSuperclass as ParameterizedType
        val o = type.actualTypeArguments[0] as Class<*>
        return try {
            // Calls the static inflate(LayoutInflater) that generated binding classes provide,
            // with a null receiver. Any failure, such as a type argument that is not a binding
            // class, inflates initLayoutId() with no parent instead.
            val method = o.getDeclaredMethod("inflate", LayoutInflater::class.java)
            viewBinding = method.invoke(
                null,
                LayoutInflater.from(context)
            ) as VB
            viewBinding!!.root
        } catch (e: Exception) {
            e.printStackTrace()
            LayoutInflater.from(context).inflate(initLayoutId(), null)
        }

    }

    /**
     * 初始化界面的控件监听事件
     */
    protected abstract fun setListener()

    /**
     * 初始化界面的控件值
     */
    protected abstract fun initData()

    /**
     * 是否状态栏沉浸
     *
     * @return Boolean? true 会使状态栏沉浸, 为null或false 取消沉浸效果
     */
    protected open fun immersive(): Boolean? {
        return null
    }

    /**
     * 设置状态栏颜色
     *
     * @return Int? 设置状态栏的颜色, 为null不处理
     */
    @ColorInt
    protected open fun initStatusBarColor(): Int? {
        return null
    }

    /**
     * 设置状态栏字体是否浅色显示,由于系统原生限制, 只能设置成黑色或白色两种. 若动态修改状态栏颜色，状态栏会根据颜色自动切换.
     * 如果发现更改颜色后文本颜色没有随之变化,就调用此方法一次
     *
     * @return Boolean?
     * @see [getStatusBarColor] [setStatusBarStyle]
     */
    protected open fun initStatusBarDark(): Boolean? {
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Content must be non-null; an override of initContentView that returns null throws here.
        val contentView = initContentView()!!
        dialog.setContentView(contentView)
        if (dialog.window != null) {
            // ColorDrawable(0) is fully transparent, so only the content view's own background
            // shows.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        if (dialog.window != null) {
            // These status-bar calls act on the host activity's window, not on the dialog's
            // window.
            if (immersive() == true) { // 沉浸
                StatusBarUtil.setStatusBarTranslucent(requireActivity().window, true)
                // 设置状态栏颜色
                StatusBarUtil.setStatusBarColor(
                    requireActivity().window,
                    Color.TRANSPARENT,
                    false
                )
            } else {
                // Any value other than true, including null, turns translucency off.
                StatusBarUtil.setStatusBarTranslucent(requireActivity().window, false)
            }
            val statusBarColor = initStatusBarColor()
            if (statusBarColor != null) {
                // 设置状态栏颜色
                StatusBarUtil.setStatusBarColor(requireActivity().window, statusBarColor, false)
                // 设置状态栏内容是否为黑色
                val dark =
                    ColorUtils.calculateLuminance(StatusBarUtil.getStatusBarColor(requireActivity().window)) < 0.5
                StatusBarUtil.setStatusBarStyle(requireActivity().window, dark)
            }
            // Applied last, so a non-null initStatusBarDark overrides the style derived from the
            // colour above.
            val statusBarDark = initStatusBarDark()
            if( statusBarDark != null){
                StatusBarUtil.setStatusBarStyle(requireActivity().window, statusBarDark)
            }
        }


        initView()
        setListener()
        initData()
        // 对dialog 增加修饰
        return customDialog(dialog)
    }

    /**
     * 修饰自己的 dialog, 方便声明 dialog_style 并添加一系列的样式
     *
     * @param initDialog  对原生的dialog默认的设置已经处理,  但如果有其他需要也可以在这里实现
     */
    protected open fun customDialog(initDialog: Dialog): Dialog {
        return initDialog
    }

    /**
     * dialog 消失的监听
     *
     * @param dialog
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.let { it(dialog) }
    }

    //初始化view
    protected abstract fun initView()

    fun show(manager: FragmentManager) {
        // The tag joins the class name and hashCode, giving each instance its own tag.
        show(manager, this.javaClass.simpleName + hashCode())
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // 先把自己从FragmentManager删除
        manager.beginTransaction().remove(this).commit()
        super.show(manager, tag)
    }

    /**
     * 长显示吐司
     *
     * @param content
     */
    protected fun toastLong(content: String) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show()
    }

    /**
     * 短显示吐司
     *
     * @param content
     */
    protected fun toastShort(content: String) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
    }

    /**
     * 是否显示
     *
     * @return
     */
    val isShowing: Boolean?
        get() {
            // Null before the dialog is created and whenever the fragment holds no dialog.
            val dialog = dialog
            return dialog?.isShowing
        }


}
