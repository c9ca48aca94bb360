/*
 * Binds CloudMenuBean items to item_flow cards, showing the recipe name, a portrait image loaded
 * by Glide with a default placeholder, and a slanted badge driven by freeStatus. LoadMoreModule
 * lets the BaseQuickAdapter attach load-more paging to the list.
 */
package com.dorverio.tt.ui.host.recommend

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

class RecommendRecipeAdapter(data: MutableList<CloudMenuBean>) :
    BaseQuickAdapter<CloudMenuBean, BaseViewHolder>(R.layout.item_flow, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CloudMenuBean) {
        val recipeImageView = holder.getView<ImageView>(R.id.recipeImageView)
        // 设置食谱名称
        holder.setText(R.id.recipeTextView, item.defaultName)
        // 放食谱图片
        Glide.with(context)
            .load(item.portraitImageUrl)
            .placeholder(R.drawable.common_image_default)
            .error(R.drawable.common_image_default)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(recipeImageView)
        val freeStatus = holder.getView<SlantedTextView>(R.id.free_status)
        // A freeStatus of 1 shows the free label and 2 shows the charge label. Any other value
        // hides the badge with GONE, so it takes no space. Every branch sets visibility, so a
        // recycled holder never keeps the badge from an earlier item.
        when (item.freeStatus) {
            1 -> {
                freeStatus.visibility = View.VISIBLE
                freeStatus.setText(R.string.free)
            }

            2 -> {
                freeStatus.visibility = View.VISIBLE
                freeStatus.setText(R.string.charge)
            }

            else -> freeStatus.visibility = View.GONE
        }
    }
}
