/*
 * Binds each MultiCategory to the same row layout id that MenuCategoryAdapter uses. The item's
 * name becomes the title, and its image is loaded with Glide.
 */
package com.dorverio.tt.ui.recipe.category

import android.widget.ImageView

import com.bumptech.glide.Glide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MultiCategory

class MenuCuisineAdapter (data: MutableList<MultiCategory>):BaseQuickAdapter<MultiCategory, BaseViewHolder>(2131558597, data) {
  override fun convert(holder: BaseViewHolder, item: MultiCategory) {
          holder.setText(R.id.tv_category_title, item.name)
        // For example, if imgUrl is null or "", Glide loads the local resource resId instead.
        Glide.with(context).load(item.imgUrl.takeUnless { it.isNullOrEmpty() }?:item.resId)
            .into(holder.getView<ImageView>(R.id.iv_category_image))
  }
}
