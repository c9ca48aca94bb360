/*
 * Opens the news detail screen for a tapped tip item, passing the item serialized to JSON as
 * newsBean. Any exception while building or starting the intent is caught and logged instead of
 * propagating.
 */
package app.ui.tip.listener

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

class ItemClickListener(private val activity: FunctionTipActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val intent = Intent(activity, NewsDetailActivity::class.java)
            intent.putExtra("newsBean", JSON.toJSONString(activity.newsAdapter.getItem(position)))
            activity.startActivity(intent)
        } catch (e: Exception) {
            // If the exception has no message, toString logs the text null.
            LogUtils.e(
                "FunctionTipActivity", "NewsAdapter click item error",
                e.message.toString()
            )
        }
    }
}
