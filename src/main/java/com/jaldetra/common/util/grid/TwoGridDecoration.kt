/*
 * Spaces a two-column grid by splitting `spacing` between neighbours. Items taking one span get
 * half of it on their inner side and `spacing` below, while items spanning more get no offsets.
 * Span size comes from the layout manager's span lookup, and nothing is set when the layout
 * manager is null.
 */
package com.jaldetra.common.util.grid

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TwoGridDecoration(@JvmField val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as GridLayoutManager?
        if (layoutManager != null) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val spanCount: Int =
                layoutManager.getSpanSizeLookup().getSpanSize(itemPosition)
            if (spanCount == 1) {
                // Even adapter positions are treated as the left column and odd ones as the right.
                // With spacing 15, each inner side gets (15/2.0f).toInt() = 7, so the gap between
                // columns is 14.
                when (itemPosition % 2) {
                    0 -> {
                        //偶数牌
                        outRect.left = 0
                        outRect.right = (spacing / 2.0f).toInt()
                    }
                    1 -> {
                        //奇数牌
                        outRect.left = (spacing / 2.0f).toInt()
                        outRect.right = 0
                    }
                }
                outRect.bottom = spacing
            } else {
                //跨多列的item,四周都为0
                outRect.bottom = 0
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
            }
        }
    }
}
