/*
 * Binds each CloudMenuBean to an item_menu_category row, filling in the name, image, tag label,
 * calorie text and a slanted badge. Implementing LoadMoreModule gives the adapter the
 * loadMoreModule that the activity attaches its load-more listener to.
 */
package com.dorverio.tt.ui.k29.category

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import sdk.config.AppContextHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haozhang.lib.SlantedTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CloudMenuBean

class CategoryRecipeAdapter : BaseQuickAdapter<CloudMenuBean, BaseViewHolder>(R.layout.item_menu_category),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CloudMenuBean) {
        val bean = item
        holder.setText(R.id.tv_video_name, bean.defaultName)
        AppContextHolder.loadImage(holder.getView<AppCompatImageView>(R.id.iv_video_bg), bean.portraitImageUrl)
        holder.setText(R.id.tagLabel, AppUtils.menuTagText(bean))
        // A calorie value of 350 shows as 350千卡.
        holder.setText(R.id.tunnel, "${bean.calorie}千卡")
        holder.getView<SlantedTextView>(R.id.tv_svip).apply {
            // A freeStatus of 1 shows the free-trial badge and 2 shows the SVIP badge. Any other
            // value hides the badge, which also clears a badge left on a recycled row.
            when (bean.freeStatus) {
                1 -> {
                    visibility = View.VISIBLE
                    setText(R.string.str_free_trial)
                }
                2 -> {
                    visibility = View.VISIBLE
                    setText(R.string.str_svip_chu)
                }
                else -> visibility = View.GONE
            }
        }
    }
}
