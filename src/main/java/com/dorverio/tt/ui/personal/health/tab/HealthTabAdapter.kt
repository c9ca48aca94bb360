/*
 * Binds each HealthConfigBean to an item_health_tab card. It writes the name into the text view
 * and uses Glide to load the image into the icon, with the same loading drawable as both the
 * placeholder and the error image.
 */
package com.dorverio.tt.ui.personal.health.tab

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.HealthConfigBean

class HealthTabAdapter : BaseQuickAdapter<HealthConfigBean, BaseViewHolder>(R.layout.item_health_tab) {
    override fun convert(holder: BaseViewHolder, item: HealthConfigBean) {
        holder.setText(R.id.tv_health_name, item.name)
        Glide.with(context)
            .load(item.image)
            .placeholder(R.drawable.img_loading)
            .error(R.drawable.img_loading)
            .into(holder.getView<ImageView>(R.id.iv_health_icon))
    }
}
