/*
 * Finds an activity's or fragment's generic type arguments by index through reflection on its
 * direct superclass, then gets a ViewModel from ViewModelProvider or builds a binding through the
 * binding class's static inflate method. For a class extending Base<ActivityMainBinding,
 * MainViewModel>, position 0 yields the binding class and position 1 the ViewModel class.
 */
package com.dradavo.pay.base

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewModelUtils {

    /**
     * Reads the first type argument of t's direct superclass; a superclass that is not
     * parameterized makes the cast throw ClassCastException.
     */
    fun <T> getClass(t: Any): Class<T> {
        return ((t::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>)
    }

    /**
     * 根据泛型 创建ViewModel
     *
     * @return VM : ViewModel
     */
    fun <VM : ViewModel> createViewModel(activity: ComponentActivity, position: Int): VM {
        return ViewModelProvider(activity).get(((activity::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[position] as Class<VM>))
    }

    /**
     * 根据泛型 创建ViewModel
     *
     * @return VM : ViewModel
     */
    fun <VM : ViewModel> createViewModel(fragment: Fragment, position: Int): VM {
        return ViewModelProvider(fragment).get(
            ((fragment::class.java.genericSuperclass as ParameterizedType)
                .actualTypeArguments[position] as Class<VM>)
        )
    }

    /**
     * create the ViewBinding which type of VB:ViewBinding
     *
     * @param VB : ViewBinding
     */
    fun <VB : ViewBinding> createViewBinding(activity: ComponentActivity, position: Int): VB? {
        // Any reflection failure, such as a bad cast or a missing inflate method, is printed and
        // turns into a null result.
        try {
            //获取当前类的实例 得到具体类的字节码（Class)
            val vbAndVmClass = activity::class.java.genericSuperclass as ParameterizedType
            //得到泛型ViewBinding 的字节码
            val vbClass = vbAndVmClass.actualTypeArguments[position] as Class<VB>
            val inflateMethod =
                vbClass.getMethod("inflate", LayoutInflater::class.java)
            // The receiver is null because inflate is invoked as a static method.
            return inflateMethod.invoke(null, activity.layoutInflater) as VB

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Scoped to the host activity rather than the fragment, so fragments of one activity share the
     * instance; requireActivity throws if the fragment is not attached.
     */
    fun <VM : ViewModel> createActivityViewModel(fragment: Fragment, position: Int): VM {
        //获取当前类的实例 得到具体类的字节码（Class)
        val vbAndVmClass = fragment::class.java.genericSuperclass as ParameterizedType
        val vmClass = vbAndVmClass.actualTypeArguments[position] as Class<VM>
        return ViewModelProvider(fragment.requireActivity()).get(vmClass)

    }

    /**
     * create the ViewBinding which type of VB:ViewBinding
     *
     * @param VB : ViewBinding
     */
    fun <VB : ViewBinding> createViewBinding(fragment: Fragment, position: Int): VB? {
        try {
            //获取当前类的实例 得到具体类的字节码（Class)
            val vbAndVmClass = fragment::class.java.genericSuperclass as ParameterizedType
            //得到泛型ViewBinding 的字节码
            val vbClass = vbAndVmClass.actualTypeArguments[position] as Class<VB>
            val inflateMethod =
                vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            return inflateMethod.invoke(null, fragment.layoutInflater) as VB

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
