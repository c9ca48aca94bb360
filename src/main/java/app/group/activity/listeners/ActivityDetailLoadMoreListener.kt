/*
 * Asks for more comments on the shown activity with false and type 4, and skips the request when
 * the activity or its id is null.
 */
package app.group.activity.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity

class ActivityDetailLoadMoreListener(private val activity: ActivityDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.activityBean?.id?.apply { this.let { activity.commentViewModel.queryComment(false, it, 4) } }
    }
}
