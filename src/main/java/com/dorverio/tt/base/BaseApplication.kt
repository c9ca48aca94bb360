/*
 * Sets up process-wide services when the application starts, and supplies the default Camera2
 * configuration to CameraX. Startup registers the activity lifecycle tracker first. It then
 * initialises storage, networking, the video player and the BLE SDK inside one try block, and
 * finally turns off screen adaptation for the two picture-selector activities. The adaptation step
 * sits outside the try, so it still runs when an earlier step throws.
 */
package com.dorverio.tt.base

import android.app.Application
import android.content.Context

import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.multidex.MultiDex

import app.callback.ConfigLogCallback

import app.util.LogUtil
import app.ble.api.BleApi

import sdk.config.AppContextHolder

import com.jaldetra.common.base.ActivityLife
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.dove.utils.AppUtils
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.qn.device.constant.CheckStatus
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mmkv.MMKV

import me.jessyan.autosize.AutoSizeConfig

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class BaseApplication : Application(), CameraXConfig.Provider {

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    private val activityLife = ActivityLife()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityLife)

        // An exception skips the remaining steps in this block. It is only logged, with an empty
        // message when the exception has none, and startup continues.
        try {
            MMKV.initialize(this)

            RetrofitFactory.getInstance().initRetrofit()

            //设置自定义Exoplayer
            PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
            GSYVideoType.setShowType(4)

            AppContextHolder.init(this)
            app.ble.log.LogUtil.enabled = false

            val checkStatus: CheckStatus = BleApi.lastStatus
            val appContext = applicationContext
            // An instance AppUtils already holds is kept, so initSdk runs on whichever instance is
            // there.
            if (AppUtils.bleApi == null) {
                AppUtils.bleApi = BleApi(appContext, null)
            }
            AppUtils.bleApi?.initSdk("YOUR_APP_ID", "file:///android_asset/YOUR_APP_ID.qn", ConfigLogCallback)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "BaseApplication", e.message ?: "")
        }

        val externalAdaptManager = AutoSizeConfig.getInstance().getExternalAdaptManager()
        externalAdaptManager.addCancelAdaptOfActivity(PictureSelectorSupporterActivity::class.java)
        externalAdaptManager.addCancelAdaptOfActivity(PictureSelectorTransparentActivity::class.java)

    }

}
