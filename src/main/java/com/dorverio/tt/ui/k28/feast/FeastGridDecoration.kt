/*
 * Spaces grid cells by view type. For a span-size-1 cell, type 16 gets a full spacing on the left
 * and half on the right, type 19 gets the mirror, and both get a full spacing below; every other
 * case gets zero offsets. An adjacent 16 and 19 therefore leave two halves between them: spacing
 * 20 gives 10 + 10 = 20 inside and 20 at each outer edge.
 */
package com.dorverio.tt.ui.k28.feast

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FeastGridDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The nullable cast skips offsets when no layout manager is set, but throws
        // ClassCastException if the manager is not a GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager?
        if (layoutManager != null) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // With no adapter the type falls back to 0, which lands in the zero-offset branch.
            val type = parent.adapter?.getItemViewType(itemPosition) ?: 0
            Log.d("LogX", "getItemOffsets type=$type")
            if (layoutManager.spanSizeLookup.getSpanSize(itemPosition) == 1) {   //非全部占满的都需要设置
                when (type) {
                    16 -> {
                        outRect.left = spacing
                        // toInt truncates, so an odd spacing such as 15 gives 7, making the inner
                        // gap 14 against 15 at the outer edges.
                        outRect.right = (spacing / 2f).toInt()
                        outRect.bottom = spacing
                    }
                    19 -> {
                        outRect.left = (spacing / 2f).toInt()
                        outRect.right = spacing
                        outRect.bottom = spacing
                    }
                    else -> {
                        outRect.left = 0
                        outRect.right = 0
                        outRect.top = 0
                        outRect.bottom = 0
                    }
                }
            } else {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

}
