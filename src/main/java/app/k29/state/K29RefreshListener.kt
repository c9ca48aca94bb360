/*
 * Turns a pull-to-refresh gesture into a Refresh intent, offered to the activity's intent channel
 * without suspending.
 */
package app.k29.state

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.category.K29Activity

class K29RefreshListener(val activity: K29Activity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.intentChannel.trySend(VideoClickAction.Refresh)
    }
}
