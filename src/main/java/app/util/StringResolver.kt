/*
 * Maps a string resource id to its entry name and prefers a non-empty cached value under that
 * name; otherwise it uses the bundled resource.
 */
package app.util

import android.util.Log

import androidx.annotation.StringRes

import sdk.config.AppContextHolder

/**
 * 多语言字符串：优先取缓存，缺失时使用本地资源
 */
object StringResolver {
    /** 字符缓存，以资源名为键 */
    var stringCache = emptyMap<String, String>()

    /** 获取字符串 */
    fun getStringSafe(@StringRes id: Int): String {
        return try {
            val key = AppContextHolder.getAppContext().resources.getResourceEntryName(id)
            // Empty cached values count as missing. Exceptions, such as an unknown id, also fall
            // back to the bundled text.
            stringCache[key].takeIf { it.isNullOrEmpty().not() }
                ?: AppContextHolder.getString(id)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "MultiStr", "error ${e.message}")
            AppContextHolder.getString(id)
        }
    }

}
