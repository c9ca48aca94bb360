/*
 * On pull-to-refresh, calls RecipeCollectActivity.refreshList(true); the load-more listener makes
 * the same call with false.
 */
package app.personal.collect.recipe.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity

class RecipeCollectRefreshListener(private val activity: RecipeCollectActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.refreshList(true)
    }
}
