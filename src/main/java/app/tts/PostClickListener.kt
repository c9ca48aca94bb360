/*
 * Opens the post screen for logged-in users after the menu animation. Other users are asked to log
 * in instead.
 */
package app.tts

import android.content.Intent
import android.view.View
import app.util.UserSession
import com.dorverio.tt.MainActivity
import com.dorverio.tt.ui.post.post.PostActivity

/**
 * Post click listener
 */
class PostClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (UserSession.isLoggedIn()) {
            activity.animateMenuOpen()
            val intent = Intent(activity, PostActivity::class.java)
            // The value 1 is passed under INTENT_POST_FROM so PostActivity receives its entry
            // point.
            intent.putExtra("INTENT_POST_FROM", 1)
            activity.startActivity(intent)
        } else {
            activity.requireLogin()
        }
    }
}
