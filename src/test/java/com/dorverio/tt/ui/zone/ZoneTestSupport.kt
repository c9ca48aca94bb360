package com.dorverio.tt.ui.zone

import android.os.Looper
import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.jaldetra.common.bean.result
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The zone tests: the personal area's support (backend stand-in, a logged-in user), and a phone that has been up a while. */
abstract class ZoneTestSupport : PersonalTestSupport() {

    @Before
    fun phoneUp() {
        // the view models let an intent named like a click through once 300 ms have passed since the last one (or boot)
        later()
        KvStore.putBoolean("k28Device", false)
        KvStore.putBoolean("k29Device", false)
    }

    /** Lets a second pass, so that the next click of the same kind is not taken for a double tap. */
    protected fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The logged-in user binds the appliance, as the scan does. */
    protected fun bind(sn: String) = runBlocking {
        api.bindDevice(hashMapOf("deviceSn" to sn, "userId" to UserSession.getUserId(), "source" to "17")).result()
    }
}
