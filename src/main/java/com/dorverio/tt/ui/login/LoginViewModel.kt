/*
 * Holds login state and requests for the login screen. getPhoneCode asks the server for a code
 * and, on success, starts the shared CodeCountDown, whose ticks feed countDown; GetPhoneCodeError
 * cancels that same timer. doLogin picks WeChat login when wxUser is set, otherwise phone-and-code
 * login, then saves the session and opens the next screen. The Retrofit service and the timer are
 * both created lazily on first use.
 */
package com.dorverio.tt.ui.login

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.Gravity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession
import app.api.KitchenApi
import com.blankj.utilcode.util.ToastUtils
import com.jaldetra.common.bean.CodeException
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.worklibrary.bean.WxUser
import com.tencent.mm.opensdk.openapi.IWXAPI
import sdk.config.AppContextHolder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * X.509 public key in Base64, decoded inside encryptOpenid.
 */
private const val RSA_PUB_KEY =
    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLO8Q53Z2dlSse9AC/EQSDvihRGl7t3B4XVVymgY5quz+zIKibzm0P7xBVSose8trkou3rybMND2m3P2AueqH6oWTCTC9aJNIkKjDQ8HHAQk9fnU7ZHpoJv5QD8k3gaqEJrTnYkPVZKDW2u66yN6ftNHTcabZCqviBYwECcCamzwIDAQAB"

class LoginViewModel : ViewModel() {
    // 微信 API
    var wxApi: IWXAPI? = null

    // 系统服务接口
    private val apiLazy = lazy { RetrofitFactory.instance.createService(KitchenApi::class.java) }
    private val api get() = apiLazy.value

    // 倒计时
    val countDownLazy = lazy { CodeCountDown(this) }
    /**
     * Starts at 300, the same value CodeCountDown writes back on finish; each tick overwrites it
     * with the remaining seconds.
     */
    val countDown = MutableLiveData(300)

    // 微信用户信息
    val wxUser = MutableLiveData<WxUser?>()

    fun isAgreed(): Boolean {
        // The agreement flag defaults to false when unset; apply hands back the same boolean after
        // showing a bottom toast when it is false.
        return KvStore.getBoolean("KV_AGREE", false).apply {
            if (!this) {
                ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 40)
                ToastUtils.showLong(StringResolver.getStringSafe(R.string.login_no_agreed))
            }
        }
    }

    /** 用 RSA 公钥加密 openid，失败时返回 null */
    private fun encryptOpenid(openid: String): String? {
        return try {
            // Returns null on any exception, an empty string if the cipher produced no bytes, and
            // otherwise the ciphertext as single-line Base64.
            val keySpec = X509EncodedKeySpec(AppContextHolder.base64Decode(RSA_PUB_KEY))
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encrypted = cipher.doFinal(openid.toByteArray(Charsets.UTF_8))
            if (encrypted != null && encrypted.isNotEmpty()) Base64.encodeToString(encrypted, Base64.NO_WRAP) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** 登录 */
    suspend fun doLogin(phone: String, code: String, context: Context) {
        // 请求服务
        val user = wxUser.value
        // A non-null wxUser selects WeChat login; its unionid, or an empty string when that is
        // null, is what gets encrypted as the openid.
        val token = if (user != null) user.run {
            val openid = unionid ?: ""
            api.loginWithWx(nickname, headimgurl, unionid, encryptOpenid(openid), phone, code)
        } else api.loginWithPassword(phone, code, "all", "password", "1")
        // 判断结果
        val access_token = token?.access_token
        val user_id = token?.user_id
        // A missing token, access_token or user_id counts as failure, so no session is saved and
        // no screen is opened.
        if (token == null || access_token.isNullOrEmpty() || user_id.isNullOrEmpty())
            throw CodeException(-1, "login failed")
        // 保存结果
        UserSession.saveSession(null, token)
        ToastHelper.showToastText(StringResolver.getStringSafe(R.string.login_ok))
        // 跳转页面
        when (KvStore.getBoolean("firstPreferences", true)) {
            true -> context.startActivity(Intent(context, PreferencesActivity::class.java))
            else -> context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /** 获取手机验证码 */
    suspend fun getPhoneCode(phone: String) {
        val token = api.getPhoneCode(phone)
        // If result() throws, the timer is never started and the success toast is skipped.
        token.result()
        countDownLazy.value.start()
        ToastHelper.showToastRes(R.string.login_code_send_ok)
    }
}
