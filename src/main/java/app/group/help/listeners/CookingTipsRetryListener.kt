/*
 * Called by the adapter's load-more module. It asks for more cooking tips by passing false, where
 * pull-to-refresh passes true.
 */
package app.group.help.listeners

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.help.CookingTipsFragment

class CookingTipsRetryListener (private val fragment: CookingTipsFragment) : OnLoadMoreListener {

    override fun onLoadMore() {
        fragment.viewModel.queryCookingTips(false)
    }
}
