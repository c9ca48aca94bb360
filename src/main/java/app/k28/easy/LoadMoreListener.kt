/*
 * Forwards the adapter's load-more callback to the activity's intent channel as the LoadMoreEvent
 * singleton.
 */
package app.k28.easy

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.k28.easy.EasyActivity

class LoadMoreListener(
    private val activity: EasyActivity
) : OnLoadMoreListener {
    override fun onLoadMore() {
        activity.intentChannel.trySend(LoadMoreEvent)
    }
}
