/*
 * Handles the bind-device button. A logged-in user gets the menu animation, then the listen
 * routine runs in a coroutine; anyone else is asked to log in.
 */
package app.tts

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorverio.tt.MainActivity
import com.dorverio.tt.MainActivityInitListenCoroutine
import app.util.UserSession
import kotlinx.coroutines.launch

/**
 * Bind device click listener
 */
class BindDeviceClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (UserSession.isLoggedIn()) {
            activity.animateMenuOpen()
            // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch { MainActivityInitListenCoroutine(activity).run() }
        } else {
            activity.requireLogin()
        }
    }
}
