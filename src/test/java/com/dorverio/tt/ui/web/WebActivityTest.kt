package com.dorverio.tt.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import standin.wechat.WeChatApp
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.jaldetra.common.widgets.MultiTextView
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * WebActivity on a small local page. Robolectric's WebView runs no script, so the test plays the page's part:
 * its title and load reach the app through the WebView's clients, and its JS calls the bridge object directly.
 */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest : PersonalTestSupport() {

    @get:Rule
    val folder = TemporaryFolder()

    private fun open(): Pair<WebActivity, WebView> {
        val page = folder.root.resolve("page.html").apply { writeText("<html><head><title>今日菜谱</title></head><body>菜谱</body></html>") }
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("intent_web_url", page.toURI().toString())
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        return web to web.findViewById(R.id.wv_web)
    }

    private fun title(web: WebActivity) = web.findViewById<MultiTextView>(R.id.tv_title).text.toString()

    @Test
    fun thePageLoadsWithItsTitleAndBackAsksThePage() {
        val (web, view) = open()
        val shadow = shadowOf(view)
        assertEquals(web.intent.getStringExtra("intent_web_url"), shadow.lastLoadedUrl)
        assertEquals("食材商城", title(web))

        // the page loads: its progress shows until it is done, and its title goes to the title bar
        val progress = web.findViewById<ProgressBar>(R.id.pro_web)
        shadow.webChromeClient.onProgressChanged(view, 40)
        assertEquals(View.VISIBLE to 40, progress.visibility to progress.progress)
        shadow.webChromeClient.onReceivedTitle(view, "今日菜谱")
        shadow.webViewClient.onPageFinished(view, shadow.lastLoadedUrl)
        assertEquals("今日菜谱", title(web))
        assertEquals(View.INVISIBLE, progress.visibility)
        // a URL given as the title is not shown
        shadow.webChromeClient.onReceivedTitle(view, "https://h5.app.example/x")
        assertEquals("今日菜谱", title(web))

        // with a page to go back to (the shadow keeps no history of its own), back asks the page,
        // which keeps the screen open or closes it
        shadow.pushEntryToHistory(shadow.lastLoadedUrl)
        shadow.pushEntryToHistory("${shadow.lastLoadedUrl}#detail")
        web.findViewById<View>(R.id.iv_title_back).performClick()
        assertEquals("javascript:\$kibridge.callTriggerBack()", shadow.lastEvaluatedJavascript)
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertFalse(web.isFinishing)
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertTrue(web.isFinishing)
    }

    @Test
    fun backWithNoHistoryCloses() {
        val (web, _) = open()
        web.findViewById<View>(R.id.iv_title_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun theBridgeReloadsAndCloses() {
        val (web, view) = open()
        val bridge = shadowOf(view).getJavascriptInterface("JsBrige") as WebActivity
        bridge.jsCallNative("""{"operation":2}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(view).reloadInvocations)
        assertFalse(web.isFinishing)

        bridge.jsCallNative("""{"operation":1}""")
        assertTrue(web.isFinishing)
    }

    @Test
    fun theBridgeLogsOut() {
        val (web, view) = open()
        (shadowOf(view).getJavascriptInterface("JsBrige") as WebActivity).jsCallNative("""{"operation":3}""")
        waitFor("the log-in screen") { shadowOf(web).peekNextStartedActivity() != null }
        assertFalse(UserSession.isLoggedIn())
        assertTrue(web.isFinishing)
        assertEquals("com.dorverio.tt.ui.login.LoginActivity", shadowOf(web).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBridgeSharesARecipeToWeChat() {
        WeChatApp.install(RuntimeEnvironment.getApplication())
        val (_, view) = open()
        (shadowOf(view).getJavascriptInterface("JsBrige") as WebActivity).jsCallNative(
            """{"operation":5,"id":"r1","recipeType":2,"name":"番茄炒蛋","introduce":"家常菜","imageUrl":""}"""
        )
        var request: Intent? = null
        waitFor("the share request in WeChat") { WeChatApp.nextRequest()?.also { request = it } != null }
        val message = WeChatApp.sharedMessage(request).message
        val token = backend.rows("recipeShares").single().substringAfter("\"token\":\"").substringBefore('"')
        assertTrue((message.mediaObject as WXWebpageObject).webpageUrl.contains(token))
        assertEquals("番茄炒蛋" to "家常菜", message.title to message.description)
    }

    /** The page asks the bridge to pay; WeChat Pay answers at WXPayEntryActivity, whose class is WXEntryActivity. */
    private fun payAndAnswer(paid: Boolean?): Pair<WebActivity, WebView> {
        // the test's earlier pages would answer WeChat's reply first: only the new one is open
        closeScreens()
        val (web, view) = open()
        (shadowOf(view).getJavascriptInterface("JsBrige") as WebActivity).jsCallNative(
            """{"operation":6,"prepayId":"wx-prepay-1","appId":"wx-app","mchId":"1900000109","nonceStr":"n0nce","timeStamp":"1700000000","paySign":"s1gn"}"""
        )
        if (paid == null) return web to view
        val request = WeChatApp.nextRequest() ?: throw AssertionError("nothing asked WeChat Pay")
        val answer = if (paid) WeChatApp.pay(web, request, true) else WeChatApp.pay(web, request)
        val entry = web.packageManager.getActivityInfo(answer.component!!, 0)
        assertEquals(WXEntryActivity::class.java.name, entry.targetActivity)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return web to view
    }

    @Test
    fun theBridgePaysWithWeChat() {
        // without WeChat the page's pay asks for it
        payAndAnswer(null)
        assertEquals("WeChat is not installed", lastToast())

        // WeChat Pay left unpaid: the payment is cancelled and the page is not told of a payment
        WeChatApp.install(RuntimeEnvironment.getApplication())
        val (web, view) = payAndAnswer(false)
        assertEquals(web.getString(R.string.toast_payment_cancel), lastToast())
        assertFalse(shadowOf(view).lastEvaluatedJavascript.orEmpty().contains("callPayResource"))

        // paid: the page is given its prepay id to check the order
        val (_, paidView) = payAndAnswer(true)
        assertEquals("javascript:\$kibridge.callPayResource(\"wx-prepay-1\")", shadowOf(paidView).lastEvaluatedJavascript)
    }

    @Test
    fun theBridgeOpensAMiniProgramInWeChat() {
        WeChatApp.install(RuntimeEnvironment.getApplication())
        // the manifest's okdownload provider, which a device starts with the app, keeps the context the bridge uses
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "com.dorverio.tt.com.liulishuo.okdownload")
        val (_, view) = open()
        (shadowOf(view).getJavascriptInterface("JsBrige") as WebActivity).jsCallNative(
            """{"operation":7,"pageUrl":"pages/recipe/index?id=r1"}"""
        )
        assertEquals("pages/recipe/index?id=r1", WeChatApp.openedMiniProgram()?.path)
    }

    @Test
    fun aLinkToAnotherSiteOpensOutsideThePage() {
        val (web, view) = open()
        val shadow = shadowOf(view)
        val page = shadow.lastLoadedUrl
        fun tap(url: String) = shadow.webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // another site: not loaded in the bridged page, but handed to the system to view
        assertTrue(tap("https://other.example/x"))
        assertEquals(page, shadow.lastLoadedUrl)
        val outside = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://other.example/x", outside.action to outside.dataString)
        // the page's own site: loaded in the page
        tap("$page#detail")
        assertEquals("$page#detail", shadow.lastLoadedUrl)
        // and no plain-HTTP content in the page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.settings.mixedContentMode)
    }
}
