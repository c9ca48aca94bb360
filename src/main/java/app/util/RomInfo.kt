/*
 * Reads two ROM identification properties once, on first access to the object. It reads
 * /system/build.prop first, falls back to a reflective SystemProperties.get, and stores the values
 * lowercased for StatusBarHelper's vendor checks.
 */
package app.util

import android.os.Environment

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.util.Locale
import java.util.Properties

object RomInfo {
    var miuiVersion: String? = null
    var displayId: String? = null

    init {
        var fis: FileInputStream? = null
        try {
            // getRootDirectory is the system partition. If this file cannot be opened, the catch
            // leaves both values null and no fallback is tried.
            fis = FileInputStream(File(Environment.getRootDirectory(), "build.prop"))
            val prop = Properties()
            prop.load(fis)
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", String::class.java)
            miuiVersion = getSystemProperty(prop, get, "ro.miui.ui.version.name")
            displayId = getSystemProperty(prop, get, "ro.build.display.id")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fis?.close()
        }
    }

    private fun getSystemProperty(prop: Properties, get: Method, property: String): String? {
        var property1 = prop.getProperty(property)
        try {
            if (property1 == null) {
                property1 = get.invoke(null, property) as String

            }
        } catch (e: Exception) {
            return null
        }
        // Lowercasing lets callers compare against "v6" or "flyme" regardless of the stored case.
        return property1?.lowercase(Locale.getDefault())
    }
}
