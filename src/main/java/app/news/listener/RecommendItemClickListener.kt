/*
 * Opens NewsDetailActivity for a tapped recommended news row, the same way NewsItemClickListener
 * does from NewsActivity. The row's bean is carried as a JSON string in the "newsBean" extra.
 * Errors are caught, printed and logged.
 */
package app.news.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.news.RecommendFragment

class RecommendItemClickListener(val fragment: RecommendFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            fragment.startActivity(
                Intent(fragment.requireActivity(), NewsDetailActivity::class.java).apply {
                    putExtra(
                        "newsBean",
                        JSON.toJSONString(fragment.newsAdapter.getItem(position))
                    )
                })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("NewsAdapter", "click item error", e.message.toString())
        }
    }
}
