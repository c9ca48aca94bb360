package com.dorverio.tt.ui.search

import b.a.a.a.a.a.f_2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R

/**
 * Shows each stored search keyword unchanged in the tv_history text view.
 */
class HistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history), f_2 {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_history, item)
    }
}
