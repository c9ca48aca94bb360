/*
 * Opens a video group's list, follows a tap on its first row into the video's detail screen and
 * starts playback. It then runs the same collect, comment and uncollect sequence as the other
 * detail screens. The group goes into the intent as a JSON string with an id and a type name, not
 * a bare id. Playback is checked before the detail data is awaited.
 */
package com.dorverio.tt.ui.group

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.group.videos.VideoActivity
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.tt.utils.MyPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A zone's videos: the group lists, a video opens and plays, is collected, takes a comment and is uncollected. */
@RunWith(RobolectricTestRunner::class)
class VideoTest : PersonalTestSupport() {

    @Test
    fun aVideoGroupListsAndAVideoPlaysIsCollectedAndTakesAComment() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
            .putExtra("videoGroupId", """{"id":"vt1","typeName":"美味教程"}""")
        val list = open(VideoActivity::class.java, intent)
        waitFor("the group's videos") { list.videoAdapter.data.isNotEmpty() }
        val rows = list.findViewById<RecyclerView>(R.id.rv_videos)
        val first = list.videoAdapter.data[0]
        // The row title is compared with the adapter item's mediaName, so the test does not fix
        // which video comes first.
        assertEquals(first.mediaName, row(rows, 0).findViewById<TextView>(R.id.tv_title).text.toString())

        row(rows, 0).performClick()
        val detail = follow(list, VideoDetailActivity::class.java)
        val player = detail.findViewById<MyPlayer>(R.id.detail_player)
        player.startPlayLogic()
        // The state is read straight after the call with no wait, so the player must reach the
        // playing state within startPlayLogic itself.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
        // once playing, the screen releases the player when it closes
        assertTrue(detail.needsRelease)

        waitFor("the video from the server") { detail.videoVm.videoDetail.value != null }
        // The baseline is read only once the detail has loaded; the later waits expect it plus one
        // after collecting and the baseline again after the second tap.
        val collects = detail.videoBean!!.collectCount
        detail.findViewById<View>(R.id.ll_collect).performClick()
        waitFor("the collect") { detail.videoBean!!.collectCount == collects + 1 }

        detail.findViewById<View>(R.id.bt_comment).performClick()
        val box = ShadowDialog.getLatestDialog()
        box.findViewById<EditText>(R.id.et_comment).setText("学会了")
        box.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the new comment listed") { detail.commentAdapter.data.any { it.comment == "学会了" } }

        // with the comment's row laid out, the page's own collect is still the one tapped and shown
        layOut(detail)
        detail.findViewById<View>(R.id.ll_collect).performClick()
        waitFor("the collect taken back") { detail.videoBean!!.collectCount == collects }
        assertEquals(false, detail.findViewById<View>(R.id.iv_collect).tag)
    }
}
