/*
 * Makes an activity's status bar transparent and sets dark or light status bar icons, taking
 * vendor-specific paths for MIUI and Flyme based on RomInfo. Callers must set the activity field
 * before each call. Both public setters clear it on their normal paths, so the shared Holder
 * instance needs it set again for the next call. A statusBarColor of -2 means no color was chosen;
 * any other value adds top padding equal to the status bar height and applies that color.
 */
package app.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import sdk.config.AppContextHolder

import java.util.Locale

/**
 * 用于状态栏的美化，状态栏透明，字体图标深色（应对国产手机不准）
 */
open class StatusBarHelper {
    var activity: Activity? = null
    private var statusBarHeight = 0
    var statusBarColor = -2
    private var darkMode = true
    object Holder {
        val instance = StatusBarHelper()
    }

    private val statusBarHeight1: Int
        get() {
            // A lookup that finds no resource leaves the cache at 0, so the lookup is retried on
            // the next access.
            if (statusBarHeight > 0) return statusBarHeight
            val resources: Resources = AppContextHolder.application().resources
            // Looks up the framework dimen by name in the android package; a result of 0 means it
            // was not found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = AppContextHolder.application().resources.getDimensionPixelSize(resourceId)
            }
            LogUtil.log(Log.ERROR, "getStatusBarHeight", "" + statusBarHeight)
            return statusBarHeight
        }

    open fun setupTransparentStatusBar() {
        val window: Window = activity?.window!!
        val decorView = window.decorView
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // These flags let content lay out under the status bar, which the transparent color below
        // relies on.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val color = statusBarColor
        if (color != -2) {
            val activity = activity!!
            // Padding the content view by the status bar height keeps views from being drawn
            // beneath the now-colored bar.
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                .setPadding(0, statusBarHeight1, 0, 0)
            activity.window.statusBarColor = color
        }
        this.activity = null
    }

    @TargetApi(23)
    fun setLightStatusBar(window: Window, dark: Boolean): Boolean {
        val decorView = window.decorView
        // 以深/浅色标志为基础，保留当前已设置的其它标志
        var systemUiVisibility = if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Each listed flag is copied only if the decor view already has it, so an immersive
        // fullscreen state survives the icon change. Any current flags not in this list are
        // dropped.
        systemUiVisibility = applyFlag(window, systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        systemUiVisibility = applyFlag(window, systemUiVisibility, View.SYSTEM_UI_FLAG_FULLSCREEN)
        systemUiVisibility = applyFlag(window, systemUiVisibility, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        systemUiVisibility = applyFlag(window, systemUiVisibility, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        systemUiVisibility = applyFlag(window, systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        systemUiVisibility = applyFlag(window, systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        decorView.systemUiVisibility = systemUiVisibility
        return true
    }

    open fun setStatusBarDarkMode(darkMode: Boolean): StatusBarHelper {
        this.darkMode = darkMode
        // On devices whose model contains "zte c2016", nothing is changed and activity is left
        // set.
        if (Build.MODEL != null && Build.MODEL.lowercase(Locale.getDefault()).contains("zte c2016")) return this
        // RomInfo stores miuiVersion lowercased, so only v6 to v8 take the reflective MIUI path.
        if (!TextUtils.isEmpty(RomInfo.miuiVersion) &&
            (RomInfo.miuiVersion.equals("v6") || RomInfo.miuiVersion.equals("v7") || RomInfo.miuiVersion.equals("v8"))
        ) {
            val window = activity!!.window
            val dark = this.darkMode
            val lp = window.javaClass
            try {
                val layoutParams =
                    Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val darkModeFlag =
                    layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                        .getInt(layoutParams)
                val extraFlagField = lp.getMethod(
                    "setExtraFlags",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // In dark mode the flag is passed twice; in light mode 0 is passed and then the
                // flag, which turns the icon bit off.
                if (dark) {
                    extraFlagField.invoke(
                        window,
                        darkModeFlag,
                        darkModeFlag
                    )
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (!TextUtils.isEmpty(RomInfo.displayId) && RomInfo.displayId!!.contains("flyme")) {
            val window = activity!!.window
            val dark = this.darkMode
            // Flyme gets both the standard light-status-bar flag and its own bit in meizuFlags.
            setLightStatusBar(window, dark)
            try {
                val winParams = window.attributes
                val darkFlag =
                    WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(winParams)
                // Sets or clears only that bit. For example, with bit 0x200 and flags 0x1, dark
                // gives 0x201 and light gives 0x1.
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(winParams, value)
                // Reassigning attributes is what makes the window pick up the changed meizuFlags.
                window.attributes = winParams
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity!!.window
            val dark = this.darkMode
            setLightStatusBar(window, dark)
        }
        this.activity = null
        return this
    }

    /**
     * The infix and binds tighter than ==. For example, current 0x404 with flag 0x400 gives 0x400,
     * so the flag is OR'ed into vis.
     */
    fun applyFlag(window: Window, vis: Int, flag: Int): Int {
        return if (window.decorView.systemUiVisibility and flag == flag) vis or flag else vis
    }
}
