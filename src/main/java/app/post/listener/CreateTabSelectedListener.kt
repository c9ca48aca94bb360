package app.post.listener

import com.google.android.material.tabs.TabLayout
import com.dorverio.worklibrary.bean.MsgEvent
import k.b.a.c_2

class CreateTabSelectedListener : TabLayout.OnTabSelectedListener {

    override
    fun onTabReselected(tab: TabLayout.Tab) {}

    override
    fun onTabSelected(tab: TabLayout.Tab) {
        // Posts these four MsgEvent codes in this order on each selection; reselecting or leaving
        // a tab posts nothing.
        c_2.b().g(MsgEvent(4370))
        c_2.b().g(MsgEvent(4373))
        c_2.b().g(MsgEvent(4371))
        c_2.b().g(MsgEvent(4372))
    }

    override
    fun onTabUnselected(tab: TabLayout.Tab) {}
}
