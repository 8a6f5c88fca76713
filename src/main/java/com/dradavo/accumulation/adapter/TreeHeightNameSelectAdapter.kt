/*
 * Shows a list of Species as rows, each with a name and a check icon, and flips an item's
 * selection on tap. Holders are inflated from the row layout, bound from data by position, and
 * clicks go to an optional listener set through setOnClickListener.
 */
package com.dradavo.accumulation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.pay.util.clickWithTrigger

class TreeHeightNameSelectAdapter(
    private val context: Context,
    var data: List<Species>
) : RecyclerView.Adapter<TreeHeightNameSelectAdapter.ViewHolder>() {

    private lateinit var onClickListener: OnClickListener

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val species = data[position]
        holder.tvName.text = species.NAME
        // GONE rather than INVISIBLE, so an unselected row leaves no space for the icon.
        holder.ivSelect.visibility = if (species.isSelect) View.VISIBLE else View.GONE
        (holder.itemView).clickWithTrigger {
            // Toggle the selection and report the item, if a listener was set
            species.isSelect = !species.isSelect
            // The listener is lateinit and may never be set; checking isInitialized avoids an
            // exception, and the toggle still happens without a listener.
            if (::onClickListener.isInitialized) {
                onClickListener.onClick(species)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tree_name_select, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Being lazy, each view is looked up once per holder and then reused on every rebind.
         */
        val ivSelect by lazy { view.findViewById<ImageView>(R.id.iv_select) }
        val tvName by lazy { view.findViewById<TextView>(R.id.tv_name) }
    }

    interface OnClickListener {
        fun onClick(item: Species)
    }
}
