/*
 * Replaces the whole list in NewsActivity's adapter with each emitted list, dropping the pages
 * shown before.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsActivity
import com.dorverio.worklibrary.bean.NewsBean

class NewsListObserver(val activity: NewsActivity) : Observer<List<NewsBean>> {

    override fun onChanged(t: List<NewsBean>?) {
        activity.newsAdapter.setList(t)
    }
}
