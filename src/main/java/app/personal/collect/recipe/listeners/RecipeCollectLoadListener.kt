/*
 * When the adapter's load-more fires, calls refreshList(false) on RecipeCollectActivity;
 * pull-to-refresh passes true instead.
 */
package app.personal.collect.recipe.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class RecipeCollectLoadListener(private val activity: RecipeCollectActivity) : OnLoadMoreListener {

    override fun onLoadMore() {
        activity.refreshList(false)
    }
}
