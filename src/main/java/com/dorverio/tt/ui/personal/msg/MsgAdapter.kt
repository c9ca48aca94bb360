/*
 * Binds each MsgBean to an item_msg row by writing createTime, title and content into their three
 * text views with chained setText calls. LoadMoreModule adds the library's load-more support, and
 * the list passed to the constructor becomes the adapter's data.
 */
package com.dorverio.tt.ui.personal.msg

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MsgBean

class MsgAdapter(
    data: MutableList<MsgBean>
) : BaseQuickAdapter<MsgBean, BaseViewHolder>
    (R.layout.item_msg, data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MsgBean) {
        holder.setText(R.id.tv_msg_time, item.createTime)
            .setText(R.id.tv_msg_title, item.title)
            .setText(R.id.tv_msg_content, item.content)
    }
}
