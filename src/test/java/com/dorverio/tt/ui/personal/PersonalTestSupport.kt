package com.dorverio.tt.ui.personal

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
import com.dorverio.worklibrary.util.DeviceManager
import com.imuxuan.floatingview.FloatingView
import com.luck.picture.lib.utils.DoubleUtils
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import java.time.Duration

/**
 * What the app's tests share: the backend stand-in, the app pointed at it (the setting tt.baseUrl),
 * a user logged in through the app's API as the log-in screen does it, and the state of a new process.
 */
abstract class PersonalTestSupport {

    protected lateinit var backend: BackendStandIn
    protected lateinit var api: KitchenApi
    /** Screens the test opened itself, closed when it ends. */
    protected val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
        System.setProperty("tt.baseUrl", backend.baseUrl())
        RetrofitFactory.getInstance().initRetrofit()
        api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
        UserSession.clearSession()
        listOf("newMsg", "checkDeviceSn", "checkDeviceModelCode").forEach { KvStore.remove(it) }
        logIn(PHONE)
        newProcess()
    }

    @After
    fun stopBackend() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        UserSession.clearSession()
        backend.close()
        System.clearProperty("tt.baseUrl")
    }

    /** Gets a code for the phone and logs in with it; the session is kept as the log-in screen keeps it. Returns the user id. */
    protected fun logIn(phone: String): String = runBlocking {
        val code = api.getPhoneCode(phone).result() as String
        val token = api.loginWithPassword(phone, code, "all", "password", "1")!!
        UserSession.saveSession(null, token)
        token.user_id!!
    }

    /** The logged-in user binds the appliance, as the scan does. */
    protected fun bind(sn: String) = runBlocking {
        api.bindDevice(hashMapOf("deviceSn" to sn, "userId" to UserSession.getUserId(), "source" to "17")).result()
    }

    protected fun boundSns(): List<String> = runBlocking { api.getDeviceBaseInfo().result()!!.map { it.sn } }

    /** Another user's view of the backend, by that user's session token, without touching the app's session. */
    protected fun getAs(token: String, path: String): String {
        val request = okhttp3.Request.Builder().url(backend.baseUrl() + path).header("Authorization", token).build()
        return okhttp3.OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** Runs the main looper, and its clock, until [done] holds, while the requests run on their own threads. */
    protected fun waitFor(what: String = "the condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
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

    /** Opens the activity of [type] as the system would, with the [intent]'s extras. */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), type.name)).setup().get()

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

    /** Lays out the list so its rows exist, and returns row [i]. */
    protected fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(i)?.itemView ?: throw AssertionError("no row $i")
    }

    /** The view with [id] in the popup that is showing (XPopup shows its popups in a Dialog). */
    protected fun popupView(id: Int): View =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window!!.decorView.findViewById<View>(id) != null }
            ?.window?.decorView?.findViewById(id) ?: throw AssertionError("no showing popup has the view")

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

        /** Puts back what a new process starts with and an earlier test in this JVM left behind. */
        fun newProcess() {
            // PictureSelector's double-tap guard holds the last tap's time, on an earlier test's clock
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
            // the operator check's 5 s window may hold an earlier test's time; the operator starts as the stored user
            DeviceManager::class.java.getDeclaredField("lastOperatorCheckTime").apply { isAccessible = true }.setLong(DeviceManager.INSTANCE, 0L)
            DeviceManager.INSTANCE.operatorId = KvStore.getString("userId", "") ?: ""
            // a log-out in an earlier test left this set; the log-in screen clears it when it opens
            DeviceManager.INSTANCE.deviceBusy = false
            // the floating run window is made once per process; an earlier test's stands on its closed screen
            FloatingView.get().customView(null)
            // screens that earlier tests left open would answer the bus's events first
            closeScreens()
            // the appliance's status and recipe as an earlier test's appliance left them; a new process has none
            DeviceManager.INSTANCE.resetRecipeState()
        }

        /** Takes the open screens off the app's event bus, as if they had been closed. */
        fun closeScreens() {
            val bus = EventBus.getDefault()
            val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
            subscribers.keys.filterIsInstance<Activity>().forEach { bus.unregister(it) }
        }
    }
}
