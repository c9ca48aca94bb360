/*
 * Binds each UpdateInfoBean to an item_update_info row. Implementing LoadMoreModule gives the
 * adapter the loadMoreModule that UpdateInfoActivity registers its listener on.
 */
package com.dorverio.tt.ui.personal.about

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.UpdateInfoBean

/**
 * 更新日志适配器
 * */
class UpdateInfoAdapter : BaseQuickAdapter<UpdateInfoBean, BaseViewHolder>(R.layout.item_update_info),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UpdateInfoBean) {
        val bean = item
        holder.apply {
            // Version, description and creation time go into their three text views in one chained
            // call.
            setText(R.id.tv_update_info_version, bean.versionNo)
                .setText(R.id.tv_update_info_desc, bean.descible)
                .setText(R.id.tv_update_info_time, bean.createTime)
        }
    }
}
