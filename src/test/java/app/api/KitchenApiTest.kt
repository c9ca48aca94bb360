/*
 * Exercises the app's API client under Robolectric. Each test starts as a guest, calls endpoints
 * through api or a VideoApi built by RetrofitFactory, and unwraps the reply with result(). Logging
 * in goes through logIn. The token test also listens on the default EventBus for the message
 * posted when a known session is refused.
 */
package app.api

import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.worklibrary.bean.vo.QueryPostVo
import com.dorverio.worklibrary.bean.vo.UploadPostVo
import com.jaldetra.common.base.ComConst
import com.jaldetra.common.bean.MsgBean
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The app's Retrofit client (RetrofitFactory, its interceptors, KvStore's token) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class KitchenApiTest : PersonalTestSupport() {

    @Before
    fun asAGuest() = UserSession.clearSession()

    @Test
    fun listsComeInTheEnvelope() = runBlocking {
        // The !! fails the test with a NullPointerException if the envelope carries no data.
        val tips = api.getTipList("tips_classify").result()!!
        assertEquals(listOf("切配技巧", "火候掌握", "食材保存"), tips.map { it.dictValue })
    }

    @Test
    fun pagesPage() = runBlocking {
        val videos = RetrofitFactory.getInstance().create(VideoApi::class.java)
        val first = videos.getVideoList(page = 1, size = 4).result()!!
        val second = videos.getVideoList(page = 2, size = 4).result()!!
        // Six records in pages of four make two pages, so the second page holds 6-4 = 2 records.
        assertEquals(listOf(4, 6, 2), listOf(first.records.size, first.total, first.pages))
        assertEquals(2, second.records.size)
    }

    @Test
    fun aPostIsStoredAndListedBack() = runBlocking {
        // Logs in first, so that the post and the status query both go out with this user's token.
        logIn("13900000002")
        val post = UploadPostVo("十分钟早餐", "https://img.example/c.png", 0, 2, "早餐", "https://img.example/c.png#_800#_600", null)
        api.createCircle(post).result()
        val underReview = api.getCircleListByStatus(QueryPostVo.status(2, 1)).result()!!.records
        assertEquals(listOf("早餐"), underReview.map { it.title })
        assertEquals(listOf("https://img.example/c.png#_800#_600"), underReview[0].pictureUrl)
        // not published yet, so the community feed does not show it
        assertTrue(api.getCircleList(QueryPostVo.cloud(1)).result()!!.records.none { it.title == "早餐" })
    }

    @Test
    fun aTokenTheServerNoLongerKnowsEndsTheSession() = runBlocking {
        val events = Events()
        // Registering before the first call means no event is missed. Unregistering in finally
        // keeps a failed assertion from leaving this subscriber on the shared bus for later tests.
        EventBus.getDefault().register(events)
        try {
            // a guest: refused, but there is no session to end
            assertEquals(401, refused { api.getPersonInfo() })
            assertEquals(emptyList<Int>(), events.seen)
            // a token the server does not know
            KvStore.putString("token", "bearer expired")
            assertEquals(401, refused { api.getPersonInfo() })
        } finally {
            EventBus.getDefault().unregister(events)
        }
        // Checked after unregistering. Exactly one MSG_TOKEN_INVALID is expected, and it comes
        // from the second refusal only.
        assertEquals(listOf(ComConst.MSG_TOKEN_INVALID), events.seen)
    }

    /**
     * Returns the HTTP status of the refusal. If the call answers, fail throws, and the 0 only
     * satisfies the return type. Exceptions other than HttpException pass through to the test.
     */
    private suspend fun refused(call: suspend () -> Any?): Int = try {
        call()
        fail("answered without a valid token")
        0
    } catch (e: HttpException) {
        e.code()
    }

    class Events {
        val seen = mutableListOf<Int>()

        @Subscribe
        fun on(event: MsgBean) {
            seen.add(event.what)
        }
    }
}
