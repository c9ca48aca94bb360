package com.dorverio.tt.ui.recipe

import com.dorverio.worklibrary.util.DeviceManager
import android.os.Looper
import java.time.Duration
import app.api.KitchenApi
import app.util.KvStore
import app.util.UserSession
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/**
 * The recipe screens against the backend stand-in, logged in as the seed's cook (phone code
 * log-in, the session kept as the log-in screen keeps it).
 */
abstract class RecipeJobTest {

    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
        System.setProperty("tt.baseUrl", backend.baseUrl())
        RetrofitFactory.getInstance().initRetrofit()
        KvStore.remove("searchHistory")
        // as in a new process: the operator check's 5 s window may hold an earlier test's time, on that test's clock
        DeviceManager::class.java.getDeclaredField("lastOperatorCheckTime").apply { isAccessible = true }.setLong(DeviceManager.INSTANCE, 0L)
        runBlocking {
            val api = RetrofitFactory.getInstance().createService(KitchenApi::class.java)
            val code = api.getPhoneCode(PHONE).result() as String
            UserSession.saveSession(null, api.loginWithPassword(PHONE, code, "all", "password", "1")!!)
        }
        // as in a new process, where the appliance's operator starts as the stored user, not an earlier test's
        DeviceManager.INSTANCE.operatorId = UserSession.getUserId()
    }

    @After
    fun stopBackend() {
        UserSession.clearSession()
        backend.close()
        System.clearProperty("tt.baseUrl")
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    fun lastToastText(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
        fun find(v: android.view.View?): String? = when (v) {
            is android.widget.TextView -> v.text.toString()
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: find(toast.view)
    }

    /** Adds n recipes on the shelf to the backend, named prefix1..prefixN, in the given category. */
    fun addRecipes(n: Int, prefix: String, categoryId: String) {
        for (i in 1..n) {
            backend.addRow("recipes", """{"id": "x$i", "number": "X$i", "defaultName": "$prefix$i", "recipeName": "$prefix$i",
                "status": 1, "freeStatus": 1, "kitRecipeType": 2, "recommend": 0, "cookingTime": 5, "calorie": 100,
                "createTime": "2024-06-01 10:00:${"%02d".format(i % 60)}", "portraitImageUrl": "https://img.example/x$i.png",
                "categoryIds": ["$categoryId"], "cuisineIds": ["1"]}""")
        }
    }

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

    /** Taps the list's row at [position] once it is laid out. */
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        waitUntil("row $position laid out") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Starts, as the system would, the activity of [type] that [from] asked for last. */
    fun <T : android.app.Activity> follow(from: android.app.Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        org.junit.Assert.assertEquals(type.name, next.component?.className)
        return org.robolectric.Robolectric.buildActivity(type, next).setup().get()
    }

    companion object {
        const val PHONE = "13800000001"
    }
}
