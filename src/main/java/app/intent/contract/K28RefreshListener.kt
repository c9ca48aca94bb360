/*
 * Turns each swipe-to-refresh gesture into a ClickMore intent, offered to the activity's
 * viewIntentChannel without suspending.
 */
package app.intent.contract

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.intent.K28Activity

/**
 * 刷新事件
 */
class K28RefreshListener(val activity: K28Activity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.run { viewIntentChannel.trySend(ItemClickEvent.ClickMore) }
    }
}
