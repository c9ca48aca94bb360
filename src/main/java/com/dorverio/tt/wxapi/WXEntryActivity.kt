/*
 * Receives the WeChat SDK's callbacks for share, pay and auth requests, and turns a successful
 * auth into an app login. onCreate and onNewIntent pass the launching intent to the IWXAPI handle,
 * which calls back into onResp. A denied or cancelled response shows a toast for its type and
 * closes the activity. A successful auth runs three nested HttpRequest calls in lifecycleScope: it
 * exchanges the code for an access token, uses the token to fetch user info, then RSA-encrypts the
 * unionid and logs in. On success the session is saved and a MsgEvent is posted on EventBus.
 */
package com.dorverio.tt.wxapi

import android.util.Log
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession
import app.api.KitchenApi
import com.jaldetra.common.bean.CodeException
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.util.PopupUtils
import com.dorverio.dove.utils.showMessage
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.MsgEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import sdk.config.AppContextHolder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.delay

/**
 * Serves as the IWXAPIEventHandler itself, so handleIntent delivers each response straight to
 * onReq or onResp here.
 */
class WXEntryActivity : BaseAppActivity(), IWXAPIEventHandler {
    companion object {
        const val  ZERO_CODE = 0
    }
    private var wxApi: IWXAPI? = null
    /**
     * Holds the time of the last accepted auth response, so a second one within 200 ms is dropped.
     */
    private var lastRespTime : Long = 0
    /**
     * Built lazily, so the Retrofit service is only created when an auth response first needs it.
     */
    private val mApi: KitchenApi by lazy {
        RetrofitFactory.getInstance().createService(KitchenApi::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val enterLog = "WXEntryActivity1111  enter " + System.currentTimeMillis()
        Log.d("LogX", enterLog)
        // The API handle is created and registered with the same appId; it may be null, which is
        // why each later use is null-guarded.
        wxApi = WXAPIFactory.createWXAPI(this, WorkConstant.appId, true)?.apply {
            registerApp(WorkConstant.appId)
        }
        // handleIntent parses the WeChat result in the intent and calls onReq or onResp
        // synchronously on this handler.
        wxApi?.handleIntent(intent,this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // level 5 with the logger's global tag
        LogUtils.log(5, LogUtils.getConfig().globalTag, "WXEntryActivity", "onNewIntent")
        // setIntent replaces the stored intent, so later getIntent calls see the newest WeChat
        // result rather than the one that created the activity.
        setIntent(intent)
        wxApi?.handleIntent(intent,this)
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.d("WXEntryActivity", "onReq")
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtils.d("WXEntryActivity", "onResp = type=${baseResp.type}, errCode=${baseResp.errCode}")
        // For these two codes only share, pay and auth types get a toast, but the activity closes
        // for any type.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED || baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            //发送失败
            when (baseResp.type) {
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> ToastHelper.showToastRes(R.string.toast_message_error)
                ConstantsAPI.COMMAND_PAY_BY_WX -> ToastHelper.showToastRes(R.string.toast_payment_cancel)
                ConstantsAPI.COMMAND_SENDAUTH -> ToastHelper.showToastRes(R.string.toast_auth_error)
            }
            finish()
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            when (baseResp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    try {
                        // Inside this block, this is the current time in milliseconds.
                        with(System.currentTimeMillis()) {
                            // For example, responses at 1000 and 1150 ms are 150 apart, so the
                            // second returns without finishing or requesting anything.
                            if(this - lastRespTime < 200) {
                                return
                            }
                            lastRespTime = this
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    // The start lambda shows a loading message. This outer error handler covers a
                    // failed token call and an empty access_token or openid, shows a toast and
                    // closes the activity.
                    HttpRequest.doRequest(lifecycleScope, start = {
                        showMessage(StringResolver.getStringSafe(R.string.logging_loading))
                    }, request = {
                        var token = mApi.getWxAccessToken((baseResp as SendAuth.Resp).code ?: "", WorkConstant.appId, WorkConstant.appSecret, "authorization_code")
                        if (token.access_token.isNullOrEmpty() || token.openid.isNullOrEmpty())
                            throw CodeException(
                                -1, StringResolver.getStringSafe(R.string.toast_auth_error)
                            )
                        HttpRequest.doRequest(lifecycleScope, request = {
                            var user = mApi.getWxUserInfo(token.access_token, token.openid)
                            HttpRequest.doRequest(lifecycleScope, request = {
                                delay(200)
                                //登录请求
                                var encoded: String? = null
                                try {
                                    // The decoded bytes are parsed as an X.509 public key spec to
                                    // build the RSA key that encrypts the unionid.
                                    var key = AppContextHolder.base64Decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLO8Q53Z2dlSse9AC/EQSDvihRGl7t3B4XVVymgY5quz+zIKibzm0P7xBVSose8trkou3rybMND2m3P2AueqH6oWTCTC9aJNIkKjDQ8HHAQk9fnU7ZHpoJv5QD8k3gaqEJrTnYkPVZKDW2u66yN6ftNHTcabZCqviBYwECcCamzwIDAQAB")
                                    var keySpec = X509EncodedKeySpec(key)
                                    var factory = KeyFactory.getInstance("RSA")
                                    var pk = factory.generatePublic(keySpec)
                                    var cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
                                    cipher.init(Cipher.ENCRYPT_MODE, pk)
                                    // A null unionid is encrypted as an empty string.
                                    var r = cipher.doFinal((user.unionid ?: "").toByteArray())
                                    // NO_WRAP keeps the Base64 text on one line, and an empty
                                    // cipher result becomes an empty string.
                                    encoded = if (r != null && r.isNotEmpty()) Base64.encodeToString(r, Base64.NO_WRAP) else ""
                                } catch (e: Exception) {
                                    // If encryption throws, encoded stays null and the login call
                                    // still goes ahead with null sensitiveData.
                                    e.printStackTrace()
                                }
                                val tokenBean = mApi.loginWithWechat(openId = user.unionid, sensitiveData = encoded)
                                if (tokenBean == null || tokenBean?.access_token.isNullOrEmpty() || tokenBean?.user_id.isNullOrEmpty()) {
                                    // This failure reaches the innermost error handler, which
                                    // posts the user info instead of showing a toast. Its
                                    // onFinally then hides the progress popup and finishes the
                                    // activity.
                                    throw CodeException(-1, StringResolver.getStringSafe(R.string.toast_auth_error))
                                }
                                UserSession.saveSession(null, tokenBean)
                                EventBus.getDefault().post(MsgEvent(196609))
                            }, error = {
                                EventBus.getDefault().post(MsgEvent(196610, user))
                            }, onFinally = {
                                PopupUtils.cancelProgress()
                                finish()
                            })
                        }, error = {
                            ToastHelper.showToastRes(R.string.toast_auth_error)
                            PopupUtils.cancelProgress()
                            finish()
                        })
                    }, error = {
                        ToastHelper.showToastRes(R.string.toast_auth_error)
                        PopupUtils.cancelProgress()
                        finish()
                    })
                }
                // A successful share needs no further work, so the activity just closes.
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                    finish()
                }
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // The event is posted before finish() so that subscribers learn of the
                    // successful payment.
                    EventBus.getDefault().post(MsgEvent(131080))
                    finish()
                }
            }
        } else {
            // Any other error code closes the activity without a toast.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs at the same level 5 and global tag as onNewIntent.
        LogUtils.log(5, LogUtils.getConfig().globalTag, "WXEntryActivity", "onResume")
    }
}
