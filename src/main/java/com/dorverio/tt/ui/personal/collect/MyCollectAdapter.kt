/*
 * Binds each MyCollectBean from the supplied list to an item_my_collect cell. The title and count
 * are set as text, and the picture is loaded through Glide.
 */
package com.dorverio.tt.ui.personal.collect

import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MyCollectBean

/**
 * 我的收藏
 * */
class MyCollectAdapter(data: MutableList<MyCollectBean>) : BaseQuickAdapter<MyCollectBean, BaseViewHolder>(
    R.layout.item_my_collect,data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyCollectBean) {
        val bean = item
        holder.setText(R.id.item_my_collect_title_text,bean.title)
            .setText(R.id.item_my_collect_num_text,bean.num)
        //pic
        Glide.with(context)
            .load(
                if (bean.imgUrl.isNullOrEmpty())
                    bean.imgResourceId
                else bean.imgUrl
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.getView<ImageView>(R.id.item_my_collect_pic_img))
    }
}
