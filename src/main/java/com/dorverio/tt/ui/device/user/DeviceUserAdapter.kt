/*
 * Binds one group member per row: Glide loads the avatar, with ic_cover as the placeholder and
 * error image, and the title shows userName. The arrow view is the activity's child-click target.
 * It is shown only when isOwner is true, so non-owners get no tappable arrow on any row.
 */
package com.dorverio.tt.ui.device.user

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.DevicesBean

class DeviceUserAdapter : BaseQuickAdapter<DevicesBean.UserGroupInfo, BaseViewHolder>(R.layout.item_device_user_group) {
    var isOwner: Boolean = false

    override fun convert(holder: BaseViewHolder, item: DevicesBean.UserGroupInfo) {
        Glide.with(context)
            .load(item.avatar)
            .placeholder(R.mipmap.ic_cover)
            .error(R.mipmap.ic_cover)
            .into(holder.getView(R.id.iv_device_user_item_icon))

        if (isOwner) {
            holder.setGone(R.id.tv_device_user_item_arrow, false).setText(R.id.tv_device_user_item_title, item.userName)
        } else {
            holder.setGone(R.id.tv_device_user_item_arrow, true).setText(R.id.tv_device_user_item_title, item.userName)
        }
    }
}
