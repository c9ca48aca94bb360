package app.tts

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorverio.tt.BindDeviceBlock
import com.dorverio.tt.MainActivity
import app.util.UserSession
import kotlinx.coroutines.launch

/**
 * Bind device click listener
 */
class BindDeviceClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (UserSession.isLoggedIn()) {
            activity.animateMenuOpen()
            // Launching in lifecycleScope cancels the work when the activity is destroyed.
            activity.lifecycleScope.launch(block = BindDeviceBlock(activity))
        } else {
            activity.requireLogin()
        }
    }
}
