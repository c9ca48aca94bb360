/*
 * Opens NewsDetailActivity for the tapped news row. The row's bean travels as a JSON string under
 * the "newsBean" extra. Exceptions from the item lookup, serialization or launch are caught,
 * printed and logged under the "NewsAdapter" tag.
 */
package app.news.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.news.NewsActivity
import com.dorverio.tt.ui.group.news.NewsDetailActivity

class NewsItemClickListener(val activity: NewsActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            activity.startActivity(Intent(activity, NewsDetailActivity::class.java).apply {
                // The item is read from activity.newsAdapter by position, not from the adapter
                // argument.
                putExtra("newsBean", JSON.toJSONString(activity.newsAdapter.getItem(position)))
            })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("NewsAdapter", "click item error", e.message.toString())
        }
    }
}
