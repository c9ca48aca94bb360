/*
 * Called when the result list needs more items; it asks the view model to query recipes, passing
 * false.
 */
package app.search.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.search.SearchActivity

class LoadMoreListener(private val activity: SearchActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.viewModel.queryRecipes(false)
    }
}
