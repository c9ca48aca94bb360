/*
 * Binds each health-plan category row: the name text, a name color chosen by recipeType, and the
 * image loaded with Glide.
 */
package com.dorverio.tt.ui.personal.health.pregnancy

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class PregnancyAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_pregnancy),
    LoadMoreModule {
    var recipeType: Int = 1
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a FunctionCategoryBean, or this cast throws ClassCastException.
        // recipeType is read on each bind, so changing it only affects rows bound afterwards.
        item as FunctionCategoryBean

        holder.setText(R.id.tv_name, item.name)
            .setTextColor(
                R.id.tv_name,
                if (recipeType == 2) Color.parseColor(
                    "#2C3F47"
                ) else Color.parseColor(
                    "#8D5856"
                )
            )
        Glide.with(context).load(item.image).into(holder.getView<ImageView>(R.id.iv_image))
    }

}
