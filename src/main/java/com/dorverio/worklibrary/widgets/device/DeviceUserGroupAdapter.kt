/*
 * Binds each shared user into a row, showing a shortened name and an avatar that Glide loads with
 * a placeholder. A name longer than three characters is cut to its first three plus "...", so
 * "Alexander" becomes "Ale..." while "Tom" stays as it is.
 */
package com.dorverio.worklibrary.widgets.device

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.DevicesBean

class DeviceUserGroupAdapter :
    BaseQuickAdapter<DevicesBean.UserGroupInfo, BaseViewHolder>(R.layout.rv_item_device_user_group) {

    override fun convert(holder: BaseViewHolder, item: DevicesBean.UserGroupInfo) {
        try {
            // A null or empty name goes through unchanged, so the !! below is only reached when
            // userName is non-null.
            val text = if (item.userName.isNullOrEmpty()) item.userName
            else if (item.userName?.length!! > 3) item.userName?.substring(0,3) + "..."
            else item.userName
            holder.setText(R.id.tv_item_device_user_group, text)
            //加载网络图片
            Glide.with(context).load(item.avatar)
                .placeholder(R.mipmap.ic_head_placeholder)
                .error(R.mipmap.ic_head_placeholder)
                .into(holder.getView<ImageView>(R.id.iv_item_device_user_group))
        } catch (e: Exception) {

        }
    }
}
