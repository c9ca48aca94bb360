/*
 * Passes a refreshed comment list to showComments with true as the first argument. Unlike
 * CommentListObserver, it turns a null value into an empty list instead of skipping it.
 */
package app.recipe.detail

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.CommentBean

/**
 * DetailActivity 评论列表数据监听器（刷新）
 */
internal class CommentListRefreshObserver(
    private val activity: DetailActivity,
) : Observer<Any> {
    override fun onChanged(it: Any?) {
        @Suppress("UNCHECKED_CAST")
        val data = it as List<CommentBean>?
        activity.showComments(true, data ?: ArrayList())
    }
}
