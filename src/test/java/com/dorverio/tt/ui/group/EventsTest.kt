/*
 * Drives the events list and one event's detail screen through a full round trip in a bare
 * Robolectric host activity. The first row is checked against the adapter's data and tapped. The
 * detail screen that starts is then collected, given a comment through its dialog and collected
 * again, which takes the first collect back. Each step waits on adapter or view-model state rather
 * than on timing.
 */
package com.dorverio.tt.ui.group

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.group.activities.ActivitiesFragment
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.tt.utils.ActivityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The events page: events list with their stage; one opens, is collected, takes a comment and is uncollected. */
@RunWith(RobolectricTestRunner::class)
class EventsTest : PersonalTestSupport() {

    @Test
    fun eventsListAndOneOpensIsCollectedAndTakesAComment() {
        // the Group tab hosts the events page
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ActivitiesFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // commitNow attaches the fragment at once, but its data loads asynchronously, so the
        // adapter is polled until both seeded events are present before any row is read.
        waitFor("the events") { page.adapter.data.size == 2 }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_activities)
        val first = row(rows, 0)
        assertEquals(page.adapter.data[0].title, first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(ActivityStatus.ENDED.value, first.findViewById<TextView>(R.id.tv_status).text.toString()) // the seed's events ended in 2024

        first.performClick()
        val detail = follow(host, ActivityDetailActivity::class.java)
        assertEquals(page.adapter.data[0].title, detail.findViewById<TextView>(R.id.tv_title).text.toString())
        waitFor("the event from the server") { detail.activitiesViewModel.activityDetail.value != null }
        // Read only once the server's detail has arrived, so a later answer cannot replace it;
        // both later waits compare against this baseline, e.g. 3 before, 4 after collecting, 3
        // again after the second tap.
        val collects = detail.activityBean!!.collectCount
        detail.findViewById<View>(R.id.ll_collect).performClick()
        waitFor("the collect") { detail.activityBean!!.collectCount == collects + 1 }
        // The collect icon's tag holds the collected state as a Boolean, so it is true here and
        // false after the second tap.
        assertEquals(true, detail.findViewById<View>(R.id.iv_collect).tag)

        detail.findViewById<View>(R.id.bt_comment).performClick()
        val box = ShadowDialog.getLatestDialog()
        box.findViewById<EditText>(R.id.et_comment).setText("报名了")
        box.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the new comment listed") { detail.commentAdapter.data.any { it.comment == "报名了" } }

        // with the comment's row laid out, the page's own collect is still the one tapped and shown
        layOut(detail)
        detail.findViewById<View>(R.id.ll_collect).performClick()
        waitFor("the collect taken back") { detail.activityBean!!.collectCount == collects }
        // The tag going back to false shows the second tap reached the page's own collect control,
        // not one in the newly laid-out comment row.
        assertEquals(false, detail.findViewById<View>(R.id.iv_collect).tag)
    }
}
