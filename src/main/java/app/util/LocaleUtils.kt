/*
 * Resolves the app language from the system configuration against a fixed supported list, and
 * reads a stored device serial from KvStore.
 */
package app.util

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.Log

import sdk.config.AppContextHolder

object LocaleUtils {

    private val supportedLanguages = listOf(
        "zh-CN"
    )

    fun getSystemLanguage(): String {
        val configuration = Resources.getSystem().configuration
        val language = AppContextHolder.getLocale(configuration).language
        LogUtil.log(Log.DEBUG, "getLanguage", " language=" + language + " ")
        return if (supportedLanguages.contains(language)) {
            language
        } else {
            // Falls back to the first supported entry starting with "zh-CN"; first throws if none
            // matches, so the list must keep such an entry.
            supportedLanguages.first {
                it.startsWith("zh-CN")
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun getDeviceSn() : String {
        val deviceSn = KvStore.getString("checkDeviceSn", "")
        return deviceSn ?: ""
    }
}
