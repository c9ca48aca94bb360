/*
 * Binds CloudMenuBean items into collected-recipe rows: title and subtitle come from AppUtils, the
 * author comes from the bean, and the image is loaded with Glide. A slanted tag marks free or VIP
 * recipes. LoadMoreModule lets the owner attach paging through loadMoreModule.
 */
package com.dorverio.tt.ui.group.user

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

class RecipeAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.me_adapter_collected_recipe), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so any other type added to the list fails here with a
        // ClassCastException.
        item as CloudMenuBean
        holder.setText(R.id.tv_title, AppUtils.getMenuTitle(item))
            .setText(R.id.tv_menu_desc, AppUtils.getMenuSubtitle(item))
            .setText(R.id.tv_author_name,item.defaultAuthor.let { if ((it?.length ?: 0) > 0) it else "" })
        val tvTag = holder.getView<SlantedTextView>(R.id.tv_tag)
        // Example: freeStatus 2 shows the VIP label, and 0 or any other value hides the tag.
        // Recycled holders need the explicit GONE, or a previous row's tag would stay visible.
        when (item.freeStatus) {
            1 -> {
                tvTag.visibility = View.VISIBLE
                tvTag.setText(R.string.adapter_free)
            }
            2 -> {
                tvTag.visibility = View.VISIBLE
                tvTag.setText(R.string.adapter_vip)
            }
            else -> {
                tvTag.visibility = View.GONE
            }
        }
        // The same holder image covers both loading and failure.
        Glide.with(context).load(item.landscapeImageUrl).centerCrop()
            .placeholder(R.mipmap.img_menu_holder)
            .error(R.mipmap.img_menu_holder)
            .into(holder.getView<ImageView>(R.id.iv_image))
    }
}
