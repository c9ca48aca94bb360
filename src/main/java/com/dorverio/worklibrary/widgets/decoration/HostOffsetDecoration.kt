package com.dorverio.worklibrary.widgets.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Spacing (in dp) for the lists of the host pages: itemSpace under each data item and
 * bottomOffset under the last row, so it scrolls clear of the bottom navigation bar. Positions
 * are counted in the adapter's data, so its header and load-more views get no offset.
 */
class HostOffsetDecoration(
    private val bottomOffset: Int,
    private val itemSpace: Int,
    private val adapter: BaseQuickAdapter<*, *>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val dataPosition = position - adapter.headerLayoutCount
        if (position == RecyclerView.NO_POSITION || dataPosition !in adapter.data.indices) {
            return
        }
        val density = parent.resources.displayMetrics.density
        val spanCount = when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }
        outRect.bottom = if (dataPosition >= adapter.data.size - spanCount) {
            (bottomOffset * density).toInt()
        } else {
            (itemSpace * density).toInt()
        }
    }
}
