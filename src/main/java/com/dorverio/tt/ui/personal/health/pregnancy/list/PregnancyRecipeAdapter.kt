/*
 * Binds one recipe row per CloudMenuBean: calorie and cook-time text from AppUtils, the recipe
 * name, a slanted price tag chosen by freeStatus, and a landscape image loaded through Glide.
 */
package com.dorverio.tt.ui.personal.health.pregnancy.list

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

class PregnancyRecipeAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_recipe),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be CloudMenuBean, or this cast throws ClassCastException; a null recipeName
        // shows as empty text.
        item as CloudMenuBean
        holder.setText(R.id.tv_cal, AppUtils.calorieText(item)).setText(R.id.tv_menu_name, item.recipeName ?: "")
            .setText(R.id.tv_time, AppUtils.cookTimeText(item))
        val price = holder.getView<SlantedTextView>(R.id.st_price)
        // Each branch sets visibility because row views are recycled. freeStatus 1 shows the free
        // tag and 2 shows the VIP tag. Any other value, such as 0, hides the tag so an earlier
        // row's label does not linger.
        when (item.freeStatus) {
            1 -> {
                price.visibility = View.VISIBLE
                price.setText(R.string.text_tag_free)
            }
            2 -> {
                price.visibility = View.VISIBLE
                price.setText(R.string.text_tag_vip)
            }
            else -> price.visibility = View.GONE
        }
        // The same default drawable serves as the placeholder while the image loads and as the
        // fallback when the load fails.
        Glide.with(context).load(item.landscapeImageUrl)
            .apply(RequestOptions())
            .placeholder(R.mipmap.icon_recipe_default)
            .error(R.mipmap.icon_recipe_default)
            .into(holder.getView<ImageView>(com.luck.picture.lib.R.id.iv_image))
    }
}
