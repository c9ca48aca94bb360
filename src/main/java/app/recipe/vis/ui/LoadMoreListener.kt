/*
 * When the adapter's load-more module asks for more data, calls the activity's
 * searchViewModel.queryRecipes(false); RefreshListener passes true instead.
 */
package app.recipe.vis.ui

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity

class LoadMoreListener(private val activity: VisSearchActivity) : OnLoadMoreListener {

    override fun onLoadMore() {
        activity.searchViewModel.queryRecipes(false)
    }

}
