/*
 * Forwards a swipe-to-refresh gesture to the TabListener's onRefresh, as ForwardRefreshListener
 * does.
 */
package app.ui.listcallback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TabRefreshForwarder(val callback: TabListener) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback.onRefresh()
    }
}
