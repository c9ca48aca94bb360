/*
 * Drives the About screen and its version history against the test backend. The test clicks from
 * one screen to the next, and each following screen is built from the intent the previous one
 * started, so navigation is checked along with content. The history loads asynchronously, so every
 * check first waits on the adapter's data.
 */
package com.dorverio.tt.ui.personal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.about.AboutActivity
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.dorverio.tt.ui.web.WebActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AboutActivityTest : PersonalTestSupport() {

    @Test
    fun aboutShowsTheVersionAndItsHistory() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_version_item).performClick()
        val about = follow(settings, AboutActivity::class.java)
        assertTrue(about.findViewById<TextView>(R.id.tv_about_version).text.startsWith("Version "))

        about.findViewById<View>(R.id.tv_about_update_info).performClick()
        val history = follow(about, UpdateInfoActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rv_update_info)
        // The history seeded in the backend has two versions, and waiting on that count keeps the
        // assertions off a half-loaded adapter.
        waitFor("the version history") { history.adapter.data.size == 2 }

        // newest first, each with its description and date
        assertEquals(listOf("1.1.0", "1.0.0"), history.adapter.data.map { it.versionNo })
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // pass, row 0 would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("新增健康报告", first.findViewById<TextView>(R.id.tv_update_info_desc).text.toString())
        assertEquals("2024-06-01 00:00:00", first.findViewById<TextView>(R.id.tv_update_info_time).text.toString())
    }

    @Test
    fun theHistoryPagesTwentyVersionsAtATime() {
        // Adds 22 older versions to the two seeded ones, 24 in all. The zero-padded day keeps the
        // times ordered as text, so i = 5 gives 2023-01-05.
        for (i in 1..22) {
            backend.addRow("appVersions", """{"id":"old$i","type":1,"versionNo":"0.$i.0","descible":"旧版本$i","createTime":"2023-01-${"%02d".format(i)} 00:00:00"}""")
        }
        val history = Robolectric.buildActivity(UpdateInfoActivity::class.java).setup().get()
        waitFor("the first page") { history.adapter.data.size == 20 }

        // Calls the load-more trigger directly instead of scrolling to the footer.
        history.adapter.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { history.adapter.data.size == 24 }

        // The oldest added row (i = 1, dated 2023-01-01) closes the list, so the second page kept
        // the newest-first order.
        assertEquals("0.1.0", history.adapter.data.last().versionNo)
        // A further request finds nothing past 24 rows, and it must move the module to End without
        // adding any.
        history.adapter.loadMoreModule.loadMoreToLoading()
        waitFor("the end of the history") { history.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(24, history.adapter.data.size)
    }

    @Test
    fun thePrivacyPolicyOpensInTheWebPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        about.findViewById<View>(R.id.ll_about_user_privacy).performClick()

        // The web page itself is never built. Only the intent it would receive is inspected.
        val page = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("intent_web_url")!!.contains("privacy"))
    }
}
