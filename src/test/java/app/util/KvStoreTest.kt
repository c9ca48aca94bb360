/*
 * Checks that values written through KvStore's static methods persist. After the app's onTerminate
 * closes the stores, a new instance built through the private constructor reads them back. A
 * removed key reads null, or the supplied default.
 */
package app.util

import org.robolectric.RuntimeEnvironment
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class KvStoreTest {

    /** A store opened after the app closed its stores (BaseApp.onTerminate), as on the next start. */
    private fun reopenedStore(): KvStore {
        RuntimeEnvironment.getApplication().onTerminate()
        // The no-argument constructor is private, so it is reached by reflection with isAccessible
        // set.
        val constructor = KvStore::class.java.getDeclaredConstructor()
        constructor.isAccessible = true
        return constructor.newInstance()
    }

    @Test
    fun valuesSurviveANewInstance() {
        KvStore.putString("userName", "Ana")
        KvStore.putBoolean("firstUseApp", false)
        KvStore.putLong("expiresTime", 1234L)
        KvStore.putString("language", "en")
        KvStore.remove("language")

        val store = reopenedStore()
        assertEquals("Ana", store.getString("userName"))
        assertFalse(store.getBoolean("firstUseApp", true))
        // expiresTime is read straight from the store's MMKV handle, with 0 as the default.
        assertEquals(1234L, store.mmkv?.decodeLong("expiresTime", 0L))
        assertNull(store.getString("language"))
        assertEquals("zh", store.getString("language", "zh"))
    }
}
