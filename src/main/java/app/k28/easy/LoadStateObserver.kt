/*
 * Handles each load-state code. It stops the pull-to-refresh spinner, installs the empty view if
 * it is not already there, and then updates the adapter's load-more footer.
 */
package app.k28.easy

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.easy.EasyActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class LoadStateObserver(
    private val activity: EasyActivity
) : Observer<Int?> {
    override fun onChanged(state: Int?) {
        // The spinner is turned off for every code, including null, so any finished load ends the
        // refresh animation.
        activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        // The empty view carries tag 4, so it is only installed once
        if (activity.recipeAdapter.emptyLayout?.get(0)?.tag != 4) {
            activity.recipeAdapter.setEmptyView(RvEmptyView(activity).apply { tag = 4 })
        }
        // The codes map as follows: 2 marks the footer complete, 3 marks it failed, and 1 marks it
        // ended. Null and any other code leave the footer unchanged.
        when (state) {
            2 -> activity.recipeAdapter.loadMoreModule.loadMoreComplete()
            3 -> activity.recipeAdapter.loadMoreModule.loadMoreFail()
            1 -> activity.recipeAdapter.loadMoreModule.loadMoreEnd()
            else -> {}
        }
    }
}
