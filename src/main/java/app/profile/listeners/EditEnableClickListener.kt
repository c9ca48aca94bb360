/*
 * Click handler that makes the profile text field editable, focuses it with the cursor at the end,
 * and asks the input method service to show the soft keyboard for it.
 */
package app.profile.listeners

import android.content.Context
import android.os.Handler
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import sdk.config.AppContextHolder

class EditEnableClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		activity.findViewById<AppCompatEditText>(R.id.tv_profile_content)?.run {
			isEnabled = true

			isFocusableInTouchMode = true
			requestFocus()

			// Putting the cursor after the last character means typing adds to the existing text.
			setSelection(length())
			val imeService =
				AppContextHolder.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
			if (imeService != null) {
				isFocusable = true
				isFocusableInTouchMode = true
				requestFocus()
				imeService.showSoftInput(this, 0, ResultReceiver(Handler()))
				imeService.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
			}
		}
	}
}
