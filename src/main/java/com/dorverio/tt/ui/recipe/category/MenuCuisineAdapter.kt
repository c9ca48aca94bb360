package com.dorverio.tt.ui.recipe.category

import android.widget.ImageView

import app.image.load.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MultiCategory

class MenuCuisineAdapter (data: MutableList<MultiCategory>):BaseQuickAdapter<MultiCategory, BaseViewHolder>(2131558597, data) {
  override fun convert(holder: BaseViewHolder, item: MultiCategory) {
          holder.setText(R.id.tv_category_title, item.name)
        // A null or empty imgUrl falls back to resId, so entries that have only a bundled image
        // still show one.
        ImageLoader.with(context).loadAny(item.imgUrl.takeUnless { it.isNullOrEmpty() }?:item.resId)
            .into(holder.getView<ImageView>(R.id.iv_category_image))
  }
}
