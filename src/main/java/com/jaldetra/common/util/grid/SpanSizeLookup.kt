/*
 * A GridLayoutManager span lookup that overrides how many spans each position takes.
 */
package com.jaldetra.common.util.grid

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        throw NullPointerException()
    }


}
