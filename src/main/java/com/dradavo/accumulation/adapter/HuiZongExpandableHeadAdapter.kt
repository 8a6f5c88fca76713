/*
 * Drives an ExpandableListView from a list of JianChiHuiZongBeanHead groups, each with a list of
 * TempHeadBean children in plotTreeList. A group row shows shuZhong plus a count and xuji summary
 * taken only from the first child, and each child row shows one TempHeadBean's fields. Every
 * count, getter and view method indexes the list last passed to setData, so positions are valid
 * only against that list. Rows are reused through convertView, with a holder kept in the view's
 * tag so each view is looked up only once per inflated row.
 */
package com.dradavo.accumulation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.bean.JianChiHuiZongBeanHead
import com.dradavo.accumulation.bean.TempHeadBean

/**
 * @Description:总览适配器
 */
class HuiZongExpandableHeadAdapter(
    private val context: Context
) :
    BaseExpandableListAdapter() {
    /**
     * Starts empty, so the adapter reports zero groups until setData runs; setData replaces this
     * reference rather than copying or appending.
     */
    private var jianChiHuiZongBeanList: MutableList<JianChiHuiZongBeanHead> = mutableListOf()

    /**
     * Keeps the group row's views so a recycled row can be rebound without another findViewById
     * pass.
     */
    inner class ParentHolder {
        var tvShuZhong: TextView? = null
        var tvTitleZhuShu: TextView? = null
        var imgRight: ImageView? = null
        var childTitle: View? = null

        var tvChildZhuShu: TextView? = null
    }

    /**
     * Keeps the child row's views; each field is filled once when the row is inflated and reused
     * on every rebind.
     */
    inner class ChildrenHolder {
        var tvChildXiongjing: TextView? = null
        var tvChildCaiZhuShu: TextView? = null
        var tvChildLiuZhuShu: TextView? = null
        var tvChildTotalZhuShu: TextView? = null
        var tvChildXuji: TextView? = null
        var tvChildJingJie: TextView? = null
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException rather than returning
     * null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return jianChiHuiZongBeanList[groupPosition].plotTreeList[childPosition]
    }

    /**
     * The id is the child's index within its group, so it follows whatever item currently sits at
     * that index.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return jianChiHuiZongBeanList[groupPosition].plotTreeList.size
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val childrenHolder: ChildrenHolder
        val view: View
        if (convertView == null) {
            // With a null parent, the inflater does not apply the root's layout params from the
            // parent.
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_jianchi_huizong_head_new, null)
            childrenHolder = ChildrenHolder()
            childrenHolder.tvChildJingJie  = view.findViewById(R.id.tv_child_jingjie)

            childrenHolder.tvChildXiongjing =
                view.findViewById(R.id.tv_child_zhuShu)
            childrenHolder.tvChildCaiZhuShu =
                view.findViewById(R.id.tv_child_cai_zhuShu)
            childrenHolder.tvChildLiuZhuShu =
                view.findViewById(R.id.tv_child_save_zhuShu)
            childrenHolder.tvChildTotalZhuShu =
                view.findViewById(R.id.tv_child_total_zhuShu)
            childrenHolder.tvChildXuji =
                view.findViewById(R.id.tv_child_xuji)

            view.tag = childrenHolder
        } else { //获得缓存
            view = convertView
            // This cast holds because the list only hands back views this method created and
            // tagged.
            childrenHolder = view.tag as ChildrenHolder
        }

        val tempHeadBean = jianChiHuiZongBeanList[groupPosition].plotTreeList[childPosition]
        childrenHolder.tvChildJingJie!!.text =
            tempHeadBean.name.toString()
        childrenHolder.tvChildXiongjing!!.text =
            FileUtil.doubleToString(tempHeadBean.xiongjing, 2, false)
        // toInt truncates toward zero, so a cut of 12.9 shows as "12"; the same applies to save
        // and total below.
        childrenHolder.tvChildCaiZhuShu!!.text =
            tempHeadBean.cut.toInt().toString()
        childrenHolder.tvChildLiuZhuShu!!.text =
            tempHeadBean.save.toInt().toString()
        childrenHolder.tvChildTotalZhuShu!!.text =
            tempHeadBean.total.toInt().toString()
        childrenHolder.tvChildXuji!!.text =
            CalResultUtils.getXuJiValue(tempHeadBean.xuji)
        return view
    }

    override fun getGroup(groupPosition: Int): Any {
        return jianChiHuiZongBeanList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return jianChiHuiZongBeanList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }


    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val parentHolder: ParentHolder
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_jianchi_huizong_parent_head_new, null)
            parentHolder = ParentHolder()
            parentHolder.tvShuZhong = view.findViewById(R.id.tv_title_shuzhong)
            parentHolder.tvTitleZhuShu = view.findViewById(R.id.tv_title_zhushu)
            parentHolder.imgRight = view.findViewById(R.id.img_right)
            parentHolder.childTitle = view.findViewById(R.id.childTitle)

            parentHolder.tvChildZhuShu = view.findViewById(R.id.tv_zhuShu)
            view.tag = parentHolder
        } else { //获得缓存
            view = convertView
            parentHolder = view.tag as ParentHolder
        }

        val jianChiHuiZongBeanHead = jianChiHuiZongBeanList[groupPosition]
        parentHolder.tvShuZhong!!.text =
            jianChiHuiZongBeanHead.shuZhong
        // The summary reads only the first child; an empty list falls back to a default
        // TempHeadBean so the row still binds.
        val tempHeadBean: TempHeadBean =
            if (!jianChiHuiZongBeanHead.plotTreeList.isEmpty()) {
                jianChiHuiZongBeanHead.plotTreeList[0]
            } else {
                TempHeadBean()
            }
        // With total 12.0 and xuji 3.5 the title reads "  (12株 ，3.5/m³)"; with total 12.0 and xuji
        // 0.0 it reads "  (12株 ，-/m³)".
        val sb=StringBuilder()
        val temp="-"

        // With no trees the title shows "  (-株 ，-/m³)"
        parentHolder.tvTitleZhuShu!!.text =
            sb.append("  (")
                .append(if (tempHeadBean.total == 0.0) temp else tempHeadBean.total.toInt())
                .append("株 ，").append(if (tempHeadBean.xuji == 0.0) temp else tempHeadBean.xuji)
                .append("/m³)").toString()

        // Both branches set visibility and rotation, so a recycled row never keeps the previous
        // group's expanded look.
        if (isExpanded) {
            parentHolder.childTitle!!.visibility = View.VISIBLE
            parentHolder.imgRight!!.rotation = 90f
        } else {
            parentHolder.childTitle!!.visibility = View.GONE
            parentHolder.imgRight!!.rotation = 0f
        }

        return view
    }

    /**
     * Ids come from positions, so they are not declared stable because the list may be replaced
     * or reordered.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * This only swaps the reference, so the list view redraws only after the caller notifies the
     * adapter, for example with notifyDataSetChanged.
     */
    fun setData(jianChiHuiZongBeanList: MutableList<JianChiHuiZongBeanHead>) {
        this.jianChiHuiZongBeanList = jianChiHuiZongBeanList

    }

}
