/*
 * Appends each emitted news page to RecommendFragment's adapter after the items already listed.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.RecommendFragment
import com.dorverio.worklibrary.bean.NewsBean

class RecommendAddDataObserver(val fragment: RecommendFragment) : Observer<List<NewsBean>> {

    override fun onChanged(t: List<NewsBean>?) {
        fragment.newsAdapter.addData(t!!)
    }
}
