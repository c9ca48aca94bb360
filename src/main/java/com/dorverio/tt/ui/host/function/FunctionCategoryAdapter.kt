package com.dorverio.tt.ui.host.function

import android.widget.ImageView
import b.e.a.b_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.FunctionCategoryBean

/**
 * Shows each category's name and image in item_function_category; the list passed in is given to
 * BaseQuickAdapter as its starting data.
 */
class FunctionCategoryAdapter(data: MutableList<FunctionCategoryBean>) : BaseQuickAdapter<FunctionCategoryBean, BaseViewHolder>(R.layout.item_function_category, data) {
    override fun convert(holder: BaseViewHolder, item: FunctionCategoryBean) {
        holder.setText(R.id.tv_function_category, item.name)
        b_2.e(context).q(item.image).C(holder.getView<ImageView>(R.id.iv_function_category))
    }
}
