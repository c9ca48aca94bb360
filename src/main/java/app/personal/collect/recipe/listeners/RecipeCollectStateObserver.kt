/*
 * Handles each load state of the recipe collection list: it stops the refresh spinner, installs a
 * tagged RvEmptyView once, then settles load-more by state code.
 */
package app.personal.collect.recipe.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class RecipeCollectStateObserver(private val activity: RecipeCollectActivity) : Observer<Int?> {

    override fun onChanged(state: Int?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_recipe_collect)?.let {
            it.isRefreshing = false
        }

        // Tag 4 marks the installed empty view, so later states reuse it.
        if (activity.recipeAdapter.emptyLayout?.get(0)?.tag != 4) {
            activity.recipeAdapter.setEmptyView(RvEmptyView(activity).apply {
                tag = 4
            })
        }

        // 根据状态更新加载更多
        when (state) {
            // Null, or any code other than 1, 2 or 3, leaves load-more untouched.
            3 -> activity.recipeAdapter.loadMoreModule.loadMoreFail()
            2 -> activity.recipeAdapter.loadMoreModule.loadMoreComplete()
            1 -> activity.recipeAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
