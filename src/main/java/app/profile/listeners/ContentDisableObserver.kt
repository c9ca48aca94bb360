/*
 * Observer that ignores the emitted value and always disables the signature field, then asks the
 * profile activity to refresh its user info.
 */
package app.profile.listeners

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity

class ContentDisableObserver(private val activity: ProfileActivity) : Observer<Any> {
	override fun onChanged(t: Any?) {
		activity.findViewById<AppCompatEditText>(R.id.tv_profile_content)?.isEnabled = false
		activity.refreshUserInfo()
	}
}
