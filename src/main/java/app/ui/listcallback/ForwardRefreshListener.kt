/*
 * Forwards a swipe-to-refresh gesture to onRefresh, the same method ForwardClickListener reaches.
 */
package app.ui.listcallback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ForwardRefreshListener(val callback: FeastListener) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        callback.onRefresh()
    }
}
