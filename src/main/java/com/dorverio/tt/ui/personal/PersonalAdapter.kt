/*
 * Binds each PersonalBean to a row inflated from layout_personal_item, putting its title into
 * tv_item_title and loading headImg into iv_item through Glide.
 */
package com.dorverio.tt.ui.personal

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.PersonalBean

class PersonalAdapter(data: MutableList<PersonalBean>) : BaseQuickAdapter<PersonalBean, BaseViewHolder>(R.layout.layout_personal_item, data) {

    override fun convert(holder: BaseViewHolder, item: PersonalBean) {
        holder.setText(R.id.tv_item_title, item.title)
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image on disk, so a
        // row scrolled back into view can load the same headImg from cache.
        Glide.with(context).load(item.headImg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.getView<ImageView>(R.id.iv_item))
    }

}
