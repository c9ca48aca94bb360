package com.dorverio.tt.ui.comment

import android.widget.ImageView
import androidx.annotation.LayoutRes
import b.a.a.a.a.a.f_2
import b.e.a.b_2
import b.e.a.k.q.c.i_2
import b.e.a.k.q.c.k_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AesUtil
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.CommentBean

/**
 * The row layout can be replaced, so CommentPopup can reuse this binding with
 * list_item_comment_popup.
 */
class CommentAdapter(@LayoutRes layoutResId: Int = R.layout.list_item_comment) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(layoutResId), f_2 {

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        holder.setText(R.id.tv_name, item.getUserName())
            .setText(R.id.tv_comment, item.getComment())
            .setText(R.id.tv_time, AesUtil.formatTime(item.getCreateTime()))
            .setText(R.id.tv_count, if (item.getLikeCount() < 1) "" else item.getLikeCount().toString())
        b_2.e(context).q(item.getAvatar())
            .u(i_2(), k_2())
            .j(R.drawable.avatar)
            .f(R.drawable.avatar)
            .C(holder.getView<ImageView>(R.id.iv_avatar))
        // Both branches set the icon, so a recycled row never keeps the previous item's like
        // state.
        if (item.getLikeState()) {
            holder.setImageResource(R.id.iv_collect, R.drawable.ic_collect)
        } else {
            holder.setImageResource(R.id.iv_collect, R.drawable.ic_un_collect)
        }
    }
}
