package com.dorverio.tt.ui.scheme

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.jaldetra.common.bean.result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Share links opened through SchemeActivity, logged in and logged out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SchemeActivityTest : PersonalTestSupport() {

    @Test
    fun anInvitationAsksToJoinTheSharedAppliance() {
        // The owner binds the appliance and gets a token, and the owner's session is saved so the
        // join request can be read as the owner after the second user logs in.
        val owner = logIn("13900000031")
        bind("SNK28000001")
        val token = runBlocking { api.getWeChatToken().result()!! }
        val ownerSession = UserSession.getToken()
        logIn("13900000032")

        val scheme = open("weChatToken=$token&deviceSn=SNK28000001&mainUserId=$owner&name=Owner&groupName=Home&shareType=2")
        // popupView throws until the pop-up exists, so runCatching turns the lookup of the confirm
        // button into the wait's condition.
        waitFor("the invitation") { runCatching { popupView(R.id.btn_alert_sure) }.isSuccess }
        assertEquals("ID:$owner", (popupView(R.id.tv_share_device_user_id) as TextView).text.toString())
        popupView(R.id.btn_alert_sure).performClick()

        waitFor("the main screen") { scheme.isFinishing }
        assertEquals("com.dorverio.tt.MainActivity", shadowOf(scheme).nextStartedActivity.component!!.className)
        // The join request is read with the owner's saved session; the appliance's serial must
        // appear in the owner's requests.
        waitFor("the request to join") { getAs(ownerSession, "device/share/requests").contains("SNK28000001") }
    }

    @Test
    fun aRecipeLinkOpensTheRecipe() {
        logIn("13900000033")
        // The backend issues the share token for r1. The link carries only the token, so the
        // recipe id in the started intent has to come from resolving it.
        val token = runBlocking { api.getShareToken("r1", 1, "zh", 1).result()!! }

        val scheme = open("recipeType=1&shareToken=$token&shareType=1")

        waitFor("the recipe") { scheme.isFinishing }
        val started = shadowOf(scheme).nextStartedActivity
        assertEquals("com.dorverio.tt.ui.recipe.detail.DetailActivity", started.component!!.className)
        assertEquals("r1", started.getStringExtra("recipeId"))
    }

    @Test
    fun anExpiredRecipeLinkSaysSoAndOpensTheMainScreen() {
        logIn("13900000034")

        // gone is a token the backend never issued, which must bring the expired toast and
        // MainActivity.
        val scheme = open("recipeType=1&shareToken=gone&shareType=1")

        waitFor("the main screen") { scheme.isFinishing }
        assertEquals("分享已失效", lastToast())
        assertEquals("com.dorverio.tt.MainActivity", shadowOf(scheme).nextStartedActivity.component!!.className)
    }

    @Test
    fun postNewsEventAndVideoLinksOpenTheirScreens() {
        logIn("13900000035")
        // Maps each shareType to the screen it must start and the extra that carries the shared
        // item as JSON; the id x7 must appear quoted inside that extra.
        val screens = mapOf(
            "3" to ("com.dorverio.tt.ui.post.detail.PostDetailActivity" to "postIntent"),
            "4" to (NewsDetailActivity::class.java.name to "newsBean"),
            "5" to (ActivityDetailActivity::class.java.name to "activityBean"),
            "6" to (VideoDetailActivity::class.java.name to "videoBean"))
        for ((type, screen) in screens) {
            // The started activity is read right after setup, without a wait, so these types must
            // start their screen at once.
            val started = shadowOf(open("id=x7&shareType=$type")).nextStartedActivity
            assertEquals(screen.first, started.component!!.className)
            assertTrue(started.getStringExtra(screen.second)!!, started.getStringExtra(screen.second)!!.contains("\"x7\""))
        }
        // Without an id, type 4 starts nothing and shows the expired toast.
        val noId = open("shareType=4")
        assertEquals(null, shadowOf(noId).nextStartedActivity)
        assertEquals("分享已失效", lastToast())
    }

    @Test
    fun aLinkOfAnUnknownShareTypeOpensTheMainScreen() {
        logIn("13900000036")

        val scheme = open("id=x7&shareType=9")

        waitFor("the main screen") { scheme.isFinishing }
        assertEquals("com.dorverio.tt.MainActivity", shadowOf(scheme).nextStartedActivity.component!!.className)
    }

    @Test
    fun everyLinkAsksForLogInFirstWhenLoggedOut() {
        UserSession.clearSession()
        // Each link carries every parameter any type reads, so only the missing session decides
        // the outcome, and the activity must already be finishing after setup.
        for (type in 1..6) {
            val scheme = open("id=x7&shareToken=t&deviceSn=SNK28000001&shareType=$type")
            assertTrue(scheme.isFinishing)
            assertEquals("com.dorverio.tt.ui.login.LoginActivity", shadowOf(scheme).nextStartedActivity.component!!.className)
        }
    }

    private fun open(query: String): SchemeActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tt://share?$query"))
        val controller = Robolectric.buildActivity(SchemeActivity::class.java, link).setup()
        opened += controller
        return controller.get()
    }
}
