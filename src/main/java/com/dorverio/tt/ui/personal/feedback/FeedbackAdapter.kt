/*
 * Binds FeedbackBean items into the feedback image grid. Type 0 items show a camera icon and never
 * show the delete button. Other items load imgUrl through Glide with full disk caching and show
 * delete only when showDelete is true.
 */
package com.dorverio.tt.ui.personal.feedback

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.FeedbackBean

class FeedbackAdapter :
    BaseQuickAdapter<FeedbackBean, BaseViewHolder>(R.layout.item_feedback_rv_img) {

    /**
     * Read on every bind, so a change is visible only on rows that are bound again afterwards.
     */
    var showDelete = false

    override fun convert(holder: BaseViewHolder, item: FeedbackBean) {
        // Type 0 is the "ADD" placeholder that FeedbackActivity puts in the list.
        if (item.type == 0) {
            holder.setGone(
                R.id.iv_img_delete,
                true
            )
        } else {
            holder.setGone(
                R.id.iv_img_delete,
                !showDelete
            )
        }
        Glide.with(context)
            .load(if (item.type == 0) (R.mipmap.icon_setting_camera) else item.imgUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(
                holder.getView<ImageView>(
                    R.id.iv_img_item
                )
            )
    }
}
