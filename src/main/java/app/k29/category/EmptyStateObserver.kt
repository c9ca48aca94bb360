/*
 * Reacts to an integer load status from the category activity: it stops the pull-to-refresh
 * spinner, puts the empty placeholder view on the adapter, then drives the adapter's load-more
 * footer.
 */
package app.k29.category

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class EmptyStateObserver(val activity:CategoryRecipeActivity):Observer<Int>{
    override fun onChanged(empty: Int?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        // Tag 4 marks the empty view so it is only installed once
        if (activity.recipeAdapter.emptyLayout?.get(0)?.tag != 4) {
            activity.recipeAdapter.setEmptyView(RvEmptyView(activity).also {
                it.tag = 4
            })
        }
        // Only 3, 2 and 1 change the load-more state; null or any other value leaves the footer as
        // it was, although the spinner has still been stopped.
        when (empty) {
            3 -> {
                activity.recipeAdapter.loadMoreModule.loadMoreFail()
            }

            2 -> {
                activity.recipeAdapter.loadMoreModule.loadMoreComplete()
            }

            1 -> {
                activity.recipeAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
