/*
 * Reacts to loading status codes from the list. It stops the refresh spinner and makes sure the
 * adapter has the standard empty view. It then moves the load-more footer to the matching state.
 */
package app.recipe.list.state

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class EmptyStateObserver(
    private val activity: RecipeListActivity
) : Observer<Int> {
    override fun onChanged(value: Int?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        activity.recipeAdapter.apply {
            //kotlin的等式判断
            if (emptyLayout?.get(0)?.tag != 4) {
                setEmptyView(
                    RvEmptyView(activity).apply {
                        tag = 4
                    }
                )
            }

            // Any other value, including null, leaves the load-more state unchanged.
            when (value) {
                3 -> loadMoreModule.loadMoreFail()
                2 -> loadMoreModule.loadMoreComplete()
                1 -> loadMoreModule.loadMoreEnd()
            }
        }

    }
}
