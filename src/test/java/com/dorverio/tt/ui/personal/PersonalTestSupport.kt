package com.dorverio.tt.ui.personal

import android.app.Activity
import android.app.Dialog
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
import com.dorverio.worklibrary.util.DeviceManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

/**
 * The personal area's tests: the backend stand-in, the app pointed at it (the setting tt.baseUrl),
 * and a user logged in through the app's API as the log-in screen does it.
 */
abstract class PersonalTestSupport {

    protected lateinit var backend: BackendStandIn
    protected lateinit var api: KitchenApi

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
        System.setProperty("tt.baseUrl", backend.baseUrl())
        RetrofitFactory.getInstance().initRetrofit()
        api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
        UserSession.clearSession()
        KvStore.remove("newMsg")
        // a log-out in an earlier test left this set; the log-in screen clears it when it opens
        DeviceManager.INSTANCE.deviceBusy = false
        logIn(PHONE)
    }

    @After
    fun stopBackend() {
        backend.close()
        System.clearProperty("tt.baseUrl")
    }

    /** Gets a code for the phone and logs in with it; the session is kept as the log-in screen keeps it. */
    protected fun logIn(phone: String) = runBlocking {
        val code = api.getPhoneCode(phone).result() as String
        val token = api.loginWithPassword(phone, code, "all", "password", "1")!!
        UserSession.saveSession(null, token)
    }

    /** Runs the main looper until [done] holds, while the requests run on their own threads. */
    protected fun waitFor(what: String = "the condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Lets replies that may come arrive (for checks that nothing changed). */
    protected fun settle() {
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts, as the system would, the activity that [from] asked for last. */
    protected fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next: Intent = shadowOf(from).nextStartedActivity
            ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        check(next.component?.className == type.name) { "started ${next.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** Measures and lays out the activity's window as a phone screen would, so lists bind their rows. */
    protected fun layOut(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view with [id] in the popup that is showing (XPopup shows its popups in a Dialog). */
    protected fun popupView(id: Int): View {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no popup is showing")
        check(dialog.isShowing) { "the last popup is closed" }
        return dialog.window!!.decorView.findViewById(id) ?: throw AssertionError("the popup has no such view")
    }

    /** The text of the last toast the app showed (blankj's ToastUtils shows it in its own view). */
    protected fun lastToast(): String? {
        waitFor("a toast") { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast()
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { textIn(it) }
    }

    private fun textIn(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { textIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    companion object {
        /** The seeded user 1001 ("示例厨师", signature "爱做饭"). */
        const val PHONE = "13800000001"
        const val USER_ID = "1001"
    }
}
