/*
 * Binds the left-column category names and highlights the row whose id equals selectedId with a
 * white background and dark text, while every other row gets a grey background and light text. The
 * activity sets selectedId and listHash from render and then refreshes the list.
 */
package com.dorverio.tt.ui.recipe.category

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.CategoryDto

class TextCategoryAdapter :
    BaseQuickAdapter<CategoryDto, BaseViewHolder>(R.layout.item_category_left) {

    var selectedId: String? = null
    /**
     * Stores the hash of the last list the activity pushed; it is 0 until the first push.
     */
    var listHash: Int = 0

    override fun convert(holder: BaseViewHolder, item: CategoryDto) {
        holder.setText(R.id.tv_name, item.showName)
        if (selectedId == item.id) {
            holder.setBackgroundColor(R.id.tv_name, Color.WHITE)
            holder.setTextColor(R.id.tv_name, Color.rgb(0x33, 0x33, 0x33))
        } else {
            holder.setBackgroundColor(R.id.tv_name, Color.rgb(0xf7, 0xf7, 0xf7))
            holder.setTextColor(R.id.tv_name, Color.rgb(0x99, 0x99, 0x99))
        }
    }

}
