/*
 * Hosts one WebView page inside an activity and connects it to the native side. onCreate reads the
 * URL and page type from the intent, configures the WebView and loads the page. Page scripts call
 * back through two JavaScript bridges: JSHook toggles the status bar and header, and jsCallNative
 * handles operation codes such as close, reload, share, pay and mini-program launch. EventBus
 * messages then report a payment result back to the page or close it, and onDestroy clears the web
 * cache at most once per day.
 */
package com.dorverio.tt.ui.web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession
import app.web.listener.WebActivityChromeClient
import app.web.listener.WebBackClickListener
import app.web.listener.WebResultCallback
import app.belremex.ui.CustomWebViewClient
import com.jaldetra.common.base.ComConst
import sdk.config.AppContextHolder
import com.jaldetra.common.bean.MsgBean
import com.jaldetra.common.widgets.MultiTextView
import com.gyf.immersionbar.BarHide
import com.dorverio.dove.DoveSender
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.util.WorkComUtil
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WebActivity : BaseAppActivity() {
    companion object {
        const val UNSET_FLAG = 0

        /**
         * Any orientation other than portrait, including undefined, switches to portrait, so
         * repeated calls alternate between the two modes.
         */
        fun toggleOrientation(activity: WebActivity) {
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    private val TAG = "WebActivity"

    private var currentUrl: String? = null
    private var needClearCache = false
    private val CLEAR_CACHE_TIME_KEY = "clearWebCacheTime"
    private val JS_BRIDGE_NAME = "JsBrige"
    /**
     * Set by jsCallNative operation 6 and read in onMsgEvent, so the payment result is reported
     * against the latest prepay id the page sent.
     */
    private var prepayId: String? = null// 暂存预下单id
    /**
     * Receives the values returned by the evaluateJavascript calls into the page's bridge object.
     */
    val payResultCallback = WebResultCallback(this)


    val webViewClient: CustomWebViewClient = object : CustomWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            val progressBar = findViewById<ProgressBar>(R.id.pro_web)
            progressBar?.visibility = View.INVISIBLE
            super.onPageFinished(view, url)
        }

        // lastUrl, backPressed and backPressTime are inherited from CustomWebViewClient; the
        // branch below only reacts to a navigation to a different URL that arrives within 600 ms
        // of a back press. For example, a back press at t and a load of a new URL at t+400 ms
        // enters it, while one at t+700 ms falls through to normal loading.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            if (!TextUtils.isEmpty(lastUrl) &&
                !TextUtils.equals(lastUrl, request.url.toString()) &&
                backPressed &&
                System.currentTimeMillis() - backPressTime < 600L
            ) {
                backPressed = false
                // 没有页面可以后退了关闭页面
                if (view!!.canGoBack()) {
                    findViewById<WebView>(R.id.wv_web)?.evaluateJavascript(
                        "javascript:\$kibridge.callTriggerBack()",
                        payResultCallback
                    )
                    return true
                } else {
                    finish()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
            // When openedOutside returns true the request counts as handled and the WebView does
            // not load it.
            if (openedOutside(view, request, currentUrl)) return true
            // Every other navigation is loaded explicitly in the same WebView, and returning true
            // stops the WebView from also loading it by default.
            findViewById<WebView>(R.id.wv_web)?.loadUrl(request.url.toString())
            backPressed = false
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 配置视图
        setContentView(R.layout.activity_web_pay)
        Log.d("LogX", "WebActivity11 onCreate ${this}")
        // 距上次清理超过一天则在退出时清理缓存
        val lastClearTime = KvStore.mmkv?.decodeLong(CLEAR_CACHE_TIME_KEY, 0L) ?: 0L
        if (System.currentTimeMillis() - lastClearTime > (24)*3600*1000) {
            needClearCache = true
        }
        // 显示状态栏
        setStatusBarHidden(false)
        // 获取启动参数
        currentUrl = intent.getStringExtra("intent_web_url") ?: ""
        LogUtil.log(Log.DEBUG, "WebActivity", "url:${currentUrl?.substringBefore('?')}")
        findViewById<MultiTextView>(R.id.tv_title)?.text = StringResolver.getStringSafe(R.string.url_ingredient)
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(WebBackClickListener(this))
        val type: Int =
            intent.getIntExtra(
                "intent_web_type",
                0
            )
        // Exposed to page scripts under the name "hello"; only ControllStatus is annotated, so
        // only that method can be called from script.
        findViewById<WebView>(R.id.wv_web).addJavascriptInterface(JSHook(), "hello")
        if (type == 1) {
            Log.d("LogX", "intent INTENT_MODEL_CODE=${intent.getStringExtra("INTENT_MODEL_CODE")}")
            val manager = DeviceManager.getInstance()
            // A blank or unknown model code maps to 0, which keeps the default white background;
            // only a mapped id of 1 selects the alternate color.
            val modelId = intent.getStringExtra("INTENT_MODEL_CODE")?.let {
                if (it.isNotBlank()) {
                    manager.modelCodesMap.get(it) ?: 0
                } else 0
            } ?: 0
            var backColorString = "#FFFFFF"
            if (modelId == 1) {
                backColorString = "#230349"
            }
            findViewById<WebView>(R.id.wv_web)
                ?.setBackgroundColor(Color.parseColor(backColorString))
        }
        findViewById<WebView>(R.id.wv_web)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.wv_web)?.settings?.mixedContentMode =
            WebSettings.MIXED_CONTENT_NEVER_ALLOW
        findViewById<WebView>(R.id.wv_web)?.settings?.domStorageEnabled = true
        // Exposes the activity itself so scripts can call jsCallNative; onDestroy removes this
        // name again before destroying the view.
        findViewById<WebView>(R.id.wv_web)?.addJavascriptInterface(this, JS_BRIDGE_NAME)
        findViewById<WebView>(R.id.wv_web)?.webChromeClient = WebActivityChromeClient(this)
        findViewById<WebView>(R.id.wv_web)?.webViewClient = webViewClient
        findViewById<WebView>(R.id.wv_web)?.loadUrl(currentUrl ?: "")
    }

    inner class JSHook {

        @JavascriptInterface
        fun ControllStatus(msg: String) {
            AppUtils.launch(AppUtils.scopeOf(Dispatchers.Main)) {
                println("msg=$msg")
                if (msg == "true") {
                    findViewById<View>(R.id.inc_web).visibility = View.GONE
                    setStatusBarHidden(true)
                } else {
                    findViewById<View>(R.id.inc_web).visibility = View.VISIBLE
                    setStatusBarHidden(false)
                }
            }
        }
    }

    /**
     * When hidden, fitsSystemWindows is turned off so the content can take the space the bar used;
     * showing it restores the padding.
     */
    private fun setStatusBarHidden(bo: Boolean) {
        if (bo) {
            //隐藏状态栏
            ImmersionBar.with(this@WebActivity).apply {
                fitsSystemWindows(false)
                hideBar(BarHide.FLAG_HIDE_BAR)
                init()
            }
        } else {
            ImmersionBar.with(this@WebActivity).apply {
                fitsSystemWindows(true)
                hideBar(BarHide.FLAG_SHOW_BAR)
                init()
            }
        }
    }

    @JavascriptInterface
    fun jsCallNative(commandJsonString: String?) {
        try {
            LogUtil.log(Log.ERROR, TAG, "js调用java：${commandJsonString ?: "空"}")
            if (commandJsonString?.contains("operation") == true) {
                val jObject = JSONObject(commandJsonString)
                when (jObject.optInt("operation")) {
                    1 -> {
                        finish()
                    }
                    2 -> {
                        // JS 回调不在主线程，WebView 需在主线程操作
                        runOnUiThread { findViewById<WebView>(R.id.wv_web)?.reload() }
                    }
                    3 -> {
                        // Only posts a token-invalid message on the EventBus; whichever subscriber
                        // receives it decides what to do.
                        EventBus.getDefault().post(MsgBean(ComConst.MSG_TOKEN_INVALID))
                    }
                    4 -> {
                    }
                    5 -> {
                        try {
                            // Missing fields come back from optString as empty strings and from
                            // optInt as 0, so sharing is still attempted with those values.
                            val id = jObject.optString("id")
                            val recipeType =
                                jObject.optInt("recipeType")
                            val name = jObject.optString("name")
                            val introduce =
                                jObject.optString("introduce")
                            val image =
                                jObject.optString("imageUrl")
                            WorkComUtil.shareRecipe(id, recipeType, name, introduce, image)
                        } catch (e: java.lang.Exception) {
                            LogUtil.log(Log.ERROR, TAG, "分享菜谱出错：${e.message ?: ""}")
                        }
                    }
                    6 -> {
                        // Stored before the install check, so the id stays set even when the toast
                        // is shown and the method returns without paying.
                        prepayId = jObject.optString("prepayId")
                        val appId =
                            jObject.optString("appId")
                        val api: IWXAPI =
                            WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), WorkConstant.appId)
                        if (!api.isWXAppInstalled) {
                            ToastHelper.showToastRes(com.dorverio.worklibrary.R.string.tr_tip_wx_not_installed)
                            // Returns from jsCallNative entirely, not just from this branch.
                            return
                        }
                        //发起微信支付
                        val payReq: PayReq = PayReq()
                        //设置参数
                        payReq.appId = appId
                        payReq.partnerId =
                            jObject.optString("mchId")
                        payReq.prepayId = jObject.optString("prepayId")
                        payReq.packageValue = "Sign=WXPay"
                        payReq.nonceStr =
                            jObject.optString("nonceStr")
                        payReq.timeStamp =
                            jObject.optString("timeStamp")
                        payReq.sign =
                            jObject.optString("paySign")
                        api.sendReq(payReq)
                    }
                    7 -> {
                        // 跳转小程序
                        val pageUrl = jObject.optString("pageUrl")
                        val appId = WorkConstant.appId
                        val api = WXAPIFactory.createWXAPI(OkDownloadProvider.context, appId)
                        val req = WXLaunchMiniProgram.Req()
                        req.userName =
                            "gh_xxxxxxxxxxxx"
                        // The mini-program path comes from the page, and the release build type is
                        // always requested.
                        req.path = pageUrl
                        req.miniprogramType =
                            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                        api.sendReq(req)
                    }
                    else -> {
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, TAG, "js调用java出错：${e.message ?: ""}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val wv = R.id.wv_web
        // needClearCache was decided once in onCreate, so the timestamp only moves forward when a
        // clear actually ran.
        if (needClearCache) {
            findViewById<WebView>(wv)?.clearCache(true)
            // 清除缓存
            findViewById<WebView>(wv)?.clearHistory()
            findViewById<WebView>(wv)?.clearMatches()
            findViewById<WebView>(wv)?.clearSslPreferences()
            findViewById<WebView>(wv)?.clearFormData()
            // 记录本次清理缓存的时间
            KvStore.putLong(CLEAR_CACHE_TIME_KEY, java.lang.System.currentTimeMillis())
            LogUtil.log(Log.DEBUG, TAG, "NeedClearCache")
        }
        // The WebView is detached from the bridge and destroyed after super.onDestroy, so later
        // callbacks cannot reach this activity.
        findViewById<WebView>(wv)?.removeJavascriptInterface(JS_BRIDGE_NAME)
        findViewById<WebView>(wv)?.removeAllViews()
        findViewById<WebView>(wv)?.destroy()
        DoveSender.sendStandbyStatus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val wv: WebView? = findViewById(R.id.wv_web)
            // Only when the WebView has history is the key routed to the title back button's
            // listener; otherwise the default back handling runs.
            if (wv?.canGoBack() == true) {
                findViewById<AppCompatImageView>(R.id.iv_title_back)?.performClick()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        when (event.what) {
            131080 -> {
                // Nothing is sent if no prepay id was stored. JSONObject.quote turns the id into a
                // quoted, escaped JavaScript string literal before it is inserted into the script.
                prepayId?.run {
                    findViewById<WebView>(R.id.wv_web)?.evaluateJavascript(
                        "javascript:\$kibridge.callPayResource(${JSONObject.quote(this)})",
                        payResultCallback
                    )
                }
            }
            // Finishes the activity unless the current URL, cut at its first '&', equals one of
            // the listed pages; the return inside run exits onMsgEvent and skips finish.
            131089 -> {
                currentUrl?.run {
                    // The member URLs carry the user's values after the first '&', so only the part
                    // before it is compared.
                    when (substringBefore('&')) {
                        // 可以继续留在页面网址
                        "https://h5.app.example/cloudKit_h5/#/pages/privacy/index?privacy=1",
                        "https://h5.app.example/cloudKit_h5/#/subPages/pages/memberCenter/memberCenter?isMember=0",
                        "https://h5.app.example/cloudKit_h5/#/subPages/pages/memberCenter/memberCenter?isMember=1",
                        -> {
                            return
                        }

                        else -> {}
                    }
                }
                finish()
            }

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("LogX", "WebActivity11 onNewIntent ${this}")
    }


    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.wv_web)?.onPause();
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.wv_web)?.onResume()
        // For a logged-in user on any page except the listed ones, the device list is fetched
        // again in lifecycleScope. The return exits onResume only after the WebView has already
        // been resumed.
        if (UserSession.isLoggedIn()) {
            currentUrl?.run {
                when (substringBefore('&')) {
                    "https://h5.app.example/cloudKit_h5/#/pages/privacy/index?privacy=1",
                    "https://h5.app.example/cloudKit_h5/#/subPages/pages/memberCenter/memberCenter?isMember=0",
                    "https://h5.app.example/cloudKit_h5/#/subPages/pages/memberCenter/memberCenter?isMember=1",
                    -> {
                        return
                    }

                    else -> {}
                }
            }
            DeviceManager.getInstance().getDevices(lifecycleScope)
        }
    }
}
