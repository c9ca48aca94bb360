/*
 * Pull-to-refresh on the news screen queries news for deviceModelId again with flag true.
 */
package app.news.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.group.news.NewsActivity

class NewsRefreshListener(val activity: NewsActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.newsViewModel.queryNewsDeviceModelId(true, activity.deviceModelId)
    }
}
