/*
 * Opens a set of fixed survey web pages inside a WebView screen and handles their back navigation
 * and close requests. The companion builds a survey URL from stored user data and the device
 * serial number, then starts this activity with the URL and a title as extras. onCreate configures
 * the WebView with a JavaScript bridge and the page client, then loads the URL. The page client
 * turns a quick back click into a script call or a finish. onDestroy may clear the cache at most
 * once a day, then tears the WebView down.
 */
package com.dorverio.tt.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView

import app.belremex.ui.CustomWebViewClient
import app.util.KvStore
import app.util.LocaleUtils
import app.util.LogUtil
import app.util.StringResolver
import app.web.listener.CustomBackClickListener
import app.web.listener.CustomResultCallback
import app.web.listener.CustomWebChromeClient

import com.gyf.immersionbar.ImmersionBar

import com.jaldetra.common.widgets.MultiTextView
import com.gyf.immersionbar.BarHide
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.bean.MsgEvent

import org.greenrobot.eventbus.EventBus

/**
 * The WebView is looked up by id in every method rather than held in a field, so each call
 * tolerates a missing view through the safe-call operator.
 */
class CustomActivity : BaseAppActivity() {
    lateinit var url: String
    private val cacheTimeKey = "clearWebCacheTime"
    /**
     * The same name is used both to register and to remove the bridge, so both calls stay in step.
     */
    private val jsBridgeName = "JsBrige"
    private val webViewClient = WebPageClient()
    /**
     * Receives the result of the page's back script that the page client runs.
     */
    private val triggerBackCallback: ValueCallback<String> = CustomResultCallback(this)

    companion object {
        const val defaultValue = 0

        // The scan results' call: the survey of this id
        @JvmName("openSurvey")
        fun openQuestionnaire(id: String, context: Context) = id.openQuestionnaire(context)

        // Opens the survey whose URL template contains this string
        @JvmStatic
        fun String.openQuestionnaire(context: Context) {
            // The receiver is tested as a substring of each template in turn, and the first
            // template that contains it wins. The second template opens page 3 and the third opens
            // page 2. A string found in none of them starts nothing.
            when {
                "https://survey.example/h5/#/Questionnaire?user_id=%1\$s&sn=%2\$s&token_type=bearer&refresh_token=%3\$s&surveysId=1547424410403307521".contains(this) -> {
                    startSurveyPage1(context)
                }
                "https://survey.example/h5/#/Questionnaire?user_id=%1\$s&sn=%2\$s&token_type=bearer&refresh_token=%3\$s&surveysId=1547424341490892802".contains(this) -> {
                    startSurveyPage3(context)
                }
                "https://survey.example/h5/#/Questionnaire?user_id=%1\$s&sn=%2\$s&token_type=bearer&refresh_token=%3\$s&surveysId=1547424462282653697".contains(this) -> {
                    startSurveyPage2(context)
                }
            }
        }

        @JvmStatic
        fun startSurveyPage1(context: Context) {
            try {
                // The placeholders %1$s, %2$s and %3$s take, in order, the stored user id (empty
                // when absent), the device serial number and the stored refresh token.
                val target =
                    "https://survey.example/h5/#/Questionnaire?user_id=%1\$s&sn=%2\$s&token_type=bearer&refresh_token=%3\$s&surveysId=1547424410403307521".format(
                        KvStore.getString("userId", "") ?: "",
                        LocaleUtils.getDeviceSn(),
                        KvStore.getString("refreshToken", "").toString()
                    )

                val intent = Intent(context, CustomActivity::class.java)
                intent.putExtra("intent_web_url", target)
                intent.putExtra("webTitle", StringResolver.getStringSafe(2131886222))
                // Each survey starter sends a different value under this key. That is the only way
                // the three starters differ apart from the URL.
                intent.putExtra(
                    "intent_h5_page",
                    "222"
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                // Any failure while building the URL or starting the activity is logged and
                // swallowed, so the caller is never interrupted.
                e.printStackTrace()
                LogUtil.logError("toH5CustomPage error ${e.message}")
            }
        }

        @JvmStatic
        fun startSurveyPage2(context: Context) {
            try {
                val target =
                    "https://survey.example/h5/#/Questionnaire?user_id=%1\$s&sn=%2\$s&token_type=bearer&refresh_token=%3\$s&surveysId=1547424462282653697".format(
                        KvStore.getString("userId", "") ?: "",
                        LocaleUtils.getDeviceSn(),
                        KvStore.getString("refreshToken", "").toString()
                    )

                val intent = Intent(context, CustomActivity::class.java)
                intent.putExtra("intent_web_url", target)
                intent.putExtra("webTitle", StringResolver.getStringSafe(2131886222))
                intent.putExtra(
                    "intent_h5_page",
                    "333"
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.logError("toH5CustomPage error ${e.message}")
            }
        }

        @JvmStatic
        fun startSurveyPage3(context: Context) {
            try {
                val target =
                    "https://survey.example/h5/#/Questionnaire?user_id=%1\$s&sn=%2\$s&token_type=bearer&refresh_token=%3\$s&surveysId=1547424341490892802".format(
                        KvStore.getString("userId", "") ?: "",
                        LocaleUtils.getDeviceSn(),
                        KvStore.getString("refreshToken", "").toString()
                    )

                val intent = Intent(context, CustomActivity::class.java)
                intent.putExtra("intent_web_url", target)
                intent.putExtra("webTitle", StringResolver.getStringSafe(2131886222))
                intent.putExtra(
                    "intent_h5_page",
                    "4444"
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.logError("toH5CustomPage error ${e.message}")
            }
        }
    }


    private inner class WebPageClient : CustomWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            val pageTitle = view?.title ?: ""
            LogUtil.log(loglevel = Log.DEBUG, tag = "CustomActivity", content = "finish:${pageTitle}")
            // INVISIBLE hides the bar but keeps its layout space, so the page does not shift when
            // loading ends.
            findViewById<ProgressBar>(R.id.pro_web)?.visibility = View.INVISIBLE
            super.onPageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {

            // A different URL shortly after a back click is handled as a back navigation
            if (!TextUtils.isEmpty(lastUrl) && !TextUtils.equals(
                    lastUrl,
                    request.url.toString()
                ) && backPressed && System.currentTimeMillis() - backPressTime < 600
            ) {
                // The flag is cleared first so that only one redirect is treated as a back step
                // per click.
                backPressed = false

                // Returning true cancels the pending load and lets the page's own script handle
                // going back. When there is no history, the screen closes and the base class
                // decides. For example, with lastUrl A, a request for B and a back click 400 ms
                // earlier, this path runs. At 700 ms, the normal path below runs instead.
                return if (view?.canGoBack()!!) {
                    findViewById<WebView>(R.id.wv_web)?.evaluateJavascript(
                        "javascript:\$kibridge.callTriggerBack()",
                        triggerBackCallback
                    )
                    true
                } else {
                    finish()
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            // URLs that openedOutside accepts are consumed without loading them here.
            if (openedOutside(view, request, url)) return true
            // Every other URL is loaded into this same WebView explicitly. Returning true then
            // stops the WebView from also loading the request itself.
            findViewById<WebView>(R.id.wv_web)?.loadUrl(request.url.toString())
            backPressed = false

            return true
        }
    }

    /**
     * Exposed to page scripts under jsBridgeName. WebView calls these methods on a thread of its
     * own, not on the main thread.
     */
    private inner class JsBridge {
        @JavascriptInterface
        fun jsCallNative(jsonData: String?) {

            LogUtil.log(loglevel = Log.DEBUG, content = "js->java：$jsonData", tag = "CustomActivity")
            try {
                // The payload is only logged. Any call posts this event and closes the screen,
                // whatever data the page sends.
                EventBus.getDefault().post(MsgEvent(196611))
                finish()
            } catch (e: Exception) {
                LogUtil.log(
                    content = "js->java error：${e.message ?: ""}",
                    loglevel = Log.ERROR,
                    tag = "CustomActivity"
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558501)
        val statusBar = ImmersionBar.with(this)
        statusBar.fitsSystemWindows(true)
        statusBar.hideBar(BarHide.FLAG_SHOW_BAR)
        // The bar settings above take effect only through init(), so it must come last.
        statusBar.init()

        // An absent extra becomes an empty URL rather than leaving the lateinit field unset.
        url = intent.getStringExtra("intent_web_url") ?: ""
        intent.getStringExtra("intent_h5_page")

        findViewById<MultiTextView?>(R.id.tv_title)?.text =
            intent.getStringExtra("webTitle")

        // Only the part before "?" is logged, so the query values (user id, serial number and
        // token) stay out of the log.
        LogUtil.log(loglevel = Log.DEBUG, tag = "WebActivity", content = "url:${url.substringBefore("?")}")

        findViewById<AppCompatImageView?>(R.id.iv_title_back)?.setOnClickListener(
            CustomBackClickListener(
                this
            )
        )
        findViewById<WebView?>(R.id.wv_web)?.settings?.javaScriptEnabled = true
        findViewById<WebView?>(R.id.wv_web)?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        findViewById<WebView?>(R.id.wv_web)?.settings?.domStorageEnabled = true
        // The interface is added before loadUrl so the bridge is present when the first page
        // loads.
        findViewById<WebView?>(R.id.wv_web)?.addJavascriptInterface(JsBridge(), jsBridgeName)
        findViewById<WebView?>(R.id.wv_web)
            ?.setWebChromeClient(CustomWebChromeClient(this))
        findViewById<WebView?>(R.id.wv_web)?.webViewClient = webViewClient
        // Both clients are attached before this load, so the first page already goes through the
        // progress and redirect handling.
        findViewById<WebView?>(R.id.wv_web)?.loadUrl(url ?: "")
    }


    override fun onDestroy() {
        super.onDestroy()
        // The WebView cache is cleared at most once a day
        val lastTime = KvStore.mmkv?.decodeLong(cacheTimeKey, 0L) ?: 0L
        // 86400000 ms is 24 hours. A clear at time T followed by a destroy at T plus 23 hours
        // skips clearing, while a destroy at T plus 25 hours clears again.
        if (System.currentTimeMillis() - lastTime > 86400000) {
            findViewById<WebView?>(R.id.wv_web)?.clearCache(true)
            findViewById<WebView?>(R.id.wv_web)?.clearHistory()
            findViewById<WebView?>(R.id.wv_web)?.clearMatches()
            findViewById<WebView?>(R.id.wv_web)?.clearSslPreferences()
            findViewById<WebView?>(R.id.wv_web)?.clearFormData()

            KvStore.putLong(cacheTimeKey, System.currentTimeMillis())
            LogUtil.log(loglevel = Log.DEBUG, tag = "CustomActivity", content = "NeedClearCache")
        }

        // The bridge is removed and child views are dropped before destroy(), after which the
        // WebView cannot be used.
        findViewById<WebView?>(R.id.wv_web)?.removeJavascriptInterface(jsBridgeName)
        findViewById<WebView?>(R.id.wv_web)?.removeAllViews()
        findViewById<WebView?>(R.id.wv_web)?.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the WebView has history, the back key acts like a tap on the title back button, so
        // both paths share one listener. Without history, the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView?>(R.id.wv_web)?.canGoBack()!!) {
            findViewById<AppCompatImageView?>(R.id.iv_title_back)?.performClick()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The WebView's own pause and resume are tied to the activity lifecycle here and in
        // onResume.
        findViewById<WebView?>(R.id.wv_web)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView?>(R.id.wv_web)?.onResume()
    }
}
