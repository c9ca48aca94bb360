package com.jaldetra.common.util.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing for a two-column staggered grid: each item gets half the spacing on its inner side and
 * the full spacing below; an item spanning both columns gets none at the sides.
 */
class StaggeredGridDecoration(@JvmField val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (!params.isFullSpan) {
            if (params.spanIndex % 2 == 0) {
                outRect.right = (spacing / 2.0f).toInt()
            } else {
                outRect.left = (spacing / 2.0f).toInt()
            }
        }
        outRect.bottom = spacing
    }
}
