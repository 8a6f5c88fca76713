/*
 * Drives an ExpandableListView from JianChiHuiZongBeanNew groups whose children must be
 * SubCompartmentPlotTree records. A group row shows shuZhong, zhuShu and a summed value, taking
 * erYuanXuJiSum first and yiYuanXuJiSum when that is empty. A child row shows the DBH text, three
 * tree counts and a value parsed from VOL_BINARY, or from VOL_UNARY when VOL_BINARY is empty or a
 * zero or dash marker. All methods index the list last given to setData, and rows are reused
 * through a holder stored in each view's tag.
 */
package com.dradavo.accumulation.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.bean.JianChiHuiZongBeanNew

class HuiZongExpandableNewAdapter(private val context: Context) : BaseExpandableListAdapter() {
    /**
     * Declared as a read-only List, so setData accepts any list; it starts empty, so there are
     * zero groups before setData.
     */
    private var jianChiHuiZongBeanList: List<JianChiHuiZongBeanNew> = mutableListOf()

    /**
     * Holds the group row's views, including tvTitle, which is bound here but not written to in
     * getGroupView.
     */
    inner class ParentHolder {
        var tvShuZhong: TextView? = null
        var tvTitleZhuShu: TextView? = null
        var imgRight: ImageView? = null
        var childTitle: View? = null

        var tvChildZhuShu: TextView? = null
        var tvTitle: TextView? = null

    }

    /**
     * Holds the child row's views between rebinds of a recycled row.
     */
    inner class ChildrenHolder {
        var tvChildJingJie: TextView? = null
        var tvChildCaiZhuShu: TextView? = null
        var tvChildLiuZhuShu: TextView? = null
        var tvChildTotalZhuShu: TextView? = null
        var tvChildxuji: TextView? = null
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return jianChiHuiZongBeanList[groupPosition].plotTreeList[childPosition]
    }

    /**
     * The id is the child's index within its group, so it names whatever item is at that index
     * now.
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
            // With a null parent, layout params from the parent are not applied when inflating.
            view = LayoutInflater.from(context).inflate(R.layout.item_jianchi_huizong_new, null)
            childrenHolder = ChildrenHolder()
            childrenHolder.tvChildJingJie = view.findViewById(R.id.tv_child_jingjie)
            childrenHolder.tvChildCaiZhuShu = view.findViewById(R.id.tv_child_zhuShu)
            childrenHolder.tvChildLiuZhuShu = view.findViewById(R.id.tv_child_save_zhuShu)
            childrenHolder.tvChildTotalZhuShu = view.findViewById(R.id.tv_child_total_zhuShu)
            childrenHolder.tvChildxuji = view.findViewById(R.id.tv_child_xuji)
            view.tag = childrenHolder
        } else { //获得缓存
            view = convertView
            childrenHolder = view.tag as ChildrenHolder
        }
        // Every entry in plotTreeList must be a SubCompartmentPlotTree; any other type throws
        // ClassCastException here.
        val subCompartmentPlotTree =
            jianChiHuiZongBeanList[groupPosition].plotTreeList[childPosition] as SubCompartmentPlotTree
        // Stays empty when DBH is null or empty, so the diameter cell is left blank.
        var dbh = ""
        if (subCompartmentPlotTree.DBH_TYPE == "0") {
            if (!(subCompartmentPlotTree.DBH == null || subCompartmentPlotTree.DBH.isEmpty())) {
                dbh = subCompartmentPlotTree.DBH
            }
        } else {
            if (!(subCompartmentPlotTree.DBH == null || subCompartmentPlotTree.DBH.isEmpty())) {
                dbh = subCompartmentPlotTree.DBH
            }
        }
        // Any DBH that contains a hyphen, such as "2-4", is shown as "<5".
        if (dbh.contains("-")) {
            dbh = "<5"
        }
        childrenHolder.tvChildJingJie!!.text = dbh
        // The counts are shown exactly as their toString gives them, with no rounding or
        // formatting.
        childrenHolder.tvChildCaiZhuShu!!.text = subCompartmentPlotTree.CUT_TREES.toString()
        childrenHolder.tvChildLiuZhuShu!!.text = subCompartmentPlotTree.SAVE_TREES.toString()
        childrenHolder.tvChildTotalZhuShu!!.text = subCompartmentPlotTree.trees.toString()
        // VOL_BINARY is used only when it is non-empty and not exactly "0.0", "0" or "-". For
        // example, "0.0" falls back to VOL_UNARY, while "0.00" passes the check and is shown from
        // VOL_BINARY.
        if (!TextUtils.isEmpty(subCompartmentPlotTree.VOL_BINARY) && subCompartmentPlotTree.VOL_BINARY != "0.0" && subCompartmentPlotTree.VOL_BINARY != "0" && subCompartmentPlotTree.VOL_BINARY != "-") {
            childrenHolder.tvChildxuji!!.text = CalResultUtils.getXuJiValue(
                FileUtil.convertStringToDouble(
                    subCompartmentPlotTree.VOL_BINARY
                )
            )
        } else {
            // VOL_UNARY is parsed and formatted the same way as VOL_BINARY, with no checks of its
            // own first.
            childrenHolder.tvChildxuji!!.text = CalResultUtils.getXuJiValue(
                FileUtil.convertStringToDouble(
                    subCompartmentPlotTree.VOL_UNARY
                )
            )
        }
        return view
    }

    override fun getGroup(groupPosition: Int): Any {
        return jianChiHuiZongBeanList[groupPosition]
    }

    /**
     * The group count follows the current list, so setData must come before the list view asks for
     * rows.
     */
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
            view = LayoutInflater.from(context).inflate(R.layout.item_jianchi_huizong_parent_new, null)
            parentHolder = ParentHolder()
            parentHolder.tvShuZhong = view.findViewById(R.id.tv_title_shuzhong)
            parentHolder.tvTitleZhuShu = view.findViewById(R.id.tv_title_zhushu)
            parentHolder.imgRight = view.findViewById(R.id.img_right)
            parentHolder.childTitle = view.findViewById(R.id.childTitle)
            parentHolder.tvChildZhuShu = view.findViewById(R.id.tv_zhuShu)
            parentHolder.tvTitle = view.findViewById(R.id.tv_head_title)
            view.tag = parentHolder
        } else {
            view = convertView
            parentHolder = view.tag as ParentHolder
        }
        val jchzbn = jianChiHuiZongBeanList[groupPosition]
        parentHolder.tvShuZhong!!.text = jchzbn.shuZhong
        // yiYuanXuJiSum is used only when erYuanXuJiSum is empty. With zhuShu 8, an empty
        // erYuanXuJiSum and yiYuanXuJiSum "1.2", the title reads "  (8株 ，1.2/m³)"; if both are
        // empty it shows "0".
        var xuji =
            jchzbn.erYuanXuJiSum
        if (xuji.length == 0) xuji =
            jchzbn.yiYuanXuJiSum
        parentHolder.tvTitleZhuShu!!.text = StringBuilder().append("  (")
            .append(jchzbn.zhuShu).append("株 ，")
            .append(if (xuji == null || xuji.length == 0) "0" else xuji)
            .append("/m³)").toString()
        // Setting both states on every bind keeps a recycled row from showing the previous group's
        // arrow or child header.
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
     * Ids come from positions, so they stay stable only while the list is unchanged.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * This only replaces the reference, so the caller must notify the adapter, for example with
     * notifyDataSetChanged, for the list to redraw.
     */
    fun setData(jianChiHuiZongBeanList: List<JianChiHuiZongBeanNew>) {
        this.jianChiHuiZongBeanList = jianChiHuiZongBeanList
    }
}
