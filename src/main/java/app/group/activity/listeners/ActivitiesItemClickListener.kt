/*
 * Opens the detail screen for a tapped activity row. The row's bean is turned into a JSON string
 * with fastjson and sent to the detail screen as the "activityBean" intent extra.
 */
package app.group.activity.listeners

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity

class ActivitiesItemClickListener(private val fragment: ActivitiesFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            try {
                // requireActivity throws when the fragment is detached from its activity, so this
                // line can land in the catch below.
                val intent = Intent(requireActivity(), ActivityDetailActivity::class.java)
                // the item is taken from the fragment's own adapter
                val activityBean = this.adapter.getItem(position)
                val detail = JSON.toJSONString(activityBean)
                intent.putExtra("activityBean", detail)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("ActivitiesAdapter", "click item error", e.message.toString())
            }
        }
    }
}
