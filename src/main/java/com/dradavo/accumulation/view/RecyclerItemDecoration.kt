/*
 * Adds horizontal spacing to grid-style RecyclerView items by column. The first and last columns
 * get the wide itemSpaceLeft on their outer side, and every inner side gets a third of
 * itemSpaceCenter.
 */
package com.dradavo.accumulation.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemDecoration(
    private val itemSpaceLeft: Int,
    private val itemSpaceCenter: Int,
    private val itemNum: Int // 总列数
) : RecyclerView.ItemDecoration(){
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val position = parent.getChildAdapterPosition(view)

        if (parent.childCount > 0) {
            when{
                // The column is the adapter position modulo itemNum. For example, with itemNum 3,
                // itemSpaceLeft 30 and itemSpaceCenter 18: position 3 gets 30/6, position 4 gets
                // 6/6, and position 5 gets 6/30. A position of -1 gives -1 and falls to else.
                position %itemNum == 0 ->{
                    outRect.left = itemSpaceLeft
                    outRect.right = itemSpaceCenter/3
                }
                position % itemNum==(itemNum-1) ->{
                    outRect.left = itemSpaceCenter/3
                    outRect.right = itemSpaceLeft
                }
                else ->{
                    outRect.left = itemSpaceCenter/3
                    outRect.right = itemSpaceCenter/3
                }
            }


        }
    }
}
