package com.dorverio.tt.health

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.KitchenApi
import app.util.KvStore
import app.util.UserSession
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import java.time.Duration

/**
 * The health screens against the backend stand-in, logged in with a phone code as the log-in
 * screen does (a new user: no health report yet).
 */
abstract class HealthTest {

    lateinit var backend: BackendStandIn
    lateinit var api: KitchenApi

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
        System.setProperty("tt.baseUrl", backend.baseUrl())
        RetrofitFactory.getInstance().initRetrofit()
        KvStore.remove("HEALTH_REPORT")
        KvStore.remove("HEALTH_REPORTED_DETAIL")
        KvStore.remove("hasBleDevice")
        api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
        runBlocking {
            val code = api.getPhoneCode(PHONE).result() as String
            UserSession.saveSession(null, api.loginWithPassword(PHONE, code, "all", "password", "1")!!)
        }
    }

    @After
    fun stopBackend() {
        UserSession.clearSession()
        backend.close()
        System.clearProperty("tt.baseUrl")
    }

    /** A report sent straight to the backend, as an earlier questionnaire or the scale would have. */
    fun report(dto: HealthReportedDto) = runBlocking { api.reportHealth(dto).result() }

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClassName("com.dorverio.tt", type.name)).setup().get()

    /** Runs the main looper (and so the screens' coroutines) until the condition holds. */
    fun waitUntil(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The view with this id in the popup that is showing (XPopup shows its popups in a Dialog), or null. */
    fun popupView(id: Int): View? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window!!.decorView.findViewById<View>(id) != null }
        ?.window?.decorView?.findViewById(id)

    /** The text of the last toast (blankj's ToastUtils shows it in its own view). */
    fun lastToast(): String? {
        waitUntil("a toast") { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast().view?.let { textIn(it) }
    }

    private fun textIn(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    companion object {
        const val PHONE = "13700000009"
    }
}
