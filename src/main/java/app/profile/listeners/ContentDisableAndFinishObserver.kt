/*
 * Observer that locks the signature field and has the activity refresh its user info, then closes
 * the screen only when the emitted value is true.
 */
package app.profile.listeners

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity

class ContentDisableAndFinishObserver(private val activity: ProfileActivity) : Observer<Any> {
	override fun onChanged(t: Any?) {
		val finish = t as Boolean?
		activity.findViewById<AppCompatEditText>(R.id.tv_profile_content)?.isEnabled = false
		activity.refreshUserInfo()
		// A null or false value leaves the screen open.
		if (finish == true) {
			activity.finish()
		}
	}
}
