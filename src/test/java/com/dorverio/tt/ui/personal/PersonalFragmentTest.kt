/*
 * Hosts the Personal tab fragment in a bare AppCompatActivity and checks what it shows and where
 * each entry leads. The user's name, badge and avatar arrive asynchronously, so each is awaited.
 * Navigation is checked through the host's started-activity queue: each tap is expected to start
 * exactly one screen, which opens() consumes before the next tap.
 */
package com.dorverio.tt.ui.personal

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.MyCollectActivity
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.msg.MsgActivity
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.dorverio.tt.ui.personal.wallet.WalletActivity
import com.dorverio.tt.ui.post.create.CreateActivity
import com.dorverio.tt.ui.web.WebActivity
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.bean.result
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The Personal tab (MainActivity's last tab), logged in as the seed's cook. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PersonalFragmentTest : PersonalTestSupport() {

    /**
     * Set by openTab. Started activities are read from it, because the fragment starts them
     * through its host.
     */
    private lateinit var host: AppCompatActivity

    private fun openTab(): PersonalFragment {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = PersonalFragment()
        // commitNow adds the fragment synchronously, so requireView works right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    private fun opens(view: View, screen: Class<*>) {
        view.performClick()
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it.
        waitFor("${screen.simpleName} to open") { shadowOf(host).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent, so the next call to opens sees only the intent
        // its own tap started.
        assertEquals(screen.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTabShowsTheUserAndTheUnreadBadgeAndItsEntriesOpenTheirScreens() {
        // an avatar the server serves, set as the profile screen sets it
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Uploads an 8x8 PNG and sets it as the user's avatar before the tab loads, so there is an
        // image for it to fetch.
        runBlocking {
            val img = api.uploadImage(MultipartBody.Part.createFormData("file", "me.png", png.toRequestBody("image/png".toMediaType()))).result()!!
            api.updateUser(hashMapOf("avatar" to img.link))
        }
        // The unread dot shows only while this flag is set.
        KvStore.putBoolean("newMsg", true)
        val tab = openTab()
        val view = tab.requireView()
        waitFor("the name") { view.findViewById<TextView>(R.id.tv_personal_name).text.toString() == "示例厨师" }
        assertEquals("爱做饭", view.findViewById<TextView>(R.id.tv_personal_signature).text.toString())
        waitFor("the unread badge") { view.findViewById<View>(R.id.iv_personal_msg_dot).visibility == View.VISIBLE }
        // A BitmapDrawable means the uploaded image was fetched and decoded, not merely a
        // placeholder set.
        waitFor("the avatar") { view.findViewById<ImageView>(R.id.iv_personal_head).drawable is BitmapDrawable }

        opens(view.findViewById(R.id.cl_personal_head), ProfileActivity::class.java)
        opens(view.findViewById(R.id.iv_personal_msg), MsgActivity::class.java)
        opens(view.findViewById(R.id.iv_personal_setting), SettingActivity::class.java)
        opens(view.findViewById(R.id.tv_personal_my_purse), WalletActivity::class.java)
        opens(view.findViewById(R.id.tv_personal_my_creation), CreateActivity::class.java)
        // The menu list binds no rows until the host's window is laid out.
        layOut(host)
        // The rows are tapped by position, so the list below must match the menu's order.
        val menu = view.findViewById<RecyclerView>(R.id.rv_personal)
        // favourites, health report (none yet: the questionnaire), preferences, feedback
        listOf(MyCollectActivity::class.java, HealthReportActivity::class.java, PreferencesActivity::class.java, FeedbackActivity::class.java)
            .forEachIndexed { row, screen -> opens(menu.getChildAt(row), screen) }
    }

    @Test
    fun theMemberCentreOpensItsPageAndGrantsNothing() {
        val view = openTab().requireView()
        waitFor("the name") { view.findViewById<TextView>(R.id.tv_personal_name).text.toString() == "示例厨师" }
        // The member centre opens a web page carrying the user's id.
        view.findViewById<View>(R.id.tv_personal_member_centre).performClick()
        val page = follow(host, WebActivity::class.java)
        // Reads the URL the WebView was asked to load, from its shadow.
        val url = shadowOf(page.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl
        assertTrue(url, url.contains("memberCenter") && url.contains("user_id=$USER_ID"))
        // Lets any request the page or tab might send complete before membership is checked.
        settle()
        assertFalse(runBlocking { api.getUserMember().result() == true })
        // Membership is checked both through the API and in the stored user row.
        assertTrue(backend.rows("users").single { it.contains("\"id\":\"$USER_ID\"") }.contains("\"isMember\":false"))
    }
}
