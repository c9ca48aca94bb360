/*
 * Appends each emitted news page after the items already in the fragment's adapter; the value must
 * be a non-null list.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsFragment
import com.dorverio.worklibrary.bean.NewsBean

/**
 * 新闻列表下一页数据处理
 */
class NewsDataObserver(val fragment: NewsFragment) : Observer<Any> {
	
	override fun onChanged(t: Any?) {
		fragment.newsAdapter.addData(t as List<NewsBean>)
	}
	
}
