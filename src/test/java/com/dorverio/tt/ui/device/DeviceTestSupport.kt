package com.dorverio.tt.ui.device

import com.dorverio.worklibrary.util.DeviceManager
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.KitchenApi
import app.util.KvStore
import app.util.UserSession
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import sdk.config.AppContextHolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import java.time.Duration

/** What the device tests share: the backend stand-in, a logged-in user, and waiting on the app's main thread. */
object DeviceTestSupport {

    /** Starts the backend stand-in and points the app's client at it, as BaseApplication starts the app. */
    fun startBackend(): BackendStandIn {
        val backend = BackendStandIn.start()
        System.setProperty("tt.baseUrl", backend.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        RetrofitFactory.getInstance().initRetrofit()
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        UserSession.clearSession()
        KvStore.remove("checkDeviceSn")
        KvStore.remove("checkDeviceModelCode")
        // as in a new process: the operator check's 5 s window may hold an earlier test's time, on that test's clock
        DeviceManager::class.java.getDeclaredField("lastOperatorCheckTime").apply { isAccessible = true }.setLong(DeviceManager.INSTANCE, 0L)
        return backend
    }

    fun stopBackend(backend: BackendStandIn) {
        backend.close()
        System.clearProperty("tt.baseUrl")
    }

    fun api(): KitchenApi = RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    /** Logs in by phone and code, and keeps the session as the log-in screen does; returns the user id. */
    fun logIn(phone: String): String = runBlocking {
        val code = api().getPhoneCode(phone).result() as String
        val token = api().loginWithPassword(phone, code, "all", "password", "1")!!
        UserSession.saveSession(null, token)
        token.user_id!!
    }

    /** The logged-in user binds the appliance, as the scan does. */
    fun bind(sn: String) = runBlocking {
        api().bindDevice(hashMapOf("deviceSn" to sn, "userId" to UserSession.getUserId(), "source" to "17")).result()
    }

    fun boundSns(): List<String> = runBlocking { api().getDeviceBaseInfo().result()!!.map { it.sn } }

    /** Another user's view of the backend, by that user's session token, without touching the app's session. */
    fun getAs(backend: BackendStandIn, token: String, path: String): String {
        val request = okhttp3.Request.Builder().url(backend.baseUrl() + path).header("Authorization", token).build()
        return okhttp3.OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** Runs the main thread (and its clock) until the condition holds, while the app's requests run on theirs. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("waited in vain for: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The text of the latest toast, whatever view the toast uses. */
    fun latestToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        ShadowToast.getTextOfLatestToast()?.let { return it }
        return toast.view?.let { texts(it).firstOrNull() }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The popup now showing (the app's popups show in a dialog). */
    fun popup(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no popup showing")

    fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id) ?: throw AssertionError("no view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)} in the popup")
}
