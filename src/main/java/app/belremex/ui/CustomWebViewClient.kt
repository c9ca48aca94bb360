package app.belremex.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView client of the app's H5 pages (WebActivity, CustomActivity). It keeps the page last
 * loaded and the title bar's back press, so that a page's own history step right after back (a
 * different URL within 600 ms) can be told from a link the user follows.
 */
open class CustomWebViewClient : WebViewClient() {

    /** The URL of the page that finished loading last. */
    var lastUrl: String? = null

    /** Set by the back button, cleared by the next page load. */
    var backPressed = false

    /** When the back button was pressed (System.currentTimeMillis). */
    var backPressTime = 0L

    override fun onPageFinished(view: WebView?, url: String?) {
        lastUrl = url
        super.onPageFinished(view, url)
    }

    /**
     * Hands a link to another site or scheme than [startUrl] to the system, away from the page
     * bridge; true when it did.
     */
    fun openedOutside(view: WebView?, request: WebResourceRequest, startUrl: String?): Boolean {
        val start = Uri.parse(startUrl)
        if (request.url.host == start.host && request.url.scheme == start.scheme) return false
        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        return true
    }
}
