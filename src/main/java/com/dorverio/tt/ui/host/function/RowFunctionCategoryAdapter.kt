/*
 * Binds function categories to a row layout, loading each image with Glide and setting the
 * category name.
 */
package com.dorverio.tt.ui.host.function

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.FunctionCategoryBean

/**
 * No initial list is passed in, so items are given to the adapter later.
 */
class RowFunctionCategoryAdapter : BaseQuickAdapter<FunctionCategoryBean, BaseViewHolder>(R.layout.item_row_function_category) {
    override fun convert(holder: BaseViewHolder, item: FunctionCategoryBean) {
        Glide.with(context).load(item.image).into(holder.getView<ImageView>(R.id.iv_icon))
        holder.setText(R.id.tv_category_name, item.name)
    }
}
