/*
 * Turns each load-state code from the pregnancy view model into UI updates. It stops the
 * swipe-refresh spinner, ensures the adapter has an empty view, and then moves the load-more
 * footer. Codes 1, 2 and 3 end, complete or fail loading more. Null or any other code only stops
 * the spinner and sets the empty view.
 */
package app.pregnancy.listeners

import androidx.lifecycle.Observer
import androidx.core.view.get
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.worklibrary.widgets.RvEmptyView

class PregnancyLoadStateObserver(private val activity: PregnancyActivity) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        val srlPregnancy = activity.findViewById<SwipeRefreshLayout>(R.id.srl_pregnancy)
        srlPregnancy?.isRefreshing = false

        // Install the empty view only once; it is marked with tag 4
        val tag = activity.adapter.emptyLayout?.get(0)?.tag
        if (tag != 4) {
            activity.adapter.setEmptyView(RvEmptyView(activity).apply {
                this.tag = 4
            })
        }

        when(t){
            1 -> {
                // Passing true hides the footer once loading has ended, while the recipe list
                // passes false.
                activity.adapter.loadMoreModule.loadMoreEnd(true)
            }
            2 -> {
                activity.adapter.loadMoreModule.loadMoreComplete()
            }
            3 -> {
                activity.adapter.loadMoreModule.loadMoreFail()
            }
        }
    }
}
