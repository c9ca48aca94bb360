/*
 * Handles a load-more page of comments for the detail screen by passing a non-null list to
 * showComments with false as the first argument. A null value is ignored.
 */
package app.recipe.detail

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.CommentBean

/**
 * DetailActivity 评论列表数据监听器（加载更多）
 */
internal class CommentListObserver(
    private val activity: DetailActivity,
) : Observer<Any> {
    override fun onChanged(it: Any?) {
        @Suppress("UNCHECKED_CAST")
        val data = it as List<CommentBean>?
        if (data != null) {
            activity.showComments(
                false,
                data
            )
        }
    }
}
