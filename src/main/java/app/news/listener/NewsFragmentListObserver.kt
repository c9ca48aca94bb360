/*
 * Replaces the fragment's whole news list with each emitted value rather than appending; a null
 * value goes to setList as null.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.news.NewsFragment
import com.dorverio.worklibrary.bean.NewsBean

/**
 * 新闻列表数据处理
 */
class NewsFragmentListObserver(val fragment: NewsFragment) : Observer<Any> {
	
	override fun onChanged(t: Any?) {
		fragment.newsAdapter.setList(t as List<NewsBean>?)
	}
	
}
