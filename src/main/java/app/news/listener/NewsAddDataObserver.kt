/*
 * Appends each emitted news page to NewsActivity's adapter after the items already shown, unlike
 * NewsListObserver, which replaces them.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsActivity
import com.dorverio.worklibrary.bean.NewsBean

class NewsAddDataObserver(val activity: NewsActivity) : Observer<List<NewsBean>> {

    override fun onChanged(t: List<NewsBean>?) {
        activity.newsAdapter.addData(t!!)
    }
}
