/*
 * Binds each search-history keyword string as the text of tv_history in an item_history row, with
 * the load-more module mixed in.
 */
package com.dorverio.tt.ui.search

import com.chad.library.adapter.base.module.LoadMoreModule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R

class HistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_history, item)
    }
}
