/*
 * Drives CustomActivity's web screen from WebView chrome events. While a page loads, it shows and
 * fills the progress bar. When the page enters or leaves full-screen custom view, it swaps the web
 * view for the video container. Both entering and leaving flip the requested orientation from the
 * current one.
 */
package app.web.listener

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dorverio.tt.R
import com.dorverio.tt.ui.web.CustomActivity

class CustomWebChromeClient(
    private val activity: CustomActivity
) : WebChromeClient() {
    
    override fun onHideCustomView() {
        // Portrait requests landscape; any other orientation requests portrait, so a show followed
        // by a hide returns to the starting orientation.
        activity.requestedOrientation =
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.findViewById<WebView>(R.id.wv_web)?.visibility = View.VISIBLE
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.visibility = View.GONE
        // Clears the video view added in onShowCustomView so the next full-screen view starts in
        // an empty container.
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.removeAllViews()
        super.onHideCustomView()
    }
    
    override fun onProgressChanged(view: WebView?, progress: Int) {
        // At 100 the bar is hidden but keeps its space; at, say, 40 it is shown and filled to 40.
        if (progress == 100) {
            activity.findViewById<ProgressBar>(R.id.pro_web).visibility = View.INVISIBLE
        } else {
            activity.findViewById<ProgressBar>(R.id.pro_web).visibility = View.VISIBLE
            activity.findViewById<ProgressBar>(R.id.pro_web).progress = progress
        }
    }
    
    /**
     * Only forwards to the default handling; the title is not shown anywhere here.
     */
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }
    
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        
        activity.requestedOrientation =
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.findViewById<WebView>(R.id.wv_web)?.visibility = View.GONE
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.visibility = View.VISIBLE
        
        // The page's full-screen view is added after the container is made visible and the web
        // view hidden.
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.addView(view)
        super.onShowCustomView(view, callback)
    }
    
}
