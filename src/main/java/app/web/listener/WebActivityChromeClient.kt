/*
 * Drives WebActivity's web screen from WebView chrome events. It updates the progress bar while
 * loading and shows page titles in the tv_title view. It swaps the web view for the video
 * container when the page enters or leaves full-screen custom view. Both transitions call
 * WebActivity.toggleOrientation.
 */
package app.web.listener

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.web.WebActivity

class WebActivityChromeClient(
    private val activity: WebActivity
) : WebChromeClient() {
    
    override fun onHideCustomView() {
        WebActivity.toggleOrientation(activity)
        activity.findViewById<WebView>(R.id.wv_web)?.visibility = View.VISIBLE
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.visibility = View.GONE
        // Removes the previous full-screen view so the container is empty before the next
        // onShowCustomView adds one.
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.removeAllViews()
        super.onHideCustomView()
    }
    
    override fun onProgressChanged(view: WebView?, progress: Int) {
        if (progress == 100) {
            // At 100 the bar is hidden but keeps its space; below that, for example at 65, it is
            // visible and set to 65.
            activity.findViewById<ProgressBar>(R.id.pro_web).visibility = View.INVISIBLE
        } else {
            activity.findViewById<ProgressBar>(R.id.pro_web).visibility = View.VISIBLE
            activity.findViewById<ProgressBar>(R.id.pro_web).progress = progress
        }
    }
    
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        // Titles containing the lowercase text "http", such as a page whose title is still its web
        // address, leave the current title in place; the check is case-sensitive.
        if (!title.contains("http")) {
            activity.findViewById<MultiTextView>(R.id.tv_title)?.text = title
        }
    }
    
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        WebActivity.toggleOrientation(activity)
        activity.findViewById<WebView>(R.id.wv_web)?.visibility = View.GONE
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.visibility = View.VISIBLE
        // Added after the web view is hidden and the container shown, so the full-screen view
        // takes the web view's place.
        activity.findViewById<FrameLayout>(R.id.fl_web_video_container)?.addView(view)
        super.onShowCustomView(view, callback)
    }
    
}
