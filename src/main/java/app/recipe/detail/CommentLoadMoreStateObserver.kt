/*
 * Maps an integer load-more state onto the adapter of the second-level comment popup. A value of 1
 * ends loading, 2 completes the current page and 3 marks a failure, while null and other values do
 * nothing.
 */
package app.recipe.detail

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.detail.DetailActivity

/**
 * DetailActivity 二级评论弹窗的 load-more 状态监听器
 */
internal class CommentLoadMoreStateObserver(
    private val activity: DetailActivity,
) : Observer<Any> {
    override fun onChanged(it: Any?) {
        val state = it as Int?
        // 二级评论弹窗尚未创建时不处理
        val commentPopup = try {
            activity.commentPopup
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        when (state) {
            1 -> {
                commentPopup.mCommentAdapter.loadMoreModule.loadMoreEnd()
            }
            2 -> {
                commentPopup.mCommentAdapter.loadMoreModule.loadMoreComplete()
            }
            3 -> {
                commentPopup.mCommentAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }
}
