/*
 * Binds recipe items to grid cells that show the name, image, cooking time, calories and a slanted
 * charge label, taking the layout from item_health_plan_recipe_list.
 */
package com.dorverio.tt.ui.personal.health

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.module.LoadMoreModule

import sdk.config.AppContextHolder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.HealthRecipeBean

//健康计划食谱列表 Adapter
class HealthRecipeAdapter : BaseQuickAdapter<HealthRecipeBean, BaseViewHolder>(R.layout.item_health_plan_recipe_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HealthRecipeBean) {
        val bean = item
        holder.setText(R.id.tv_recipe_name, bean.recipeName)
        AppContextHolder.loadImage(holder.getView<AppCompatImageView>(R.id.iv_recipe_img), bean.portraitImageUrl)
        val cookingTime = bean.cookingTime
        // Times above zero and below 1 round up to 1, larger times truncate, and zero or negative
        // shows 0. For example, 0.4 gives "1分钟", 2.9 gives "2分钟" and -3 gives "0分钟".
        holder.setText(R.id.tv_recipe_time, when {
            cookingTime <= 0.0f -> "0分钟"
            cookingTime < 1.0f -> "1分钟"
            else -> "${cookingTime.toInt()}分钟"
        })
        holder.setText(R.id.tv_recipe_cal, "${bean.calorie}千卡")
        val tvCharge = holder.getView<SlantedTextView>(R.id.tv_charge)
        // Status 1 shows the free label and 2 shows the charge label. Any other value sets GONE
        // explicitly, because recycled holders would otherwise keep the previous item's label.
        when (bean.freeStatus) {
            1 -> {
                tvCharge.visibility = View.VISIBLE
                tvCharge.setText(R.string.Get_it_free)
            }
            2 -> {
                tvCharge.visibility = View.VISIBLE
                tvCharge.setText(R.string.charge)
            }
            else -> tvCharge.visibility = View.GONE
        }
    }
}
