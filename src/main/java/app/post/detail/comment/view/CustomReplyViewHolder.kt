/*
 * Gathers the nine views of one reply row into fields by id at construction. Unlike the comment
 * row, it has view_like and view_divider, and has no reply count, menu or replies view.
 */
package app.post.detail.comment.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.tt.R

/**
 * The views of one reply row (item_comment_reply), looked up once and kept in the row's tag.
 */
class CustomReplyViewHolder(itemView: View?) {
    /**
     * A null itemView throws NullPointerException here, at the first !!, so the holder is never
     * built from null.
     */
    val iv_avatar: AppCompatImageView = itemView!!.findViewById(R.id.iv_avatar)
    val iv_like: AppCompatImageView = itemView!!.findViewById(R.id.iv_like)
    val tv_nickname: AppCompatTextView = itemView!!.findViewById(R.id.tv_nickname)
    val tv_content: AppCompatTextView = itemView!!.findViewById(R.id.tv_content)
    val tv_time: AppCompatTextView = itemView!!.findViewById(R.id.tv_time)
    val tv_like_count: AppCompatTextView = itemView!!.findViewById(R.id.tv_like_count)
    val view_like: View = itemView!!.findViewById(R.id.view_like)
    val view_reply: View = itemView!!.findViewById(R.id.view_reply)
    val view_divider: View = itemView!!.findViewById(R.id.view_divider)
}
