/*
 * Closes the profile activity whenever the view this listener is attached to is clicked.
 */
package app.profile.listeners

import android.view.View
import com.dorverio.tt.ui.personal.profile.ProfileActivity

/**
 * 点击返回按钮
 */
class BackClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		activity.finish()
	}
}
