/*
 * Copies the emitted collect state and count onto the activity's own newsBean, then rebinds the
 * screen.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.worklibrary.bean.NewsBean

class NewsDetailCollectObserver(val activity: NewsDetailActivity): Observer<NewsBean> {

    override fun onChanged(t: NewsBean?) {
        //更新收藏信息
        activity.newsBean?.collectState = t?.collectState ?: false
        activity.newsBean?.collectCount = t?.collectCount ?: 0
        // bindNews receives the emitted bean, not activity.newsBean.
        activity.bindNews(t!!)
    }
}
