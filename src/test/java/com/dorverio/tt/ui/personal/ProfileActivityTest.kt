/*
 * Drives the profile screen end to end under Robolectric against the test backend. Each test opens
 * ProfileActivity through open(), works its rows and popups, and then checks the change in three
 * places: the screen, the stored user in UserSession, and the user's backend row read by
 * serverUser(). Every test starts with open() because it waits for the server's profile, so later
 * assertions never race the first load. Edits go through popups reached with popupView, and
 * results that arrive later are awaited with waitFor.
 */
package com.dorverio.tt.ui.personal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.jaldetra.common.base.BaseApp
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
class ProfileActivityTest : PersonalTestSupport() {

    /**
     * Each profile row is a reused layout whose value text has the shared id item_value. The row
     * is found by its own id first and the value inside it, because searching the whole activity
     * for item_value could not tell the rows apart.
     */
    private fun ProfileActivity.row(id: Int): TextView = findViewById<View>(id).findViewById(R.id.item_value)

    private fun open(): ProfileActivity {
        // setup() takes the activity through create, start and resume, so the view model's loading
        // has begun before the wait.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // the stored user shows at once; the server's profile follows and is stored over it
        waitFor("the profile from the server") { profile.viewModel.personInfo.value != null }
        // The ID row showing USER_ID confirms the screen is bound to the signed-in user before a
        // test changes anything.
        assertEquals(USER_ID, profile.row(R.id.tv_profile_ID).text.toString())
        return profile
    }

    /**
     * single() throws when no row, or more than one row, carries the id, so a deleted or
     * duplicated user fails here instead of matching the wrong row.
     */
    private fun serverUser(): String = backend.rows("users").single { it.contains("\"id\":\"$USER_ID\"") }

    @Test
    fun theNicknameIsChangedOnTheServerAndShownAgainAfterARestart() {
        val profile = open()
        assertEquals("示例厨师", profile.row(R.id.tv_profile_name).text.toString())

        profile.findViewById<View>(R.id.tv_profile_name).performClick()
        val input = popupView(R.id.et_input) as EditText
        assertEquals("示例厨师", input.text.toString())
        input.setText("周末大厨")
        popupView(R.id.tv_pos).performClick()
        waitFor("the saved nickname") { UserSession.getUserBean()?.name == "周末大厨" }

        assertEquals("修改成功", lastToast())
        assertTrue(serverUser().contains("\"name\":\"周末大厨\""))
        // a new start of the screen shows the stored and served name
        val again = open()
        assertEquals("周末大厨", again.row(R.id.tv_profile_name).text.toString())
    }

    @Test
    fun aBlankOrTooLongNicknameIsRefused() {
        val profile = open()
        profile.findViewById<View>(R.id.tv_profile_name).performClick()
        val input = popupView(R.id.et_input) as EditText

        input.setText("  ")
        popupView(R.id.tv_pos).performClick()
        assertEquals("输入不能为空", lastToast())
        // The name row is tapped again to get an input for the second attempt.
        profile.findViewById<View>(R.id.tv_profile_name).performClick()
        (popupView(R.id.et_input) as EditText).setText("一二三四五六七八九十十一")
        popupView(R.id.tv_pos).performClick()
        assertEquals("昵称不能超过10个字", lastToast())

        // settle() lets pending work finish, so the unchanged name on the server shows that
        // neither refused input was sent.
        settle()
        assertTrue(serverUser().contains("\"name\":\"示例厨师\""))
    }

    @Test
    fun theSignatureIsEditedSavedAndTheScreenCloses() {
        val profile = open()
        val signature = profile.findViewById<EditText>(R.id.tv_profile_content)
        assertEquals("爱做饭", signature.text.toString())
        assertFalse(signature.isEnabled)

        profile.findViewById<View>(R.id.tv_profile_edit).performClick()
        assertTrue(signature.isEnabled)
        signature.setText("一日三餐，认真对待")
        profile.findViewById<View>(R.id.btn_profile_sure).performClick()
        waitFor("the screen to close") { profile.isFinishing }

        assertTrue(serverUser().contains("\"signature\":\"一日三餐，认真对待\""))
        assertEquals("一日三餐，认真对待", UserSession.getUserBean()?.signature)
    }

    @Test
    fun anAvatarFromTheAlbumIsUploadedAndKept() {
        val profile = open()
        // The header popup's album row starts a chooser for a result with request code 292. The
        // test plays the picker's return by writing a 64-byte file and handing its file URI back
        // as the result data.
        profile.findViewById<View>(R.id.tv_profile_header).performClick()
        popupView(R.id.tv_pick_photo).performClick()
        val chooser = shadowOf(profile).nextStartedActivityForResult
        assertEquals(292, chooser.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)

        val picked = File(profile.cacheDir, "album.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // an upload is files/<id>/<name> (the seed's pictures are files/<name>)
        waitFor("the new avatar") { UserSession.getUserBean()?.avatar?.contains(Regex("/files/\\d+/")) == true }

        // The stored link must equal the server's avatar field, and it ends in avatar.png even
        // though the picked file was named album.png.
        val link = UserSession.getUserBean()!!.avatar!!
        assertTrue(serverUser().contains("\"avatar\":\"$link\""))
        assertTrue(link.endsWith("avatar.png"))
    }

    @Test
    fun anAvatarFromTheCameraIsUploaded() {
        // CAMERA is granted before the screen opens, and the capture row then starts
        // ACTION_IMAGE_CAPTURE with request code 291.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val profile = open()
        profile.findViewById<View>(R.id.tv_profile_header).performClick()
        popupView(R.id.ll_capture).performClick()
        val camera = shadowOf(profile).nextStartedActivityForResult
        assertEquals(291, camera.requestCode)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)

        // the camera writes the photo where the app asked it to
        File(profile.externalCacheDir, "avatar.png").writeBytes(ByteArray(64) { (it * 3).toByte() })
        // The result intent is empty, so the upload can only come from the file written beforehand
        // under externalCacheDir.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        waitFor("the new avatar") { UserSession.getUserBean()?.avatar?.contains(Regex("/files/\\d+/")) == true }
        assertTrue(serverUser().contains("\"avatar\":\"${UserSession.getUserBean()!!.avatar}\""))
    }
}
