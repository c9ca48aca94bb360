/*
 * Handles the back button of WebActivity. When the web view has history, it records the press on
 * the activity's web view client and hands the back action to page script. The script's result
 * goes to payResultCallback. With no history, it finishes the activity.
 */
package app.web.listener

import android.view.View
import android.webkit.WebView
import com.dorverio.tt.R
import com.dorverio.tt.ui.web.WebActivity

class WebBackClickListener(private val activity: WebActivity) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        if (activity.findViewById<WebView>(R.id.wv_web)?.canGoBack()!!) {
            val instance = activity.webViewClient
            instance.backPressed = true
            // Records the time of the press in milliseconds since the epoch, next to the
            // backPressed flag on the same client.
            instance.backPressTime = System.currentTimeMillis()
            val wv = activity.findViewById<WebView>(R.id.wv_web)
            // Let the page handle the back press; the callback closes the activity on "true"
            wv?.evaluateJavascript("javascript:\$kibridge.callTriggerBack()", activity.payResultCallback)
        } else {
            activity.finish()
        }
    }
    
}
