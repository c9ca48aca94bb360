package com.dorverio.tt.ui.personal

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.jaldetra.common.base.BaseApp
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.urkay.loopview.LoopView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class FeedbackActivityTest : PersonalTestSupport() {

    /**
     * Opens the feedback screen through the settings screen's feedback item, as a user would, and
     * returns the FeedbackActivity that follow yields.
     */
    private fun open(): FeedbackActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_feedback_item).performClick()
        return follow(settings, FeedbackActivity::class.java)
    }

    /** Picks the feedback type in its wheel popup, as the user scrolls to it and confirms. */
    private fun pickType(feedback: FeedbackActivity, index: Int) {
        feedback.findViewById<View>(R.id.ll_feedback_type).performClick()
        (popupView(R.id.lv_pop_feedback) as LoopView).setCurrentPosition(index)
        // Confirming after the position is set lets the chosen index reach tv_feedback_type; index
        // 2 selects the third wheel entry.
        popupView(R.id.tv_pop_sure).performClick()
    }

    @Test
    fun feedbackWithTypeTextAndAPhotoIsStored() {
        // Granted up front so the add tile goes straight to the album; without it the tile shows
        // the permission popup checked in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feedback = open()
        pickType(feedback, 2)
        assertEquals("其他", feedback.findViewById<TextView>(R.id.tv_feedback_type).text.toString())
        feedback.findViewById<AppCompatEditText>(R.id.et_feedback).setText("菜谱页面打开有点慢，希望改进")
        // The counter counts down: 14 characters typed leave 186, and 186 plus 14 gives the 200 it
        // starts from.
        assertEquals("186字", feedback.findViewById<TextView>(R.id.tv_feedback_word_count).text.toString())

        // the add tile opens the album; the picked photo comes back and is uploaded
        val photos = feedback.findViewById<RecyclerView>(R.id.rv_feedback_img)
        layOut(feedback)
        // the album ignores a tap within 600 ms of the clock's start, as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Position 0 is the add tile while no photo has been added.
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val album = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(909, album.requestCode)
        val photo = File(feedback.cacheDir, "dish.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picked = LocalMedia().apply { path = photo.path; compressPath = photo.path }
        // receiveResult delivers the result for the album intent with the picked LocalMedia packed
        // the way PictureSelector packs it.
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        // Two items means the uploaded photo plus the add tile; the photo comes first and its link
        // is filled once the upload returns.
        waitFor("the uploaded photo") { feedback.items.size == 2 }
        val link = feedback.items[0].link
        assertTrue(link.contains("/files/"))

        feedback.findViewById<View>(R.id.btn_feedback_submit).performClick()
        waitFor("the screen to close") { feedback.isFinishing }

        assertEquals("提交成功，感谢您的反馈", lastToast())
        // single() also fails if the submit stored no row or more than one.
        val stored = backend.rows("feedback").single()
        assertTrue(stored, stored.contains("\"backContent\":\"菜谱页面打开有点慢，希望改进\""))
        // Wheel index 2 is stored as backType 3, one above the index.
        assertTrue(stored, stored.contains("\"backType\":3"))
        assertTrue(stored, stored.contains("\"imageUrl\":\"$link\""))
        assertTrue(stored, stored.contains("\"userId\":\"$USER_ID\""))
    }

    @Test
    fun aPhotoPickedWithoutCompressionIsUploadedAndStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feedback = open()
        pickType(feedback, 0)
        feedback.findViewById<AppCompatEditText>(R.id.et_feedback).setText("希望能增加更多的早餐菜谱")
        layOut(feedback)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        feedback.findViewById<RecyclerView>(R.id.rv_feedback_img).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val album = shadowOf(feedback).nextStartedActivityForResult
        // with no compression engine the album gives the photo's path and real path, no compressed one
        val photo = File(feedback.cacheDir, "breakfast.png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // The path is a content URI and only realPath points at the file, so a link ending in the
        // file's name shows the upload used realPath.
        val picked = LocalMedia().apply { path = "content://media/external/images/media/7"; realPath = photo.path }
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        waitFor("the uploaded photo") { feedback.items.size == 2 }
        val link = feedback.items[0].link
        assertTrue(link, link.endsWith("/breakfast.png"))

        feedback.findViewById<View>(R.id.btn_feedback_submit).performClick()
        waitFor("the screen to close") { feedback.isFinishing }
        val stored = backend.rows("feedback").single()
        assertTrue(stored, stored.contains("\"imageUrl\":\"$link\""))
    }

    @Test
    fun deletingAPhotoAfterAllFourFreesItsSlotForANewOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feedback = open()
        val photos = feedback.findViewById<RecyclerView>(R.id.rv_feedback_img)
        // Adds photo n through the add tile and waits until n items are photos (type 1).
        fun addPhoto(n: Int) {
            layOut(feedback)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the add tile is last, after the photos
            photos.findViewHolderForAdapterPosition(feedback.items.size - 1)!!.itemView.performClick()
            val album = shadowOf(feedback).nextStartedActivityForResult
            val photo = File(feedback.cacheDir, "dish$n.png").apply { writeBytes(byteArrayOf(n.toByte())) }
            val picked = LocalMedia().apply { path = photo.path; compressPath = photo.path }
            shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
            waitFor("photo $n") { feedback.items.count { it.type == 1 } == n }
        }
        (1..4).forEach { addPhoto(it) }
        // four photos use every slot, so the add tile is gone
        assertEquals(listOf(1, 1, 1, 1), feedback.items.map { it.type })

        // a long press shows the delete icons; the user deletes a photo and confirms
        layOut(feedback)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // Layout runs again after the long press so the bound view holder carries the delete icon
        // before it is clicked.
        layOut(feedback)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_img_delete).performClick()
        popupView(R.id.btn_alert_sure).performClick()
        // The deleted photo's slot turns back into the add tile (type 0) at the end of the list.
        assertEquals(listOf(1, 1, 1, 0), feedback.items.map { it.type })

        // With three photos the add tile is at position 3, and addPhoto(4) waits for four photos
        // again.
        addPhoto(4)
        assertEquals(listOf(1, 1, 1, 1), feedback.items.map { it.type })
    }

    @Test
    fun feedbackWithoutTypeOrWithTooLittleTextIsNotSent() {
        val feedback = open()

        // With no type and no text, the type message appears, so the type check runs before the
        // length check.
        feedback.findViewById<View>(R.id.btn_feedback_submit).performClick()
        assertEquals("请选择反馈类型", lastToast())

        pickType(feedback, 0)
        // Three characters fall below the 10 named in the toast, so the submit is refused even
        // with a type set.
        feedback.findViewById<AppCompatEditText>(R.id.et_feedback).setText("太慢了")
        feedback.findViewById<View>(R.id.btn_feedback_submit).performClick()
        assertEquals("反馈内容不能少于10个字", lastToast())

        settle()
        // Neither refused submit closes the screen or stores a row.
        assertFalse(feedback.isFinishing)
        assertTrue(backend.rows("feedback").isEmpty())
    }

    @Test
    fun withoutStorageAccessTheAlbumAsksForItFirst() {
        val feedback = open()
        layOut(feedback)

        // No permission was granted in this test, so the add tile shows the explanation popup
        // instead of opening the album.
        feedback.findViewById<RecyclerView>(R.id.rv_feedback_img).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals("选择图片需要存储权限，请前往授权", (popupView(R.id.tv_content) as TextView).text.toString())
        // Confirming the popup is what makes the activity request WRITE_EXTERNAL_STORAGE.
        popupView(R.id.tv_pos).performClick()
        assertTrue(shadowOf(feedback).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }
}
