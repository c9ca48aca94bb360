/*
 * Hosts GroupFragment in a plain activity and works on the PostGroupFragment it creates as page
 * f0. It checks that a refresh reloads the first 20 posts newest first, that scrolling near the
 * end loads the rest, and that a like updates the post and its count. Rows added during the test
 * count on top of the one seeded post.
 */
package com.dorverio.tt.ui.post

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.post.group.listeners.RefreshListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.group.GroupFragment
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.worklibrary.bean.dto.PostDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Group tab's first page, the post feed: it refreshes, pages by 20 and likes a post. */
@RunWith(RobolectricTestRunner::class)
class PostFeedTest : PersonalTestSupport() {

    @Test
    fun feedRefreshesPagesAndLikes() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val group = GroupFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, group).commitNow()
        // The feed is a child fragment created by the group's pager, so the test waits for tag f0
        // before reading it.
        waitFor("the feed page") { group.childFragmentManager.findFragmentByTag("f0") is PostGroupFragment }
        val feed = group.childFragmentManager.findFragmentByTag("f0") as PostGroupFragment
        waitFor("the seeded post") { feed.postAdapter.data.size == 1 }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.rv_post)
        row(list, 0) // laid out, the list's load-more footer asks for page 2; the refresh waits for its answer
        waitFor("the first load-more") { feed.viewModel.loadState.value == 1 }

        // The 24 new posts have push times at minutes 1 to 24, so n24 at 10:24 is the newest and
        // leads the first page.
        for (i in 1..24) backend.addRow("posts", """{"id":"n$i","userId":"1002","content":"帖子$i","status":3,"showType":0,"pushTime":"2024-07-01 10:${"%02d".format(i)}:00"}""")
        RefreshListener(feed).onRefresh()
        // The 24 added posts plus the seeded one make 25, so the first page holds 20 and the
        // second page the other 5.
        waitFor("the first page of 20") { feed.postAdapter.data.size == 20 }
        assertEquals("帖子24", (feed.postAdapter.data[0] as PostDto).content)

        // Scrolling to position 20 and laying out row 19 brings the load-more footer in, which
        // asks for page 2.
        list.scrollToPosition(20)
        row(list, 19)
        waitFor("the second page") { feed.postAdapter.data.size == 25 }

        val first = row(list, 0)
        // The like on the first row marks that post as liked, and its count then reads 1.
        first.findViewById<android.view.View>(R.id.view_like).performClick()
        waitFor("the like") { (feed.postAdapter.data[0] as PostDto).isLike }
        assertEquals("1", row(list, 0).findViewById<TextView>(R.id.tv_like_num).text.toString())
    }
}
