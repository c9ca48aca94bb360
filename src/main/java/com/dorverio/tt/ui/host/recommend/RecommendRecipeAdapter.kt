package com.dorverio.tt.ui.host.recommend

import android.view.View
import android.widget.ImageView
import b.a.a.a.a.a.f
import b.e.a.b
import b.e.a.k.o.i
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

class RecommendRecipeAdapter(data: MutableList<CloudMenuBean>) :
    BaseQuickAdapter<CloudMenuBean, BaseViewHolder>(R.layout.item_flow, data), f {
    override fun convert(holder: BaseViewHolder, item: CloudMenuBean) {
        val recipeImageView = holder.getView<ImageView>(R.id.recipeImageView)
        // 设置食谱名称
        holder.setText(R.id.recipeTextView, item.defaultName)
        // 放食谱图片
        b.e(context)
            .q(item.portraitImageUrl)
            .j(R.drawable.common_image_default)
            .f(R.drawable.common_image_default)
            .e(i.c)
            .C(recipeImageView)
        val freeStatus = holder.getView<SlantedTextView>(R.id.free_status)
        // freeStatus 1 and 2 show the label with different strings, and any other value hides it.
        // Every branch sets visibility so a recycled holder never keeps the previous item's state.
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
