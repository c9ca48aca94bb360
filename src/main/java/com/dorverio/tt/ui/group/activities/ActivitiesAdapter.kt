package com.dorverio.tt.ui.group.activities

import android.graphics.Color
import android.widget.ImageView
import b.a.a.a.a.a.f_2
import b.e.a.b_2
import b.e.a.k.q.c.i_2
import b.e.a.k.q.c.w
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AesUtil
import com.dorverio.tt.R
import com.dorverio.tt.utils.ActivityStatus
import com.dorverio.worklibrary.bean.ActivityBean
import me.jessyan.autosize.utils.AutoSizeUtils

class ActivitiesAdapter :
    BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activities),
    f_2 {
    /**
     * Binds one row: title, site, time, the cover image and a status label whose colour depends on
     * item.status.
     */
    override fun convert(holder: BaseViewHolder, item: ActivityBean) {
        holder.setText(com.luck.picture.lib.R.id.tv_title, item.title)
            .setText(R.id.tv_site, item.site)
            .setText(R.id.tv_time, AesUtil.formatTime(item.createTime))
        // The corner size is given as 13 dp and converted to pixels for the current screen
        // density.
        b_2.e(context)
            .q(item.picture)
            .u(i_2(), w(AutoSizeUtils.dp2px(context, 13f)))
            .j(2131689641)
            .f(2131689641)
            .C(holder.getView<ImageView>(R.id.iv_cover))
        // The first three states share one colour. Any other status value, including unknown ones,
        // is shown as ended in grey.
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
