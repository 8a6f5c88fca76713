/*
 * Lists species names, each with a tick icon that is visible only while that species' isSelect is
 * true. Tapping a row flips isSelect on the Species object itself and updates just that row's
 * icon. The selection therefore lives in the shared objects rather than in the adapter.
 */
package com.dradavo.accumulation.rule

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

class TreeNameSelectAdapter(
    private val context: Context,
    var data: List<Species>
) : RecyclerView.Adapter<TreeNameSelectAdapter.ViewHolder>() {

    private var onClickListener: OnClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Captured per bind, so the click handler toggles the species currently bound to this
        // holder.
        val species = data[position]
        holder.tvName.text = species.NAME
        holder.ivSelect.visibility = if (species.isSelect) View.VISIBLE else View.GONE

        holder.itemView.clickWithTrigger {
            // Mutates the object in data directly and refreshes only this row's icon instead of
            // notifying the adapter.
            species.isSelect = !species.isSelect
            holder.ivSelect.visibility = if (species.isSelect) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_tree_name_select, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Views are looked up lazily on first access and then reused for the holder's lifetime.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName by lazy { view.findViewById<TextView>(R.id.tv_name) }
        val ivSelect by lazy { view.findViewById<ImageView>(R.id.iv_select) }
    }


    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(name: String)
    }
}
