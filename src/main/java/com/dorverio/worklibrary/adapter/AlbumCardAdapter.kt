/*
 * Binds each NewsBean to one album-card cell, showing its title and its picture loaded through
 * Glide.
 */
package com.dorverio.worklibrary.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.NewsBean

/**
 * Cells of the album card (AlbumCard): each news item's picture with its title under it.
 */
class AlbumCardAdapter : BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.rv_item_album_card) {

    override fun convert(holder: BaseViewHolder, item: NewsBean) {
        // A null title is set as empty text, so a recycled cell never keeps the previous title.
        holder.setText(R.id.tv_title, item.title ?: "")
        // The placeholder shows while loading and again as the error image when the picture is
        // null or fails to load.
        Glide.with(context).load(item.picture)
            .placeholder(R.mipmap.placeholder_recipe)
            .error(R.mipmap.placeholder_recipe)
            .into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
