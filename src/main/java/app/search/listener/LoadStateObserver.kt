/*
 * Reacts to each load-state value. It first makes sure the result adapter has the tagged empty
 * view, then tells the adapter's load-more module whether the last page failed, completed or was
 * the end.
 */
package app.search.listener

import androidx.core.view.get
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class LoadStateObserver (private val activity:SearchActivity) : Observer<Int?> {

    override fun onChanged(loadPageState: Int?) {
        // Tag 4 marks the empty view already set for search results
        if (activity.recipeAdapter.emptyLayout?.get(0)?.tag != 4) {
            activity.recipeAdapter.setEmptyView(RvEmptyView(activity).apply {
                tag = 4
            })
        }
        // 3 fails, 2 completes and 1 ends loading more; null or any other value leaves load-more
        // untouched.
        when (loadPageState) {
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
