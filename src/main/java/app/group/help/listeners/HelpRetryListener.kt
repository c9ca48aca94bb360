/*
 * Called by the adapter's load-more module. It asks for more help items by passing false, unlike
 * the refresh listener.
 */
package app.group.help.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.help.HelpFragment

class HelpRetryListener(private val fragment: HelpFragment) : OnLoadMoreListener {

    override fun onLoadMore() {
        fragment.viewModel.queryHelps(false)
    }
}
