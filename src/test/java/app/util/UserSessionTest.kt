/*
 * Exercises UserSession on a fresh app. Saving a token marks the user logged in, exposes the
 * bearer header and stores an expiry, and clearing undoes all three. A token without a user id
 * never counts as logged in.
 */
package app.util

import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.bean.TokenBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class UserSessionTest {

    private fun token(userId: String?) = TokenBean(
        access_token = "abc",
        token_type = "bearer",
        refresh_token = "r1",
        user_id = userId,
        user_name = "ana",
        expires_in = 3600
    )

    @Test
    fun savedSessionIsLoggedInUntilCleared() {
        assertFalse(UserSession.isLoggedIn())

        val before = System.currentTimeMillis()
        UserSession.saveSession(null, token("42"))
        val after = System.currentTimeMillis()

        assertTrue(UserSession.isLoggedIn())
        // The header is token_type and access_token joined by one space.
        assertEquals("bearer abc", UserSession.getToken())
        assertEquals("42", UserSession.getUserBean()?.user_id)
        val expires = KvStore.mmkv!!.decodeLong("expiresTime", 0L)
        // expires_in 3600 s becomes 3 600 000 ms added to the save time, so the stored value must
        // fall between the clock readings taken around saveSession.
        assertTrue(expires in before + 3_600_000..after + 3_600_000)

        UserSession.clearSession()
        assertFalse(UserSession.isLoggedIn())
        assertEquals(0L, KvStore.mmkv!!.decodeLong("expiresTime", 0L))
        assertNull(UserSession.getUserBean())
    }

    @Test
    fun aTokenWithoutUserIsNotLoggedIn() {
        UserSession.saveSession(null, token(null))
        assertFalse(UserSession.isLoggedIn())
    }
}
