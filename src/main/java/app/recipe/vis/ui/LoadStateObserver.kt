/*
 * Reacts to each load-state value from the search. It first stops the swipe-refresh spinner, then
 * makes sure the adapter's empty view is an RvEmptyView tagged 4. Finally it maps the code to a
 * call on the load-more module. It depends on the activity's refresh_layout and recipeAdapter.
 */
package app.recipe.vis.ui

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class LoadStateObserver(private val activity: VisSearchActivity) : Observer<Int?> {

    override fun onChanged(loadState: Int?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        val emptyView = activity.recipeAdapter.emptyLayout?.get(0)
        // tag 4 marks an RvEmptyView already installed by this observer
        if (emptyView?.tag != 4) {
            activity.recipeAdapter.setEmptyView(
                RvEmptyView(activity).apply { tag = 4 }
            )
        }
        // Codes 2, 1 and 3 map to complete, end and fail in that order; null or any other value
        // leaves the load-more module untouched.
        when (loadState) {
            2 -> activity.recipeAdapter.loadMoreModule.loadMoreComplete()
            1 -> activity.recipeAdapter.loadMoreModule.loadMoreEnd()
            3 -> activity.recipeAdapter.loadMoreModule.loadMoreFail()
        }
    }

}
