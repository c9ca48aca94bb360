/*
 * Opens NewsDetailActivity for a tapped news item, passing the item as a JSON string in the
 * "newsBean" extra; errors are caught and logged under the NewsAdapter tag.
 */
package app.news.listener

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.news.NewsFragment

/**
 * 新闻Item点击事件处理
 */
class NewsFragmentItemClickListener(val fragment: NewsFragment) : OnItemClickListener {
	
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		try {
			// requireActivity throws if the fragment is detached, and the catch below then logs
			// the error instead of crashing.
			val intent = Intent(fragment.requireActivity(), NewsDetailActivity::class.java)
			intent.putExtra("newsBean", JSON.toJSONString(fragment.newsAdapter.getItem(position)))
			fragment.startActivity(intent)
		} catch (e: Exception) {
			e.printStackTrace()
			LogUtils.e("NewsAdapter", "click item error", e.message.toString())
		}
	}
	
}
