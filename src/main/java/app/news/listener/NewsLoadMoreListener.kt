/*
 * When the news list reaches its end, asks the view model for more news for deviceModelId with
 * flag false. NewsRefreshListener passes true.
 */
package app.news.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.ui.group.news.NewsActivity

class NewsLoadMoreListener(val activity: NewsActivity): OnLoadMoreListener {

    override fun onLoadMore() {
        activity.newsViewModel.queryNewsDeviceModelId(false, activity.deviceModelId)
    }
}
