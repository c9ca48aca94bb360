/*
 * Turns each load-state code from the list view model into UI updates. It stops the swipe-refresh
 * spinner and makes sure the adapter has an empty view. It then moves the load-more footer to the
 * matching state. Codes 1, 2 and 3 end, complete or fail loading more. Null or any other code only
 * stops the spinner and sets the empty view.
 */
package app.pregnancy.list.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class ListLoadStateObserver(private val listActivity: PregnancyListActivity) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        // findViewById yields null if the layout has no such view, and the safe call then skips
        // stopping the spinner.
        val srlPregnancyList = listActivity.findViewById<SwipeRefreshLayout>(R.id.srl_pregnancy_list)
        srlPregnancyList?.isRefreshing = false

        // Install the empty view only once; it is marked with tag 4
        val tag = listActivity.recipeAdapter.emptyLayout?.get(0)?.tag
        if (tag != 4) {
            listActivity.recipeAdapter.setEmptyView(RvEmptyView(listActivity).apply {
                this.tag = 4
            })
        }

        when(t){
            1 -> {
                // Passing false keeps the end footer visible, while the main pregnancy screen
                // passes true here.
                listActivity.recipeAdapter.loadMoreModule.loadMoreEnd(false)
            }
            2 -> {
                listActivity.recipeAdapter.loadMoreModule.loadMoreComplete()
            }
            3 -> {
                listActivity.recipeAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }
}
