/*
 * Provides extension helpers for three jobs. The version code and name are read from
 * PackageManager, falling back to 0 or an empty string when the package lookup fails. onError maps
 * a throwable's type to a Chinese user message, logs the throwable, and shows the message as a
 * toast. setOnSingleClickListener blocks repeat taps for a fixed delay.
 */
package com.jaldetra.common.base

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ParseException
import android.os.Build
import android.util.Log
import android.view.View
import app.util.LogUtil
import app.util.ToastHelper
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 获取应用的版本号。
 * @return 应用的版本号。
 */
fun Context.getVersionCode(): Long {
    var versionCode: Long = 0
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        // On API 28 and later, longVersionCode can carry the major version in its upper 32 bits.
        // On older releases the int code is widened, so 42 becomes 42L.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionCode
}

/**
 * 获取应用的版本名称。
 * @return 应用的版本名称。
 */
fun Context.getVersionName(): String {
    var versionName = ""
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}


/**
 * 统一处理错误信息，记录日志，并将获得的错误提示信息通过Toast显示在屏幕上。
 */
fun Throwable?.onError() {
    var msg = ""
    if (this != null) {
        // The branches are checked in order. For an HttpException, any unlisted status such as 502
        // falls through to the "server updating" message.
        when (this) {
            is UnknownHostException -> msg = "域名解析失败,请检查网络和服务器" // 域名解析失败
            is SocketTimeoutException -> msg = "请求网络超时" // 请求超时
            is NoRouteToHostException, is ConnectException -> msg = "无法连接远程地址与端口" // 无法连接远端的地址与端口
            is HttpException -> msg = when (code()) {
                403 -> "请求被服务器拒绝"
                404 -> "请求地址不存在"
                307 -> "请求被重定向到其他页面"
                500 -> "服务器发生错误"
                400 -> "无效请求"
                else -> "服务器正在更新，请稍后"
            }

            is JsonParseException, is ParseException, is JSONException -> msg = "数据解析错误"

            else -> msg = "请求失败"
        }
    } else {
        msg = "无报错信息Throwable==null"
    }
    // The log uses the throwable's message, so a null throwable or a null message logs the text
    // "null".
    LogUtil.log(Log.ERROR, LogUtil.TAG, this?.message.toString())
    // If showing the toast throws, the exception is only logged and onError returns normally.
    try {
        ToastHelper.showToast(msg) // 显示错误信息的Toast
    } catch (e: Exception) {
        LogUtil.error(e.toString())
    }
}

/**
 * 设置视图的单击监听器，防止短时间内多次点击事件被触发。
 * @param onClick 点击时执行的操作。
 * @param delayMillis 点击后视图不可点击的时间，单位为毫秒。
 */
fun View.setOnSingleClickListener(
    onClick: () -> Unit,
    delayMillis: Long
) {
    this.setOnClickListener {
        // The view turns unclickable before onClick runs and is re-enabled through the view's
        // postDelayed. For example, with delayMillis 500, taps in the next 500 ms are ignored.
        isClickable = false
        onClick()
        postDelayed({ this.isClickable = true }, delayMillis)
    }
}
