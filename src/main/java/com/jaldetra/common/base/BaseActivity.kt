/*
 * Base activity that, when the launching intent carries a transition name, puts a Material
 * container transform on the window before super.onCreate. After that it checks a fixed set of
 * permissions, registers a broadcast receiver and applies the language code saved in KvStore. When
 * a language-refresh message arrives, the receiver reapplies the locale and recreates the
 * activity. Registration in onCreate and unregistration in onDestroy must stay paired, because
 * recreate() runs both again.
 */
package com.jaldetra.common.base

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.CHANGE_CONFIGURATION
import android.Manifest.permission.CHANGE_WIFI_STATE
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_SETTINGS
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.util.KvStore
import app.util.LogUtil
import com.jaldetra.common.R
import com.jaldetra.common.util.PermissionUtils
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransform.FADE_MODE_THROUGH
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import java.util.Locale

abstract class BaseActivity:AppCompatActivity() {
    /**
     * Intent extra key: any non-null value under it turns on the container transform and becomes
     * the content view's transition name.
     */
    val EXTRA_TRANSITION_NAME = "EXTRA_TRANSITION_NAME"
    var container: Int = 0
    @RequiresApi(VERSION_CODES.LOLLIPOP)
    private fun buildContainerTransform(entering: Boolean): MaterialContainerTransform {
        // Targets the content view and fills the morphing container with the theme's colorSurface,
        // resolved through that view.
        val transform = MaterialContainerTransform()
        transform.addTarget(android.R.id.content)
        transform.containerColor =
            MaterialColors.getColor(findViewById(android.R.id.content), R.attr.colorSurface)
        // Fade through content shown or hidden outside of the shared elements.
        transform.fadeMode = FADE_MODE_THROUGH
        return transform
    }

    private fun shouldSetUpContainerTransform(): Boolean {
        // An empty string still counts as present.
        return intent.getStringExtra(EXTRA_TRANSITION_NAME) != null
    }

    open fun changeAppLanguage() {
        val sta: String = KvStore.getString("language","") ?: ""
        sta.let {
            if(it.isNotEmpty()){
                var locales: Locale? = null
                // Only zh_CN, zh, zh_TW, en and en_US are mapped to a locale here.
                when(it) {
                    "zh_CN",
                    "zh" -> {
                        locales= Locale("zh", Locale.CHINESE.country)
                    }
                    "zh_TW" -> {
                        locales=Locale("zh", Locale.TRADITIONAL_CHINESE.country)
                    }
                    "en","en_US" -> {
                        locales= Locale("en", Locale.ENGLISH.country)
                    }
                }
                val displayMetrics: DisplayMetrics = resources.displayMetrics //获取屏幕、分辨率等数据
                val configuration: Configuration = resources.configuration//获取先前的语言数据，分辨设备，版本等信息
                configuration.setLocale(locales)
                // This changes only this activity's resources, so views already inflated keep
                // their old text, which is why the receiver also calls recreate().
                resources.updateConfiguration(configuration, displayMetrics)
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        set()
        super.onCreate(savedInstanceState)
        // Nine permissions are checked in one call on each onCreate, including after recreate().
        PermissionUtils.checkPermissions(
            this, arrayOf(
                ACCESS_FINE_LOCATION, CHANGE_WIFI_STATE, ACCESS_WIFI_STATE, ACCESS_COARSE_LOCATION, WRITE_SETTINGS,
               READ_EXTERNAL_STORAGE, RECORD_AUDIO, CHANGE_CONFIGURATION, WRITE_EXTERNAL_STORAGE
            )
        )
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dorverio.devApp")
        registerReceiver(myBroadcastReceive, intentFilter)
        // Applied after super.onCreate, so a subclass that calls super first inflates its layout
        // under the stored locale.
        changeAppLanguage()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(myBroadcastReceive)
    }

    var myBroadcastReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            LogUtil.log(Log.INFO, "广播", "----接收到的是----${intent.getStringExtra("msg")}")
            // Every broadcast is logged with its msg extra; only EVENT_REFRESH_LANGUAGE reloads
            // the locale and rebuilds the activity, which unregisters and re-registers this
            // receiver.
            if(intent.getStringExtra("msg")=="EVENT_REFRESH_LANGUAGE"){
                changeAppLanguage()
                recreate()
            }
        }
    }
    /**
     * Does nothing unless the intent carries a transition name; the content view then takes that
     * name so the caller's shared element can morph into it.
     */
    fun set() {
        if (this.shouldSetUpContainerTransform()) {
            val transitionName = this.intent.getStringExtra(this.EXTRA_TRANSITION_NAME)
            this.findViewById<View>(android.R.id.content).transitionName = transitionName
            this.setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            val window: Window = this.window
            window.sharedElementEnterTransition = this.buildContainerTransform(true)
            window.sharedElementReturnTransition = this.buildContainerTransform(false)
        }
    }
}
