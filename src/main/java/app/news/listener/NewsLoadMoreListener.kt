package app.news.listener

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.news.NewsActivity

class NewsLoadMoreListener(val activity: NewsActivity): h_2 {

    override fun a() {
        // Passes false, where NewsRefreshListener passes true, for the same device model.
        activity.newsViewModel.queryNewsDeviceModelId(false, activity.deviceModelId)
    }
}
