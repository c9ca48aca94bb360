/*
 * Tests the post detail screen, reached in two ways. openFromFeed() hosts the feed in a plain
 * activity and taps its first row, and openMine() taps the first row of one of My creations' tabs;
 * both wait until the view model's state holds the post. Comments are read from the CommentView's
 * list through comments() and from rebuilt row views through commentRow(). Actions that ask first
 * are accepted with confirm(), which taps tv_pos on the latest dialog.
 */
package com.dorverio.tt.ui.post

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.post.create.CreateActivity
import com.dorverio.tt.ui.post.create.PostStatusFragment
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.tt.ui.post.post.PostActivity
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.google.android.material.tabs.TabLayout
import com.jaldetra.common.bean.result
import com.jidcoo.android.widget.commentview.CommentView
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.wechat.WeChatApp

/** A post's page: comments and replies, likes, deleting and reporting comments; one's own post revoked, edited, deleted; sharing. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest : PersonalTestSupport() {

    /** Opens the feed's first post, as a tap on its row does; [beforeTap] runs once the feed shows. */
    private fun openFromFeed(beforeTap: () -> Unit = {}): PostDetailActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val feed = PostGroupFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        waitFor("the feed") { feed.postAdapter.data.isNotEmpty() }
        beforeTap()
        row(feed.requireView().findViewById<RecyclerView>(R.id.rv_post), 0).performClick()
        // follow() takes the activity the host started when the row was tapped.
        val detail = follow(host, PostDetailActivity::class.java)
        waitFor("the post") { detail.getViewModel().states.value.postDto != null }
        return detail
    }

    /** Opens one's own post from My creations' tab [tab] (0 on the shelf, 1 under review, 2 not passed). */
    private fun openMine(tab: Int): PostDetailActivity {
        val create = Robolectric.buildActivity(CreateActivity::class.java).setup().get()
        create.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        // Waits until the tab's page fragment, tagged f$tab by ViewPager2, exists and holds at
        // least one row before tapping.
        waitFor("page $tab") { (create.supportFragmentManager.findFragmentByTag("f$tab") as PostStatusFragment?)?.postAdapter?.data?.isNotEmpty() == true }
        val page = create.supportFragmentManager.findFragmentByTag("f$tab") as PostStatusFragment
        row(page.requireView().findViewById(R.id.rv_post), 0).performClick()
        val detail = follow(create, PostDetailActivity::class.java)
        waitFor("the post") { detail.getViewModel().states.value.postDto != null }
        return detail
    }

    /**
     * Entries with null or blank content are dropped, so counts and content lists cover only
     * comments that have text.
     */
    private fun comments(detail: PostDetailActivity) =
        detail.findViewById<CommentView>(R.id.v_comment).commentList.map { it as CommentDto }.filter { !it.content.isNullOrBlank() }

    /** The comment row [i] as the list builds it. */
    private fun commentRow(detail: PostDetailActivity, i: Int): View {
        // Builds the row through the list adapter's getGroupView with no view to reuse, so each
        // call binds the current data.
        val view = detail.findViewById<CommentView>(R.id.v_comment)
        return view.adapter.getGroupView(i, true, null, view.viewState.listView)
    }

    private fun send(detail: PostDetailActivity, text: String) {
        detail.findViewById<EditText>(R.id.et_comment).setText(text)
        detail.findViewById<View>(R.id.tv_send).performClick()
    }

    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_pos).performClick()

    @Test
    fun commentReplyLikeDeleteAndReport() {
        // Seeds one comment, c9, by user 1002 on the feed's post p100. The other comments in this
        // test come from sending.
        backend.addRow("circleComments", """{"id":"c9","circleId":"p100","parentId":"0","userId":"1002","content":"看着不错","createTime":"2024-06-01 13:00:00"}""")
        val detail = openFromFeed()
        waitFor("the comments") { comments(detail).size == 1 }

        send(detail, "好吃")
        // The new comment goes to the top, so for the rest of the test row 0 is the user's own
        // comment and row 1 is c9.
        waitFor("the new comment") { comments(detail).map { it.content } == listOf("好吃", "看着不错") }
        assertEquals("评论成功", lastToast())

        // view_reply targets c9, so the next send reaches the backend as a reply whose parentId is
        // c9.
        commentRow(detail, 1).findViewById<View>(R.id.view_reply).performClick()
        send(detail, "谢谢")
        waitFor("the reply") { backend.rows("circleComments").any { it.contains("\"parentId\":\"c9\"") && it.contains("谢谢") } }

        commentRow(detail, 1).findViewById<View>(R.id.view_menu).performClick()
        waitFor("the like") { comments(detail)[1].isLike }
        assertEquals("1", commentRow(detail, 1).findViewById<TextView>(R.id.tv_like_count).text.toString())

        // A confirmed long press on c9 files a report. On the user's own comment at row 0, a
        // confirmed long press deletes it.
        commentRow(detail, 1).performLongClick()
        confirm()
        waitFor("the report") { backend.rows("reports").any { it.contains("c9") } }

        commentRow(detail, 0).performLongClick()
        confirm()
        waitFor("own comment gone") { comments(detail).map { it.content } == listOf("看着不错") }
    }

    @Test
    fun ownPostUnderReviewIsRevokedOneNotPassedIsEditedAndOneIsDeleted() {
        // The r1 row with status 2 is listed under tab 1, and after revoking, the backend holds it
        // with status 0.
        backend.addRow("posts", """{"id":"r1","userId":"1001","title":"审核中的帖子","content":"内容","status":2,"showType":0,"pictureUrl":[],"createTime":"2024-07-01 10:00:00"}""")
        val reviewing = openMine(1)
        // Moves the clock on a second so the bottom button's click is not ignored.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        reviewing.findViewById<View>(R.id.bt_bottom).performClick()
        confirm()
        waitFor("revoked to the drafts") { backend.rows("posts").any { it.contains("\"id\":\"r1\"") && it.contains("\"status\":0") } }

        // The n1 row with status 1 is listed under tab 2, whose bottom button offers a rework.
        backend.addRow("posts", """{"id":"n1","userId":"1001","title":"未通过的帖子","content":"内容","status":1,"showType":0,"pictureUrl":[],"createTime":"2024-07-01 11:00:00"}""")
        val rejected = openMine(2)
        assertEquals("重新修改", rejected.findViewById<TextView>(R.id.bt_bottom).text.toString())
        // the view model takes a click only 300 ms after the last (or the clock's start)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        rejected.findViewById<View>(R.id.bt_bottom).performClick()
        // opened at once when the server's detail has come, else through the view model's edit intent
        waitFor("the edit screen") { org.robolectric.Shadows.shadowOf(rejected).peekNextStartedActivity() != null }
        val edit = follow(rejected, PostActivity::class.java)
        assertEquals("未通过的帖子", edit.findViewById<EditText>(R.id.et_title).text.toString())

        // Confirming the delete on the detail screen closes it and removes the n1 row from the
        // backend.
        rejected.findViewById<View>(R.id.iv_delete).performClick()
        confirm()
        waitFor("the post deleted") { rejected.isFinishing }
        assertTrue(backend.rows("posts").none { it.contains("\"id\":\"n1\"") })
    }

    @Test
    fun sharingSendsThePostToWeChat() {
        // WeChatApp.install is called on the application before the share. nextRequest() returns
        // the intent the share sent, and sharedMessage reads the message from it.
        WeChatApp.install(RuntimeEnvironment.getApplication())
        // The late push time puts this post at the head of the newest-first feed, so openFromFeed
        // opens it.
        backend.addRow("posts", """{"id":"s1","userId":"1002","title":"分享的帖子","content":"一段很长的内容","status":3,"showType":0,"pictureUrl":[],"pushTime":"2030-01-01 00:00:00"}""")
        val detail = openFromFeed()
        detail.findViewById<View>(R.id.iv_share).performClick()
        var request: android.content.Intent? = null
        waitFor("the share in WeChat") { WeChatApp.nextRequest()?.also { request = it } != null }
        val shared = WeChatApp.sharedMessage(request).message
        assertEquals("分享的帖子", shared.title)
        // The message title is the post's title, and the shared webpage URL carries id=s1.
        assertTrue((shared.mediaObject as WXWebpageObject).webpageUrl.contains("id=s1"))
    }

    @Test
    fun aLikedPostShowsLikedWhenItsDetailCannotBeHad() {
        // The likes row marks p100 as liked by user 1001 before the feed loads.
        backend.addRow("likes", """{"userId":"1001","type":"circle","targetId":"p100"}""")
        // the user's liked post is taken down (as from another phone) after the feed showed it: the detail query fails
        val detail = openFromFeed { runBlocking { api.takeDownCircle("p100").result() } }
        assertEquals("查询失败", lastToast())
        // the post passed from the feed stays, liked
        val like = detail.getCommentHeaderView()!!.findViewById<ImageView>(R.id.iv_like)
        // The like icon is checked by the resource it was created from, ic_liked2.
        assertEquals(R.drawable.ic_liked2, shadowOf(like.drawable).createdFromResId)
    }
}
