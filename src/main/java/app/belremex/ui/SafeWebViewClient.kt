package app.belremex.ui

import android.webkit.WebViewClient

/**
 * The client of the news, video and event pages' WebViews: links open in the same WebView, and a
 * page whose certificate fails is not shown (WebViewClient's own handling).
 */
class SafeWebViewClient : WebViewClient()
