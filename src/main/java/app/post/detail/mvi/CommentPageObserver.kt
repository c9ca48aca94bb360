package app.post.detail.mvi

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.tts.CommentPageData
import b.l.a.a.a.e.c_2
import b.l.a.a.a.e.e_2
import com.jidcoo.android.widget.commentview.CommentView
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.CommentDto
import java.util.Objects

class CommentPageObserver(private val activity: PostDetailActivity) : Observer<List<CommentDto>?> {
    override fun onChanged(value: List<CommentDto>?) {
        // 如果评论页为空，不处理
        if (value.isNullOrEmpty()) return
        // Does nothing if the comment view is not in the current layout.
        val commentView = activity.findViewById<CommentView>(R.id.v_comment) ?: return

        // 获取新的评论数据
        val newCommentData = CommentPageData(value)

        // 更新到 CommentView
        val originConfig = commentView.a as e_2
        // Only when k is set are the new comments appended and paging updated; otherwise this page
        // is dropped with a log line.
        if (originConfig.k) {
            originConfig.d(false)
            (originConfig.g as c_2).b.addAll(newCommentData.getComments())
            with(originConfig.c) {
                c?.visibility = View.GONE
                d = false
            }
            originConfig.c()
            originConfig.b(newCommentData.currentPage, newCommentData.totalPages, newCommentData.nextPage)
            Objects.requireNonNull(originConfig.j)
        } else {
            Log.d("CommentView", "No CallbackBuilder instance available to complete initialization")
        }
    }
}
