/*
 * Binds each right-grid tile by setting the category name and loading imageUrl with Glide into
 * iv_image, using the adapter's own context. The layout and the name view are given as raw
 * resource ids; listHash lets the activity skip pushing an unchanged list.
 */
package com.dorverio.tt.ui.recipe.category

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.CategoryDto

class TextImageCategoryAdapter : BaseQuickAdapter<CategoryDto, BaseViewHolder>(2131558710) {

    var listHash: Int = 0

    override fun convert(holder: BaseViewHolder, item: CategoryDto) {
        holder.setText(2131363078, item.showName)
        if (item.imageUrl.isNullOrBlank()) {
            Glide.with(context).load(item.imageUrl).into(holder.getView<ImageView>(R.id.iv_image))
        } else {
            Glide.with(context).load(item.imageUrl).into(holder.getView<ImageView>(R.id.iv_image))
        }
    }

}
