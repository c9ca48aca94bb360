/*
 * Maps each load-state value onto the detail comment adapter's footer: 1 ends loading, 2 completes
 * the page and 3 fails. Null and other values change nothing.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity

class ActivityDetailLoadStateObserver(private val activity: ActivityDetailActivity): Observer<Int?> {
    override fun onChanged(value: Int?) {
        activity.commentAdapter.apply {
            when (value){
                1 -> loadMoreModule.loadMoreEnd()
                2 -> loadMoreModule.loadMoreComplete()
                3 -> loadMoreModule.loadMoreFail()
            }
        }
    }
}
