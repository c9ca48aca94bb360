package com.dorverio.tt.ui.group

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.CommunityTestSupport.follow
import com.dorverio.tt.ui.group.CommunityTestSupport.logIn
import com.dorverio.tt.ui.group.CommunityTestSupport.row
import com.dorverio.tt.ui.group.CommunityTestSupport.waitUntil
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.tt.utils.ActivityStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** The events page: events list with their stage; one opens, is collected and takes a comment. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = CommunityTestSupport.startBackend()
        logIn("13800000001")
    }

    @After
    fun stop() = CommunityTestSupport.stopBackend(backend)

    @Test
    fun eventsListAndOneOpensIsCollectedAndTakesAComment() {
        // the Group tab hosts the events page
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ActivitiesFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitUntil("the events") { page.adapter.data.size == 2 }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_activities)
        val first = row(rows, 0)
        assertEquals(page.adapter.data[0].title, first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(ActivityStatus.NOT_STARTED.value, first.findViewById<TextView>(R.id.tv_status).text.toString())

        first.performClick()
        val detail = follow(host, ActivityDetailActivity::class.java).get()
        assertEquals(page.adapter.data[0].title, detail.findViewById<TextView>(R.id.tv_title).text.toString())
        waitUntil("the event from the server") { detail.activitiesViewModel.activityDetail.value != null }
        val collects = detail.activityBean!!.collectCount
        detail.findViewById<View>(R.id.ll_collect).performClick()
        waitUntil("the collect") { detail.activityBean!!.collectCount == collects + 1 }
        assertEquals(true, detail.findViewById<View>(R.id.iv_collect).tag)

        detail.findViewById<View>(R.id.bt_comment).performClick()
        val box = ShadowDialog.getLatestDialog()
        box.findViewById<EditText>(R.id.et_comment).setText("报名了")
        box.findViewById<View>(R.id.tv_submit).performClick()
        waitUntil("the new comment listed") { detail.commentAdapter.data.any { it.comment == "报名了" } }
    }
}
