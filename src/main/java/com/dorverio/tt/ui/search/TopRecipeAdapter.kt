/*
 * Binds each TopRecipeBean into a list row. The row shows the recipe name and, below it, either
 * the cooked count with a localized suffix or the creation time reformatted for display, as
 * selected by showCookedCount.
 */
package com.dorverio.tt.ui.search

import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.DateFormatHolder
import app.util.StringResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.TopRecipeBean
import java.text.ParsePosition
import java.text.SimpleDateFormat

class TopRecipeAdapter :
    BaseQuickAdapter<TopRecipeBean, BaseViewHolder>(R.layout.fragment_search_hot_recipe_item), LoadMoreModule {

    /**
     * This is read at bind time, so rows already on screen keep their old text until they are
     * rebound.
     */
    var showCookedCount = false

    override fun convert(holder: BaseViewHolder, item: TopRecipeBean) {
        holder.setText(R.id.tv_recipe_name, item.recipeName)
        holder.setText(
            R.id.tv_sub_recipe_name,
            if (showCookedCount) {
                item.cookedCount + StringResolver.getStringSafe(R.string.cooked)
            } else {
                // 服务端时间转为显示格式，解析失败时显示空
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.createTime, ParsePosition(0))
                // Parsing with a ParsePosition returns null instead of throwing on unreadable
                // text, so this null check handles failed parses.
                if (date == null) "" else DateFormatHolder.dateFormat.format(date)
            }
        )
    }

}
