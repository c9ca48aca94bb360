/*
 * Replaces the full content of RecommendFragment's adapter with each emitted list, dropping
 * earlier pages.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.RecommendFragment
import com.dorverio.worklibrary.bean.NewsBean

class RecommendListObserver(val fragment: RecommendFragment) : Observer<List<NewsBean>> {

    override fun onChanged(t: List<NewsBean>?) {
        fragment.newsAdapter.setList(t)
    }
}
