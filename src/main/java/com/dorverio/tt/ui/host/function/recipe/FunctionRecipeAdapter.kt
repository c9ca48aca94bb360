/*
 * Binds cloud menu beans into recipe list rows, with load-more paging added through
 * LoadMoreModule. Each bound row gets three texts, a slanted label picked by the bean's
 * freeStatus, and a landscape image loaded by Glide.
 */
package com.dorverio.tt.ui.host.function.recipe

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

/**
 * The data list passed in is handed straight to BaseQuickAdapter, which renders the rows from it.
 */
class FunctionRecipeAdapter(data: MutableList<CloudMenuBean>) :
    BaseQuickAdapter<CloudMenuBean, BaseViewHolder>(
        R.layout.adapter_function_recipe,
        data
    ), LoadMoreModule {

    /**
     * Binds one menu row. Name, tip and description are read through AppUtils rather than taken
     * straight from the bean.
     */
    override fun convert(holder: BaseViewHolder, item: CloudMenuBean) {
        holder
            .setText(R.id.tv_name, AppUtils.getMenuName(item))
            .setText(R.id.tv_tip, AppUtils.getMenuTip(item))
            .setText(R.id.tv_product_description, AppUtils.getMenuDescription(item)) //菜谱简介
        //免费标签 -- 自定义视图 slantedTextView
        val tvSlantedTextView = holder.getView<SlantedTextView>(R.id.tv_free)
        // Status 1 and status 2 both show the label, each passing its own integer literal to
        // setText; any other value, including unset, hides it with GONE so it takes no space.
        when (item.freeStatus) {
            1 -> {
                tvSlantedTextView.visibility =View.VISIBLE
                tvSlantedTextView.setText(2131886724)
            }

            2 -> {
                tvSlantedTextView.visibility =View.VISIBLE
                tvSlantedTextView.setText(2131886735)
            }
            else -> { tvSlantedTextView.visibility =View.GONE }
        }

        // The same default image serves as both placeholder and error image, so a missing or
        // failed URL still fills the row.
        Glide.with(context)
            .load(item.landscapeImageUrl)
            .centerCrop()
            .placeholder(R.mipmap.cc_default_img_1_1)
            .error(R.mipmap.cc_default_img_1_1)
            .into(holder.getView<ImageView>(com.luck.picture.lib.R.id.iv_image))
    }
}
