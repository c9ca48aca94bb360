/*
 * Maps an integer load-more state onto the main list adapter of the detail screen, using the same
 * codes as CommentLoadMoreStateObserver. A value of 1 ends loading, 2 completes the page and 3
 * marks a failure, while other values do nothing.
 */
package app.recipe.detail

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.recipe.detail.DetailActivity

/**
 * DetailActivity 评论列表的 load-more 状态监听器
 */
internal class LoadMoreStateObserver(
    private val activity: DetailActivity,
) : Observer<Any> {
    override fun onChanged(it: Any?) {
        when (it as Int?) {
            1 -> {
                activity.adapter.loadMoreModule.loadMoreEnd()
            }
            2 -> {
                activity.adapter.loadMoreModule.loadMoreComplete()
            }
            3 -> {
                activity.adapter.loadMoreModule.loadMoreFail()
            }
        }
    }
}
