/*
 * Application base that stores itself statically in attachBaseContext, so getContext works from
 * then on, and initializes the context holder and MMKV in onCreate.
 */
package com.jaldetra.common.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.tencent.mmkv.MMKV
import sdk.config.AppContextHolder

open class BaseApp : Application() {
	override fun attachBaseContext(base: Context?) {
		super.attachBaseContext(base)
		MultiDex.install(this)
		context = this
	}
	override fun onCreate() {
		super.onCreate()

		AppContextHolder.init(this)

		MMKV.initialize(this)

	}
	override fun onTerminate() {
		MMKV.onExit()
		super.onTerminate()

	}

	companion object {
		var context: Application? = null
		//提供外部静态快速获取当前上下文
		@JvmStatic
		fun getContext(): Context {
			// Throws if called before attachBaseContext has run.
			return context!!
		}
	}
}
