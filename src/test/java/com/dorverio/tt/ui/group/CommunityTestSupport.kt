package com.dorverio.tt.ui.group

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.KitchenApi
import app.util.KvStore
import app.util.UserSession
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.tencent.mmkv.MMKV
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import sdk.config.AppContextHolder
import standin.backend.BackendStandIn

/**
 * What the community tests share: the backend stand-in with the app pointed at it (as the start
 * command does), a logged-in user, and waiting for the app's requests to come back on the main
 * thread.
 */
object CommunityTestSupport {

    fun startBackend(): BackendStandIn {
        val backend = BackendStandIn.start()
        System.setProperty("tt.baseUrl", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        RetrofitFactory.getInstance().initRetrofit()
        // as BaseApplication starts the app: videos play through the Exo2 engine
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        KvStore.remove("token")
        KvStore.remove("userId")
        return backend
    }

    fun stopBackend(backend: BackendStandIn) {
        backend.close()
        System.clearProperty("tt.baseUrl")
    }

    /** Logs in with the phone's code as the app does and keeps the session (token and user id). */
    fun logIn(phone: String) = runBlocking {
        val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
        val code = api.getPhoneCode(phone).result() as String
        UserSession.saveSession(null, api.loginWithPassword(phone, code, "all", "password", "1")!!)
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(15)
        }
        fail("timed out waiting for $what")
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The activity the last one started, opened as Android would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        if (next.component?.className != type.name) throw AssertionError("started ${next.component}")
        return open(type, next)
    }

    /** Lays out the list so its rows exist, and returns row i. */
    fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(i)?.itemView ?: throw AssertionError("no row $i")
    }

    /** The text of the last toast (blankj's ToastUtils shows it in its own view), or null. */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { textIn(it) }
    }

    private fun textIn(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
