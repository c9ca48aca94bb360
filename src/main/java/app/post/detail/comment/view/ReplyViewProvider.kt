/*
 * Builds or recycles a view for one reply under a comment group and binds the reply's avatar,
 * name, like state, like count, text and time. The first build inflates the layout and keeps its
 * CustomReplyViewHolder in the view's tag for reuse. Each bind attaches new listeners that capture
 * this reply and call the ReplyClickListener2 given at construction. Unlike comment rows, no
 * content check collapses the row.
 */
package app.post.detail.comment.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.jidcoo.android.widget.commentview.callback.CustomReplyItemCallback
import com.jidcoo.android.widget.commentview.model.ReplyEnable

class ReplyViewProvider(val listener: ReplyClickListener2) : CustomReplyItemCallback {
    override fun buildReplyItem(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        item: ReplyEnable?,
        layoutInflater: LayoutInflater?,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        // Throws if item is null or not a ReplyDto; a recycled convertView must carry a
        // CustomReplyViewHolder tag set by this method.
        val reply = item as ReplyDto
        var newView: View?
        val v: CustomReplyViewHolder
        if (convertView == null) {
            newView = layoutInflater?.inflate(R.layout.item_comment_reply, parent, false)
            v = CustomReplyViewHolder(newView)
            newView!!.tag = v
        } else {
            newView = convertView
            v = convertView.tag as CustomReplyViewHolder
        }
        newView.setOnLongClickListener(ReplyLongClickListener(this, reply))
        AppUtils.loadImage(v.iv_avatar, reply.avatarUrl, 100F)
        v.tv_nickname.text = reply.showNickname()
        if (reply.isLike) {
            v.iv_like.setImageResource(R.drawable.ic_liked2)
        } else {
            v.iv_like.setImageResource(R.drawable.ic_like2)
        }
        // When isLastChild is true, false is passed to setGone; every other child passes true, so
        // only the last reply in a group is treated differently.
        AppUtils.setGone(v.view_divider, !isLastChild)
        v.view_like.setOnClickListener(ReplyLikeClickListener(this, reply))
        v.view_reply.setOnClickListener(ReplyClickListener(this, reply))
        v.tv_like_count.text = reply.likeNum.toString()
        v.tv_content.text = reply.content
        v.tv_time.text = AppUtils.toReadTime(reply.createTime)
        return newView
    }
}
