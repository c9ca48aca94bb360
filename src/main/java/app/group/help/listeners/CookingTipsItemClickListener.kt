/*
 * Opens NewsDetailActivity for a tapped cooking tip. The item from the fragment's newsAdapter is
 * serialised with fastjson and passed as a string under the key newsBean.
 */
package app.group.help.listeners

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.dorverio.tt.ui.group.help.CookingTipsFragment
import com.dorverio.tt.ui.group.news.NewsDetailActivity

class CookingTipsItemClickListener (private val fragment: CookingTipsFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val intent = Intent(fragment.requireActivity(), NewsDetailActivity::class.java)
            intent.putExtra("newsBean", JSON.toJSONString(fragment.newsAdapter.getItem(position)))
            fragment.startActivity(intent)
        } catch (e: Exception) {
            // Errors are logged here and the tap is ignored. Examples are requireActivity on a
            // detached fragment, or a position outside the list.
            e.printStackTrace()
            LogUtils.e("NewsAdapter","click item error",e.message.toString())
        }
    }
}
