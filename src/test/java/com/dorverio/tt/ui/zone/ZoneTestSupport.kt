package com.dorverio.tt.ui.zone

import android.os.Looper
import app.util.KvStore
import com.dorverio.tt.ui.personal.PersonalTestSupport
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
}
