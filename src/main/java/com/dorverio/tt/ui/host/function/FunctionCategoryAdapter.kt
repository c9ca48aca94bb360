/*
 * Binds function categories to a grid item, showing each category's name as text and loading its
 * image with Glide into the item's image view.
 */
package com.dorverio.tt.ui.host.function

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.FunctionCategoryBean

/**
 * Takes its initial item list in the constructor.
 */
class FunctionCategoryAdapter(data: MutableList<FunctionCategoryBean>) : BaseQuickAdapter<FunctionCategoryBean, BaseViewHolder>(R.layout.item_function_category, data) {
    override fun convert(holder: BaseViewHolder, item: FunctionCategoryBean) {
        holder.setText(R.id.tv_function_category, item.name)
        Glide.with(context).load(item.image).into(holder.getView<ImageView>(R.id.iv_function_category))
    }
}
