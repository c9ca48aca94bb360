/*
 * A pull-to-refresh gesture sends RefreshAction to the activity's intents channel, the same intent
 * RefreshClickListener sends on a tap.
 */
package app.k29custom.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.k29.custom.K29CustomActivity

class SwipeRefreshListener(private val activity: K29CustomActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.intents.trySend(K29CustomAction.RefreshAction)
    }
}
