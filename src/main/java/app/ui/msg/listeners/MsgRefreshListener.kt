/*
 * Forwards a pull-to-refresh gesture on the message screen to the refresh call of the activity's
 * view model.
 */
package app.ui.msg.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.personal.msg.MsgActivity

class MsgRefreshListener(
        private val activity: MsgActivity
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.refresh()
    }
}
