/*
 * Appends a further page of comments to an already configured CommentView. It writes straight into
 * the view state's comment model, clears the refreshing and load-more flags, hides the footer,
 * redraws, and records the paging numbers. Unlike a full reload, it never replaces earlier
 * comments.
 */
package app.post.detail.mvi

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.tts.CommentPageData
import com.jidcoo.android.widget.commentview.model.AbstractCommentModel
import com.jidcoo.android.widget.commentview.view.CommentViewState
import com.jidcoo.android.widget.commentview.CommentView
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.CommentDto
import java.util.Objects

class CommentPageObserver(private val activity: PostDetailActivity) : Observer<List<CommentDto>?> {
    override fun onChanged(value: List<CommentDto>?) {
        // 如果评论页为空，不处理
        if (value.isNullOrEmpty()) return
        val commentView = activity.findViewById<CommentView>(R.id.v_comment) ?: return

        // 获取新的评论数据
        val newCommentData = CommentPageData(value)

        // 更新到 CommentView
        val originConfig = commentView.viewState as CommentViewState
        // Pages that arrive before the view state is configured are only logged and dropped, not
        // buffered.
        if (originConfig.isConfigured) {
            originConfig.setRefreshing(false)
            (originConfig.commentModel as AbstractCommentModel).comments.addAll(newCommentData.getComments())
            with(originConfig.listView) {
                footerView?.visibility = View.GONE
                loadingMore = false
            }
            originConfig.notifyDataSetChanged()
            // The paging numbers come from the new page, so the next load-more starts from its
            // nextPage.
            originConfig.setPages(newCommentData.currentPage, newCommentData.totalPages, newCommentData.nextPage)
            // This throws NullPointerException if components is null, after the page is already
            // shown.
            Objects.requireNonNull(originConfig.components)
        } else {
            Log.d("CommentView", "No CallbackBuilder instance available to complete initialization")
        }
    }
}
