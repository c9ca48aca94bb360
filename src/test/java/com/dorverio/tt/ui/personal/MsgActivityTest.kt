/*
 * Opens the message list against the test backend and checks three things: the listing, the
 * new-message flag being cleared, pull-to-refresh, and the one-month cutoff. The list loads
 * asynchronously through the activity's viewModel, so each check waits on the adapter's count
 * first.
 */
package com.dorverio.tt.ui.personal

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.msg.listeners.MsgRefreshListener
import app.util.KvStore
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.msg.MsgActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MsgActivityTest : PersonalTestSupport() {

    @Test
    fun theMessagesAreListedAndARefreshBringsNewOnes() {
        // a pushed message marks the list as new until it is opened
        KvStore.putBoolean("newMsg", true)
        val messages = Robolectric.buildActivity(MsgActivity::class.java).setup().get()
        waitFor("the messages") { messages.viewModel.adapter.data.size == 2 }
        // Compared as a set because the two seeded messages are only checked for membership, not
        // order.
        assertEquals(setOf("欢迎使用", "新菜谱上架"), messages.viewModel.adapter.data.map { it.title }.toSet())
        // The default of true makes this pass only if the screen actually stored false.
        assertFalse(KvStore.getBoolean("newMsg", true))

        // Stamped with the current time so the message falls inside the listed window and sorts
        // newest.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        // A refresh must re-query the backend, so the row is added after the first load.
        backend.addRow("messages", """{"id":"msg3","title":"周末活动","content":"快来参加。","kind":1,"status":1,"display":true,"createTime":"$now"}""")
        // pulling the list down
        MsgRefreshListener(messages).onRefresh()
        waitFor("the new message") { messages.viewModel.adapter.data.size == 3 }

        assertEquals("周末活动", messages.viewModel.adapter.data[0].title)
        // The spinner must be stopped once the refresh's reply is shown.
        assertFalse(messages.findViewById<SwipeRefreshLayout>(R.id.srl_msg).isRefreshing)
    }

    @Test
    fun messagesOlderThanAMonthAreLeftOut() {
        // A message dated 2020 lies far outside a month of any current date.
        backend.addRow("messages", """{"id":"old","title":"去年的通知","content":"…","createTime":"2020-01-01 00:00:00"}""")
        val messages = Robolectric.buildActivity(MsgActivity::class.java).setup().get()
        waitFor("the messages") { messages.viewModel.adapter.data.size == 2 }
        // The first wait passes at two, so settle lets any late reply arrive before the count is
        // checked again.
        settle()
        assertEquals(2, messages.viewModel.adapter.data.size)
    }
}
