/*
 * Binds each CloudMenuBean to a grid cell: its name, its landscape image loaded through
 * AppContextHolder, and a slanted badge chosen by freeStatus. Implementing LoadMoreModule supplies
 * the loadMoreModule the activity attaches its paging listener to.
 */
package com.dorverio.tt.ui.k28.easy

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.module.LoadMoreModule

import sdk.config.AppContextHolder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

class EasyRecipeAdapter :
    BaseQuickAdapter<CloudMenuBean, BaseViewHolder>(R.layout.easy_adapter_recipe),
        LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CloudMenuBean) {
        val ent = item

        holder.setText(R.id.easy_adapter_recipe_stv, ent.defaultName)

        AppContextHolder.loadImage(holder.getView<AppCompatImageView>(R.id.easy_adapter_recipe_aiv), ent.landscapeImageUrl)

        holder.getView<SlantedTextView>(R.id.easy_adapter_recipe_sttv).apply {
            // freeStatus 1 shows the free label and 2 the purchase-required label; any other
            // value, such as 0, hides the badge, so a recycled cell never keeps an earlier item's
            // label.
            when (ent.freeStatus) {
                1 -> {
                    visibility = View.VISIBLE
                    setText(R.string.labelFree)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setText(R.string.labelPurchaseRequired)
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }
    }
}
