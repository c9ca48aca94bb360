/*
 * Drives the login screen against the backend and a WeChatApp helper. It covers sending a phone
 * code and its countdown, the checks the login button makes in order, where a first and a later
 * login lead, and WeChat sign-in for a new account, a bound account, a refusal and a failed send.
 * Each test starts logged out with the agreement flag set. The first-preferences flag decides
 * whether a successful login opens preferences or MainActivity.
 */
package com.dorverio.tt.ui.login

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.tt.wxapi.WXEntryActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import standin.wechat.WeChatApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LoginActivityTest : PersonalTestSupport() {

    private lateinit var login: LoginActivity

    /**
     * Runs before each test; the session and KvStore flags are set before the activity is built,
     * so its setup sees them, including the agreement it restores.
     */
    @Before
    fun openLogin() {
        UserSession.clearSession()
        KvStore.putBoolean("KV_AGREE", true)
        KvStore.putBoolean("firstPreferences", true)
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun text(id: Int) = login.findViewById<TextView>(id)

    /**
     * Clears recorded toasts first, so a null result means the action showed no toast at all.
     */
    private fun toastAfter(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        return lastToast()
    }

    private fun getCode(phone: String): String {
        text(R.id.et_login_phone).text = phone
        text(R.id.tv_get_code).performClick()
        // Waits for the backend to record a code for that phone and for the button to disable as
        // the countdown starts; the code is read back so the test can type it in.
        waitFor("the code") { backend.codeSentTo(phone) != null && !text(R.id.tv_get_code).isEnabled }
        return backend.codeSentTo(phone)
    }

    @Test
    fun aCodeIsSentAndTheButtonCountsDown() {
        assertEquals(login.getString(R.string.login_code_send_ok), toastAfter { getCode("13900000101") })
        assertTrue(text(R.id.tv_get_code).text.matches(Regex("剩余\\d+秒")))

        // Advances the main looper by 61 seconds without real waiting, after which the countdown
        // must have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

        assertTrue(text(R.id.tv_get_code).isEnabled)
        assertEquals(login.getString(R.string.get_code), text(R.id.tv_get_code).text.toString())
    }

    @Test
    fun aPhoneAndItsCodeLogInAndTheFirstLogInOpensPreferences() {
        // This local login is the button and shadows the field of the same name, so the activity
        // is reached through this.login below.
        val login = login.findViewById<View>(R.id.bt_login)
        val agree = this.login.findViewById<View>(R.id.cb_agree)
        agree.performClick() // unchecks the agreement restored from the last visit
        // The button's checks run in order: agreement, then phone, then code; each toast names
        // only the first check still failing.
        assertEquals(this.login.getString(R.string.login_no_agreed), toastAfter { login.performClick() })
        agree.performClick()
        assertEquals(this.login.getString(R.string.login_phone_empty), toastAfter { login.performClick() })
        val code = getCode(PHONE)
        assertEquals(this.login.getString(R.string.login_code_empty), toastAfter { login.performClick() })

        text(R.id.et_login_code).text = code
        assertEquals(this.login.getString(R.string.login_ok), toastAfter { login.performClick() })

        assertTrue(UserSession.isLoggedIn())
        assertEquals(USER_ID, KvStore.getString("userId", ""))
        // firstPreferences is still true from the setup, so this first login starts
        // PreferencesActivity.
        follow(this.login, PreferencesActivity::class.java)
    }

    @Test
    fun aLaterLogInOpensMain() {
        KvStore.putBoolean("firstPreferences", false)
        text(R.id.et_login_code).text = getCode(PHONE)
        login.findViewById<View>(R.id.bt_login).performClick()

        waitFor("the next screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    /** The user taps the WeChat button and approves the sign-in in WeChat, which answers WXEntryActivity. */
    private fun signInWithWeChat() {
        login.findViewById<View>(R.id.bt_wx_login).performClick()
        // A null from nextRequest means the button never asked WeChat, which is reported as a test
        // failure.
        WeChatApp.approve(login, WeChatApp.nextRequest() ?: throw AssertionError("nothing asked WeChat"))
        follow(login, WXEntryActivity::class.java)
    }

    @Test
    fun aWeChatAccountIsBoundToAPhoneAndThenLogsInByItself() {
        WeChatApp.install(login)
        signInWithWeChat()

        // the account is new to the server: the screen asks for a phone to bind it to
        waitFor("the WeChat user") { login.viewModel.wxUser.value != null }
        assertEquals(View.VISIBLE, text(R.id.tv_wx_hint).visibility)
        assertEquals(View.INVISIBLE, login.findViewById<View>(R.id.bt_wx_login).visibility)
        // Kept to check afterwards that the new user row holds both the bound phone and this
        // WeChat id.
        val unionid = login.viewModel.wxUser.value!!.unionid!!
        text(R.id.et_login_code).text = getCode("13900000102")
        assertEquals(login.getString(R.string.login_ok), toastAfter { login.findViewById<View>(R.id.bt_login).performClick() })
        follow(login, PreferencesActivity::class.java)
        assertTrue(backend.rows("users").any { it.contains("\"13900000102\"") && it.contains(unionid) })

        // logged out, the next WeChat sign-in logs the bound account in
        UserSession.clearSession()
        KvStore.putBoolean("firstPreferences", false)
        // A new login screen is built after the session is cleared, and the flag set just before
        // sends this login to MainActivity.
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowToast.reset()
        signInWithWeChat()

        waitFor("the log-in") { UserSession.isLoggedIn() }
        assertEquals(login.getString(R.string.login_success), lastToast())
        waitFor("the next screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun aRefusedWeChatSignInLogsNothingIn() {
        WeChatApp.install(login)
        login.findViewById<View>(R.id.bt_wx_login).performClick()
        WeChatApp.refuse(login, WeChatApp.nextRequest())

        val entry = follow(login, WXEntryActivity::class.java)

        assertEquals(login.getString(R.string.toast_auth_error), lastToast())
        assertTrue(entry.isFinishing)
        assertFalse(UserSession.isLoggedIn())
        assertNull(login.viewModel.wxUser.value)
    }

    @Test
    fun aWeChatAnswerThatFailedToSendClosesTheEntryScreen() {
        WeChatApp.install(login)
        login.findViewById<View>(R.id.bt_wx_login).performClick()
        // WeChat answers, but with "sent failed" (-3) instead of a refusal
        val answer = WeChatApp.refuse(login, WeChatApp.nextRequest())
        // Copies the response out of the refusal's extras, changes only errCode to ERR_SENT_FAILED
        // and writes it back, so the answer differs from a refusal only in that code.
        val failed = Bundle().also { SendAuth.Resp(answer.extras).apply { errCode = BaseResp.ErrCode.ERR_SENT_FAILED }.toBundle(it) }

        // Built directly from the altered intent rather than through follow, since the answer was
        // rewritten after WeChatApp produced it.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer.putExtras(failed)).setup().get()

        assertTrue(entry.isFinishing)
        assertFalse(UserSession.isLoggedIn())
    }
}
