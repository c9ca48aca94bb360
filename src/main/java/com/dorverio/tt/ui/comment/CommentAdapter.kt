/*
 * Binds CommentBean items into comment rows, with load-more paging through LoadMoreModule. The
 * layout defaults to list_item_comment and can be swapped, as CommentPopup does, for any layout
 * that has the same view ids. Each row shows the name, the text, the formatted time, the like
 * count, a circular avatar and a collect icon chosen from likeState.
 */
package com.dorverio.tt.ui.comment

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

class CommentAdapter(@LayoutRes layoutResId: Int = R.layout.list_item_comment) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        // Counts below 1 give an empty string, so a comment with 0 likes shows no number while one
        // with 3 shows "3".
        holder.setText(R.id.tv_name, item.userName)
            .setText(R.id.tv_comment, item.comment)
            .setText(R.id.tv_time, AppUtils.formatTime(item.createTime))
            .setText(R.id.tv_count, if (item.likeCount < 1) "" else item.likeCount.toString())
        Glide.with(context).load(item.avatar)
            .transform(CenterCrop(), CircleCrop())
            .placeholder(R.drawable.avatar)
            .error(R.drawable.avatar)
            .into(holder.getView<ImageView>(R.id.iv_avatar))
        // Both branches set the icon, so a recycled row never keeps the previous item's state.
        if (item.likeState) {
            holder.setImageResource(R.id.iv_collect, R.drawable.ic_collect)
        } else {
            holder.setImageResource(R.id.iv_collect, R.drawable.ic_un_collect)
        }
    }
}
