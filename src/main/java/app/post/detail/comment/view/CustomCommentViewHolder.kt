/*
 * Gathers the ten views of one comment row into fields, each found by its id once in the
 * constructor, so the code that binds a row reads them without searching the layout again.
 */
package app.post.detail.comment.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.tt.R

/**
 * The views of one comment row (item_comment), looked up once and kept in the row's tag.
 */
class CustomCommentViewHolder(itemView: View?) {
    /**
     * itemView must not be null: the !! on this first field throws NullPointerException while the
     * holder is being built, before any field is set.
     */
    val iv_avatar: AppCompatImageView = itemView!!.findViewById(R.id.iv_avatar)
    val iv_like: AppCompatImageView = itemView!!.findViewById(R.id.iv_like)
    val tv_nickname: AppCompatTextView = itemView!!.findViewById(R.id.tv_nickname)
    val tv_content: AppCompatTextView = itemView!!.findViewById(R.id.tv_content)
    val tv_time: AppCompatTextView = itemView!!.findViewById(R.id.tv_time)
    val tv_like_count: AppCompatTextView = itemView!!.findViewById(R.id.tv_like_count)
    val tv_reply_count: AppCompatTextView = itemView!!.findViewById(R.id.tv_reply_count)
    val view_menu: View = itemView!!.findViewById(R.id.view_menu)
    val view_reply: View = itemView!!.findViewById(R.id.view_reply)
    val view_replies: View = itemView!!.findViewById(R.id.view_replies)
}
