/*
 * Binds each ActivityBean to an item_activities row: the title, site and formatted creation time
 * fill text views, Glide loads the picture into the cover, and the status code picks a label and
 * colour. LoadMoreModule lets the hosting screen attach a load-more listener. The adapter has no
 * fields of its own beyond the item list that BaseQuickAdapter manages.
 */
package com.dorverio.tt.ui.group.activities

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.utils.ActivityStatus
import com.dorverio.worklibrary.bean.ActivityBean
import me.jessyan.autosize.utils.AutoSizeUtils

class ActivitiesAdapter :
    BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activities),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ActivityBean) {
        holder.setText(com.luck.picture.lib.R.id.tv_title, item.title)
            .setText(R.id.tv_site, item.site)
            .setText(R.id.tv_time, AppUtils.formatTime(item.createTime))
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already-cropped
        // image. The 13 dp radius is converted to pixels for the current screen, and the same
        // drawable is shown while loading and when loading fails.
        Glide.with(context)
            .load(item.picture)
            .transform(CenterCrop(), RoundedCorners(AutoSizeUtils.dp2px(context, 13f)))
            .placeholder(2131689641)
            .error(2131689641)
            .into(holder.getView<ImageView>(R.id.iv_cover))
        // PREPARE, NOT_STARTED and ONGOING each show their own label in the same colour. Any other
        // status value, including an unexpected one, falls through to the ENDED label in #999999.
        when (item.status) {
            ActivityStatus.PREPARE.key -> {
                holder.setText(R.id.tv_status, ActivityStatus.PREPARE.value)
                    .setTextColor(R.id.tv_status, Color.parseColor("#2CCED1"))
            }
            ActivityStatus.NOT_STARTED.key -> {
                holder.setText(R.id.tv_status, ActivityStatus.NOT_STARTED.value)
                    .setTextColor(R.id.tv_status, Color.parseColor("#2CCED1"))
            }
            ActivityStatus.ONGOING.key -> {
                holder.setText(R.id.tv_status, ActivityStatus.ONGOING.value)
                    .setTextColor(R.id.tv_status, Color.parseColor("#2CCED1"))
            }
            else -> {
                holder.setText(R.id.tv_status, ActivityStatus.ENDED.value)
                    .setTextColor(R.id.tv_status, Color.parseColor("#999999"))
            }
        }
    }
}
