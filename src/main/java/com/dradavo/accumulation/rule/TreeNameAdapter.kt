/*
 * Shows each species as a selectable entry with its name and count, followed by one trailing "add"
 * entry. Tapping a species entry makes it the only clicked one and reports it with its position to
 * the registered listener. Tapping the add entry opens TreeNameSelectDialog over the same list. On
 * confirm, the list becomes the species ticked there, the clicked one is reported again, and every
 * other kept species goes to RuleActivity. The context must therefore be a RuleActivity.
 */
package com.dradavo.accumulation.rule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.accumulation.R
import com.dradavo.accumulation.base.db.entity.Species
import com.dradavo.pay.util.clickWithTrigger

class TreeNameAdapter(
    private val context: Context,
    var data: MutableList<Species>
) : RecyclerView.Adapter<TreeNameAdapter.BaseViewHolder>() {

    private lateinit var onClickListener: OnClickListener

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                // Reads via adapterPosition; the count gets the 株 suffix, so a count of 12 shows
                // as 12株.
                holder.tvName.text = data[holder.adapterPosition].NAME
                holder.tvCount.text = "${data[holder.adapterPosition].count}株"

                // The clicked species is drawn in white on the selected background; all others use
                // the plain background and grey text.
                if (data[holder.adapterPosition].isClicked) {
                    holder.tvName.setTextColor(context.resources.getColor(R.color.white))
                    holder.tvCount.setTextColor(context.resources.getColor(R.color.white))
                    holder.itemView.setBackgroundResource(R.drawable.shape_jc_sz_select_bg)
                } else {
                    holder.tvName.setTextColor(context.resources.getColor(R.color.text_color_3))
                    holder.tvCount.setTextColor(context.resources.getColor(R.color.text_color_6))
                    holder.itemView.setBackgroundResource(R.drawable.shape_jc_sz_bg)
                }
            }

            is AddViewHolder -> {
                holder.itemView.clickWithTrigger {
                    val dialog = TreeNameSelectDialog(context, data)
                    dialog.setOnClickListener(object : TreeNameSelectDialog.OnClickListener {
                        override fun onConfirm(list: List<Species>) {
                            // Replaces the adapter's list with only the species whose isSelect is
                            // true, so unticked species drop out of this adapter.
                            data = list.filter { it.isSelect } as MutableList<Species>
                            // Takes the last index whose isClicked is set, or -1 if none; flags
                            // [false, true, false] give 1.
                            val index =
                                data.withIndex().filter { it.value.isClicked }.map { it.index }
                                    .lastOrNull() ?: -1

                            // The listener fires only when a clicked species survives the filter.
                            // It pairs the first clicked species with the last clicked index,
                            // which match while at most one is flagged.
                            data.firstOrNull { it.isClicked }?.let {
                                onClickListener.onClick(index, it)
                            }

                            // Each kept species that is not the clicked one is handed to
                            // RuleActivity.
                            data.filter { !it.isClicked }.forEach {
                                (context as RuleActivity).insertDataByTreeChanged(it)
                            }
                            notifyDataSetChanged()
                        }

                        // Empties the list in place so only the add entry remains, then has
                        // RuleActivity clear its data.
                        override fun onClear() {
                            data.clear()
                            notifyDataSetChanged()
                            (context as RuleActivity).clearData()
                        }
                    })
                    // Showing the dialog needs the activity's fragment manager; "1" is the
                    // fragment tag.
                    dialog.show((context as RuleActivity).supportFragmentManager, "1")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.item_tree_name, parent, false)
                ViewHolder(inflate)
            }

            else -> {
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.item_add_tree_name, parent, false)
                AddViewHolder(inflate)
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size + 1
    }

    // The extra last item is the "add" entry
    override fun getItemViewType(position: Int): Int {
        // Type 0 builds an AddViewHolder and 1 a ViewHolder; with three species, position 3 is the
        // add entry.
        return if (position == data.size) 0 else 1
    }

    open class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    /**
     * Declared inner so its click handler can reach the adapter's data and listener.
     */
    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        val tvName by lazy { view.findViewById<TextView>(R.id.tv_name) }
        val tvCount by lazy { view.findViewById<TextView>(R.id.tv_count) }

        init {
            view.clickWithTrigger {
                // Clears every flag before setting the tapped one, which keeps at most one species
                // clicked; the listener call is skipped if none was registered.
                data.forEach { it.isClicked = false }
                data[adapterPosition].isClicked = true
                if (::onClickListener.isInitialized) {
                    onClickListener.onClick(adapterPosition, data[adapterPosition])
                }
            }
        }
    }

    class AddViewHolder(view: View) : BaseViewHolder(view)

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(position: Int, species: Species)
    }
}
