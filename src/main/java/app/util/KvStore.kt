/*
 * Thin wrapper over the default MMKV store. Because the handle is nullable, reads return null or
 * the given default and writes do nothing when it is absent.
 */
package app.util

import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

object KvStore {
    val mmkv: MMKV? = MMKV.defaultMMKV()

    fun getString(key: String?): String? {
        return mmkv?.decodeString(key)
    }

    fun getString(key: String?, default: String?): String? {
        return mmkv?.decodeString(key, default)
    }

    fun getBoolean(key: String?, default: Boolean): Boolean {
        return mmkv?.decodeBool(key, default) ?: default
    }

    fun putLong(key: String, value: Long) {
    mmkv?.encode(key, value)
}

    @JvmStatic
    fun putString(key: String, value: String?) {
        mmkv?.encode(key, value)
    }
    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun remove(key: String?) {
        // contains can only be true when mmkv is non-null, which lets the smart cast call remove
        // directly.
        if (mmkv?.contains(key) == true) {
            mmkv.remove(key)
        }
    }
}
