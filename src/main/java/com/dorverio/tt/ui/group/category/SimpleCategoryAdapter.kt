/*
 * Binds category entries into dropdown rows and tells the selected one apart by comparing each
 * row's id with a single stored id. Items are typed as Any and cast in convert, so any item that
 * is not a UserCategory throws there. Changing the selection only updates the stored id. The
 * caller must then notify the adapter for the rows to redraw, as CategoryPopup does.
 */
package com.dorverio.tt.ui.group.category

import android.graphics.Color
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.UserCategory

class SimpleCategoryAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_simple_category_dropdown), LoadMoreModule {
    // 选中的id
    private var selectedId = "-1"

    /**
     * Returns the adapter so a notify call can be chained. It does not refresh any rows itself.
     */
    fun setSelectedId(currId: String): SimpleCategoryAdapter {
        selectedId = currId
        return this
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val category = item as UserCategory
        // Only the item whose id equals selectedId gets dark_round_bg and white text. All others
        // get white_round_bg and 0xFF333333 text.
        if (category.id == selectedId) {
            holder.setBackgroundResource(R.id.text, R.drawable.dark_round_bg)
        }else{
            holder.setBackgroundResource(R.id.text, R.drawable.white_round_bg)
        }
        if (category.id == selectedId) {
            holder.setTextColor(R.id.text, Color.WHITE)
        }else{
            holder.setTextColor(R.id.text, 0xFF333333.toInt())
        }
        // A null name is bound as blank text, so a recycled row does not keep the previous row's
        // label.
        holder.setText(R.id.text, category.recipeCategoryName ?: "")
    }
}
