package com.dorverio.tt.ui.recipe.category

import android.widget.ImageView

import com.bumptech.glide.Glide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MenuCategoryBean

/**
 * Shares its row layout id with MenuCuisineAdapter.
 */
class MenuCategoryAdapter (data: MutableList<MenuCategoryBean>):BaseQuickAdapter<MenuCategoryBean, BaseViewHolder>(
  2131558597, data) {
  override fun convert(holder: BaseViewHolder, item: MenuCategoryBean) {
      holder.setText(R.id.tv_category_title, item.recipeCategoryName)
      // Rows of type 1 load an icon from itemTypeUrl and clear the card's selected state.
      // Other rows mirror isSelect on the card and load imageUrl.
      if(item.itemType == 1){
        holder.getView<MaterialCardView>(R.id.cv_category).isSelected = false
        Glide.with(context).load(item.itemTypeUrl).into(holder.getView<ImageView>(R.id.iv_category_image))
      } else {
        holder.getView<MaterialCardView>(R.id.cv_category).isSelected = item.isSelect
        Glide.with(context).load(item.imageUrl).into(holder.getView<ImageView>(R.id.iv_category_image))
      }
      }
}
