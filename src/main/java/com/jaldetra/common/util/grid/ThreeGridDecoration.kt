/*
 * Spaces items in a three-column grid. Every item starts with `space` on the left, right and
 * bottom, then its sides are trimmed by column, and only the last three adapter positions keep a
 * bottom gap.
 */
package com.jaldetra.common.util.grid

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ThreeGridDecoration(private val space: Int = 0) : RecyclerView.ItemDecoration() {
    constructor(space: Float) : this(space.toInt())

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager as GridLayoutManager?
        outRect.set(space, 0, space, space)
        // The column comes from the adapter position. Position 5 gives (5+1)%3 == 0, the last
        // column, which keeps only its right gap; position 3 gives 1, the first column, which
        // keeps only its left gap.
        if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0) {    //最后一列
            outRect.left = 0
        } else if ((parent.getChildAdapterPosition(view) + 1) % 3 == 1) { //第一列
            outRect.right = 0
        } else {
            outRect.right = 0
            outRect.left = 0
        }

        if (parent.getChildAdapterPosition(view) < layoutManager!!.itemCount - 3) {
            outRect.bottom = 0
        }
    }
}
