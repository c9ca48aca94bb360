package app.util

import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

object KvStore {
    /**
     * May be null, in which case reads return null and writes are silently skipped.
     */
    private val mmkv: MMKV? = MMKV.e()

    fun getString(key: String?): String? {
        return mmkv?.c(key)
    }

    fun getString(key: String?, default: String?): String? {
        return mmkv?.d(key, default)
    }

    fun getBoolean(key: String?, default: Boolean): Boolean {
        return mmkv?.a(key, default) ?: false
    }

    fun putLong(key: String, value: Long) {
    mmkv?.g(key, value)
}

    @JvmStatic
    fun putString(key: String, value: String?) {
        mmkv?.h(key, value)
    }
    fun putBoolean(key: String, value: Boolean) {
        mmkv?.i(key, value)
    }

    fun remove(key: String?) {
        // Removes only an existing key, so a missing key or store is a no-op.
        if (mmkv?.contains(key) == true) {
            mmkv.remove(key)
        }
    }
}
