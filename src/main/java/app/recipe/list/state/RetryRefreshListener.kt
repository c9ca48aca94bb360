/*
 * Forwards each load-more request to the event channel as RetryEvent.
 */
package app.recipe.list.state

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity

class RetryRefreshListener(
    private val activity: RecipeListActivity
) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.eventChannel.trySend(RecipeListEvent.RetryEvent)
    }
}
