/*
 * Binds each NewsBean to an item_news row: title, description, publisher and creation time
 * (formatted by AppUtils.formatTime) go into text views, and the picture is loaded by Glide.
 * Implementing LoadMoreModule gives the adapter the loadMoreModule that the activity and fragment
 * attach paging listeners to.
 */
package com.dorverio.tt.ui.group.news

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.NewsBean
import com.luck.picture.lib.R
import com.dorverio.tt.R as AppR

import me.jessyan.autosize.utils.AutoSizeUtils

class NewsAdapter : BaseQuickAdapter<NewsBean, BaseViewHolder>(AppR.layout.item_news),
        LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NewsBean) {
        holder.setText(R.id.tv_title, item.title)
                .setText(AppR.id.tv_content, item.description)
                .setText(AppR.id.tv_publisher, item.publisher)
                .setText(AppR.id.tv_content_time, AppUtils.formatTime(item.createTime))

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image. The 13 dp radius is converted to pixels for the current screen. The default
        // avatar shows while loading and again if the load fails.
        Glide.with(context).load(item.picture)
                .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 13F)))
                .error(AppR.mipmap.bg_personal_default_avatar)
                .placeholder(AppR.mipmap.bg_personal_default_avatar)
                .into(holder.getView<ImageView>(AppR.id.iv_picture))

    }
}
