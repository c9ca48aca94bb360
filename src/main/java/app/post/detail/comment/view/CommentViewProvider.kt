/*
 * Builds or recycles a row view for one comment in the comment list widget and binds the comment's
 * avatar, name, like state, counts, text and time into it. A new row is inflated and its
 * CustomCommentViewHolder is stored in the view's tag, so later calls that pass the same view back
 * reuse the holder. Each bind creates fresh click listeners that capture the current comment and
 * route through this provider to the CommentClickListener given at construction. Comments with
 * blank or null content collapse the row.
 */
package app.post.detail.comment.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.jidcoo.android.widget.commentview.callback.CustomCommentItemCallback
import com.jidcoo.android.widget.commentview.model.CommentEnable

class CommentViewProvider(val listener: CommentClickListener) : CustomCommentItemCallback {
    override fun buildCommentItem(
        position: Int,
        item: CommentEnable?,
        layoutInflater: LayoutInflater?,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        // The cast throws if item is null or not a CommentDto, so the widget must only pass
        // CommentDto items here.
        val comment = item as CommentDto
        var newView: View?
        val v: CustomCommentViewHolder
        // A recycled convertView must have been built by this method, because its tag is cast to
        // CustomCommentViewHolder; a null inflater leaves newView null and the !! below throws.
        if (convertView == null) {
            newView = layoutInflater?.inflate(R.layout.item_comment, parent, false)
            v = CustomCommentViewHolder(newView)
            newView!!.tag = v
        } else {
            newView = convertView
            v = convertView.tag as CustomCommentViewHolder
        }
        // Listeners are replaced on every bind so that a recycled row never reports the comment it
        // showed before.
        newView.setOnLongClickListener(CommentLongClickListener(this, comment))
        // For null, empty or whitespace-only content, setGone(..., true) is applied to each part
        // and to the row itself; texts and listeners from an earlier bind are left as they were.
        if (comment.content.isNullOrBlank()) {
            AppUtils.setGone(v.iv_avatar, true)
            AppUtils.setGone(v.iv_like, true)
            AppUtils.setGone(v.tv_nickname, true)
            AppUtils.setGone(v.view_menu, true)
            AppUtils.setGone(v.view_replies, true)
            AppUtils.setGone(v.view_reply, true)
            AppUtils.setGone(v.tv_time, true)
            AppUtils.setGone(newView, true)
        } else {
            // Visibility is restored here because a recycled row may have been collapsed by an
            // earlier blank comment.
            AppUtils.setGone(newView, false)
            AppUtils.setGone(v.iv_avatar, false)
            AppUtils.setGone(v.iv_like, false)
            AppUtils.setGone(v.tv_nickname, false)
            AppUtils.setGone(v.view_menu, false)
            AppUtils.setGone(v.view_replies, false)
            AppUtils.setGone(v.view_reply, false)
            AppUtils.setGone(v.tv_time, false)
            AppUtils.loadImage(v.iv_avatar, comment.avatarUrl, 100F)
            v.tv_nickname.text = comment.showNickname()
            if (comment.isLike) {
                v.iv_like.setImageResource(R.drawable.ic_liked2)
            } else {
                v.iv_like.setImageResource(R.drawable.ic_like2)
            }
            v.view_menu.setOnClickListener(CommentMenuClickListener(this, comment))
            v.view_reply.setOnClickListener(CommentReplyClickListener(this, comment))
            v.view_replies.setOnClickListener(CommentLikeClickListener(this, comment))
            v.tv_like_count.text = comment.likeNum.toString()
            v.tv_content.text = comment.content
            v.tv_time.text = AppUtils.toReadTime(comment.createTime)
            // Example: a count of 3 shows "3" and lets showReply decide view_replies; a count of 0
            // or below always passes true, overriding the setGone(..., false) applied above.
            if (comment.secondLevelEvaluateCount > 0) {
                v.tv_reply_count.text = comment.secondLevelEvaluateCount.toString()
                AppUtils.setGone(v.view_replies, comment.showReply)
            } else {
                AppUtils.setGone(v.view_replies, true)
            }
        }
        return newView
    }
}
