/*
 * On every tab selection, posts four MsgEvent codes to the default EventBus in a fixed order;
 * reselection and unselection do nothing.
 */
package app.post.listener

import com.google.android.material.tabs.TabLayout
import com.dorverio.worklibrary.bean.MsgEvent
import org.greenrobot.eventbus.EventBus

class CreateTabSelectedListener : TabLayout.OnTabSelectedListener {

    override
    fun onTabReselected(tab: TabLayout.Tab) {}

    override
    fun onTabSelected(tab: TabLayout.Tab) {
        // Subscribers receive these four posts in the order written here, one after another on
        // each selection.
        EventBus.getDefault().post(MsgEvent(4370))
        EventBus.getDefault().post(MsgEvent(4373))
        EventBus.getDefault().post(MsgEvent(4371))
        EventBus.getDefault().post(MsgEvent(4372))
    }

    override
    fun onTabUnselected(tab: TabLayout.Tab) {}
}
