/*
 * Drives post composition from CreateActivity into PostActivity under Robolectric, using the
 * backend's posts table as the record of what was sent. compose() fills in the title and text, and
 * pick() adds pictures by calling the picture selector's result callback directly instead of
 * running its screens. myCreations() opens MainActivity and stores it in main before opening
 * CreateActivity, and backOnMain() checks that the composing screens finished while main stayed
 * open, so it may only follow myCreations(). After publishing, the tests read My creations' tabs
 * through page(), and read the feed through a PostGroupFragment hosted in a plain activity.
 */
package com.dorverio.tt.ui.post

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.post.create.CreateActivity
import com.dorverio.tt.ui.post.create.PostStatusFragment
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.tt.ui.post.post.PostActivity
import com.dorverio.worklibrary.bean.dto.PostDto
import com.google.android.material.tabs.TabLayout
import com.jaldetra.common.util.PopupUtils
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import java.io.File
import java.time.Duration

/** Composing a post from My creations: text and pictures from the album and the camera, reordered, published (then in the feed once reviewed) or kept as a draft, either way back to the main screen. */
@RunWith(RobolectricTestRunner::class)
class PostComposeTest : PersonalTestSupport() {

    @Before
    fun grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    /**
     * Writes a real 40 by 30 PNG into the cache and describes it with a matching path, real path,
     * MIME type and size. The file name is what the tests later read back as imageFile.
     */
    private fun photo(post: PostActivity, name: String) = LocalMedia().apply {
        val file = File(post.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        path = file.path; realPath = file.path; mimeType = "image/png"; width = 40; height = 30
    }

    /** Taps the add tile and a row of the picker; the picker's screen hands back what the user picked. */
    private fun pick(post: PostActivity, row: Int, vararg media: LocalMedia) {
        // the picker ignores a second tap within 600 ms, as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tiles = post.findViewById<RecyclerView>(R.id.rv_images)
        // The add tile is the adapter's last item, at itemCount - 1.
        row(tiles, post.imageAdapter.itemCount - 1).findViewById<View>(R.id.iv_add).performClick()
        // row is the popup entry the caller names, either the album or the camera.
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        // The picker sets its result listener on the SelectorProviders singleton. Once it is set,
        // the test calls it with the chosen media, as the picker's screen would.
        waitFor("the picker") { SelectorProviders.getInstance().selectorConfig.onResultCallListener != null }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(*media))
        // destroy() clears the singleton, so the next pick waits for a newly set listener instead
        // of finding this one.
        SelectorProviders.getInstance().destroy()
    }

    /**
     * Leaves the post with two album pictures and one camera shot. The shot is placed ahead of the
     * album pair, and the add tile stays last.
     */
    private fun compose(create: CreateActivity): PostActivity {
        create.findViewById<View>(R.id.bt_create).performClick()
        val post = follow(create, PostActivity::class.java)
        post.findViewById<EditText>(R.id.et_title).setText("周末烤面包")
        post.findViewById<EditText>(R.id.et_content).setText("第一次用烤箱")
        pick(post, R.id.tv_pick_photo, photo(post, "a.png"), photo(post, "b.png"))
        pick(post, R.id.ll_capture, photo(post, "shot.png"))
        return post
    }

    /**
     * Set by myCreations() and read by backOnMain(). Reading it before myCreations() has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** My creations, opened over the main screen. */
    private fun myCreations(): CreateActivity {
        // The main screen's controller is also added to opened.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        return Robolectric.buildActivity(CreateActivity::class.java).setup().get()
    }

    private fun backOnMain(vararg closed: android.app.Activity) {
        // Returning to the main screen means both composing screens are finishing while main is
        // not.
        waitFor("the screens over the main screen closed") { closed.all { it.isFinishing } }
        assertFalse(main.isFinishing)
    }

    private fun page(create: CreateActivity, i: Int): PostStatusFragment {
        // ViewPager2 tags each page fragment with "f" plus its item id. After tab i is selected,
        // the tag f$i finds that tab's page once it has been created.
        create.findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)!!.select()
        waitFor("page $i") { create.supportFragmentManager.findFragmentByTag("f$i") != null }
        return create.supportFragmentManager.findFragmentByTag("f$i") as PostStatusFragment
    }

    @Test
    fun aPostWithTextAndPicturesIsPublishedReviewedAndListed() {
        val create = myCreations()
        val post = compose(create)
        assertEquals(listOf("shot.png", "a.png", "b.png", null), post.imageAdapter.data.map { it.imageFile?.name })
        // dragging the camera shot behind the album's two
        val tiles = post.findViewById<RecyclerView>(R.id.rv_images)
        val drag = post.imageAdapter.draggableModule
        // Laying out up to the add tile at position 3 creates holders for positions 0 to 2, which
        // the drag calls need.
        row(tiles, 3)
        // The start, move and end calls drive the draggable module as a drag from position 0 to
        // position 2 would, which moves the shot behind a.png and b.png.
        drag.onItemDragStart(tiles.findViewHolderForAdapterPosition(0)!!)
        drag.onItemDragMoving(tiles.findViewHolderForAdapterPosition(0)!!, tiles.findViewHolderForAdapterPosition(2)!!)
        drag.onItemDragEnd(tiles.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf("a.png", "b.png", "shot.png", null), post.imageAdapter.data.map { it.imageFile?.name })

        post.findViewById<View>(R.id.tv_post).performClick()
        waitFor("the post published") { lastToast() == "发布成功" }
        backOnMain(post, create)

        val reviewing = page(create, 1)
        waitFor("the post under review") { reviewing.postAdapter.data.size == 1 }
        val mine = reviewing.postAdapter.data[0] as PostDto
        assertEquals("周末烤面包", mine.title)
        assertEquals(3, mine.pictureUrl!!.size)
        // The cover matches the first picture, with both links compared only up to any '#'.
        assertEquals(mine.pictureUrl!![0].substringBefore('#'), mine.coverUrl!!.substringBefore('#'))

        // Passing review on the backend puts the post on the shelf tab. The feed fragment, hosted
        // alone in a bare activity, then lists it first.
        backend.review(mine.id!!, true)
        val shelf = page(create, 0)
        waitFor("the post on the shelf") { shelf.postAdapter.data.any { (it as PostDto).id == mine.id } }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val feed = PostGroupFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        waitFor("the post in the feed") { (feed.postAdapter.data.firstOrNull() as PostDto?)?.id == mine.id }
    }

    @Test
    fun backOffersADraft() {
        val create = myCreations()
        val post = compose(create)
        // Back on a composed post opens a dialog whose tv_pos saves the post as a draft. The draft
        // then shows on tab 3 under its title.
        post.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_pos).performClick()
        waitFor("the draft saved") { lastToast() == "保存成功" }
        backOnMain(post, create)
        val drafts = page(create, 3)
        waitFor("the draft listed") { drafts.postAdapter.data.map { (it as PostDto).title } == listOf("周末烤面包") }
    }

    @Test
    fun anEmptyPostShowsTheWarningAndIsNotSent() {
        // Opened without myCreations(), so backOnMain() is not used. With no title and no picture
        // the send is stopped on the screen, and the posts table keeps only its one seeded row.
        val create = Robolectric.buildActivity(CreateActivity::class.java).setup().get()
        create.findViewById<View>(R.id.bt_create).performClick()
        val post = follow(create, PostActivity::class.java)
        val warning = post.findViewById<TextView>(R.id.tv_error)
        assertEquals(View.GONE, warning.visibility)

        post.findViewById<View>(R.id.tv_post).performClick()
        waitFor("the warning") { warning.visibility == View.VISIBLE }
        assertEquals("请填写标题，并至少选择一张图片或一个视频", warning.text.toString())
        assertEquals(1, backend.rows("posts").size)
    }

    @Test
    fun whenNoPictureUploadsTheFailureIsToldAndTheLoadingCloses() {
        val create = myCreations()
        val post = compose(create)
        // the backend cannot be reached while the pictures upload
        val port = backend.port()
        backend.close()

        post.findViewById<View>(R.id.tv_post).performClick()
        waitFor("the failure toast") { lastToast() == "图片上传失败" }
        // The backend is restarted only after the failure toast, so the uploads have already
        // failed. The progress popup must still close and the post screen must stay open.
        backend = BackendStandIn.start(port)
        waitFor("the loading dialog closed") { !PopupUtils.isShowPop("progress") }
        assertFalse(post.isFinishing)
    }
}
