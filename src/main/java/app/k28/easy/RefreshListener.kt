/*
 * Forwards the pull-to-refresh callback to the intent channel as RefreshEvent; LoadStateObserver
 * later turns the spinner off.
 */
package app.k28.easy

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.k28.easy.EasyActivity

class RefreshListener(
    private val activity: EasyActivity
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.intentChannel.trySend(RefreshEvent)
    }
}
