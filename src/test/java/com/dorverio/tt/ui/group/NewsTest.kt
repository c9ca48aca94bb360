/*
 * Opens one news zone's list screen from an intent and checks that its first item shows in both
 * the adapter and the row. It then follows a tap into the article screen. There the article is
 * collected, given a comment through the comment dialog and collected again to take the first
 * back, with the count text and the icon's tag checked. The count read before collecting is the
 * baseline for both later waits.
 */
package com.dorverio.tt.ui.group

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.group.news.NewsActivity
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A device zone's news: the list pages in, an article opens, is collected, takes a comment and is uncollected. */
@RunWith(RobolectricTestRunner::class)
class NewsTest : PersonalTestSupport() {

    @Test
    fun aZonesNewsListsOpensIsCollectedAndTakesAComment() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java)
            .putExtra("newsGroupId", "1495694253852377090")
        val list = open(NewsActivity::class.java, intent)
        val rows = list.findViewById<RecyclerView>(R.id.rv_news)
        // The RecyclerView is looked up before the data arrives; row(rows, 0) is only called after
        // this wait, when the adapter holds at least one item.
        waitFor("the zone's news") { list.newsAdapter.data.isNotEmpty() }
        assertEquals("K28上市", list.newsAdapter.data[0].title)
        assertEquals("K28上市", row(rows, 0).findViewById<TextView>(R.id.tv_title).text.toString())

        row(rows, 0).performClick()
        val detail = follow(list, NewsDetailActivity::class.java)
        assertEquals("K28上市", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        waitFor("the article from the server") { detail.newsVm.newsDetail.value != null }
        // Read only after the article has loaded, so the baseline is the server's count, not a
        // value the loaded article replaces.
        val collects = detail.newsBean!!.collectCount

        detail.findViewById<android.view.View>(R.id.ll_collect).performClick()
        waitFor("the collect") { detail.newsBean!!.collectCount == collects + 1 }
        // The visible count text must follow the bean: with a baseline of 5 the label reads 6
        // after the collect.
        assertEquals("${collects + 1}", detail.findViewById<TextView>(R.id.tv_collect_count).text.toString())

        // the comment button opens the comment box; sending reloads the article's comments
        detail.findViewById<android.view.View>(R.id.bt_comment).performClick()
        val box = ShadowDialog.getLatestDialog()
        box.findViewById<EditText>(R.id.et_comment).setText("讲得清楚")
        box.findViewById<android.view.View>(R.id.tv_submit).performClick()
        waitFor("the new comment listed") { detail.commentAdapter.data.any { it.comment == "讲得清楚" } }
        // The comment is found by its text, not its position, so the check holds wherever the new
        // comment lands in the reloaded list.
        assertEquals("示例厨师", detail.commentAdapter.data.first { it.comment == "讲得清楚" }.userName)

        // with the comment's row laid out, the page's own collect is still the one tapped and shown
        layOut(detail)
        detail.findViewById<android.view.View>(R.id.ll_collect).performClick()
        waitFor("the collect taken back") { detail.newsBean!!.collectCount == collects }
        assertEquals(false, detail.findViewById<android.view.View>(R.id.iv_collect).tag)
    }
}
